/*
 * Tests the rich-text HTML conversions. RichTextForBPMFormatter turns the editor form into the
 * stored form, and BPMToRichTextFormatter turns it back. PlainTextFormatter renders the stored
 * form as text, and LinkBuilder markup is read by these formatters. DescriptionDependencyResolver
 * finds the attachment assets named by file links and repoints them to new assets.
 */
package com.alvilin.utility.richtext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.DependencyPath;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.SampleUnversionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RichTextConversionTest {

	/**
	 * The editor form holds an absolute file link with host, port, a leading /alrano segment, a
	 * query string and an onclick handler. It also holds the attachmentavailability warning span.
	 */
	private static final String EDITOR_FORM = "<html><body><p>See "
			+ "<a href=\"http://host:9080/alrano/attachmentasset/2064.snap/61.spec?download=1\""
			+ " data-linkkind=\"file\" onclick=\"openIt()\">spec</a>"
			+ "<span id=\"attachmentavailability\">The file is missing</span> now</p></body></html>";

	@Test
	void fileLinkAndWarningSpanGoToTheStoredFormAndBack() {
		// Storing keeps only the path after /alrano, drops the query string, the onclick handler
		// and the warning span, and adds target and rel to the link.
		String stored = new RichTextForBPMFormatter().format(EDITOR_FORM);
		assertEquals("<html><body><p>See <a href=\"/attachmentasset/2064.snap/61.spec\" data-linkkind=\"file\""
				+ " target=\"_blank\" rel=\"noopener\">spec</a> now</p></body></html>", stored);
		// In Java, U+0130 lowers to two chars. Inserting it must change nothing else in the
		// output, so no index found on a lowered copy may be used on the original text.
		assertEquals(stored.replace("See", "See \u0130"), new RichTextForBPMFormatter().format(EDITOR_FORM.replace("See", "See \u0130")));

		String editor = new BPMToRichTextFormatter().format(stored);
		assertEquals("<html><body><p>See <a href=\"http://attachmentasset/2064.snap/61.spec\" data-linkkind=\"file\""
				+ " target=\"_blank\" rel=\"noopener\">spec</a> now</p></body></html>", editor);
	}

	@Test
	void linkImageInAWarningSpanIsReplacedAndUnclosedLinksAreLeftAlone() {
		// Inside a linkattachment span the image source becomes images/attachment.png, and its
		// other attributes are dropped.
		assertEquals("x<span id=\"linkattachment\"><img src=\"images/attachment.png\"></span>y",
				RichTextForBPMFormatter.processWarningSpans("x<span id=\"linkattachment\"><img src=\"a.gif\" alt=\"\"></span>y"));
		// An anchor with no closing tag comes out unchanged.
		assertEquals("<html><a href=\"u\">open</html>", new RichTextForBPMFormatter().format("<html><a href=\"u\">open</html>"));
	}

	@Test
	void linkContainerGetsTheLocalizedAssetTypeName() {
		// The decoration text " (bpd)" is replaced by the display name of the data-assettype
		// value, here " (Process)".
		String stored = "<html><p><span type=\"linkcontainer\"><a href=\"/bpd/25.order\" data-assettype=\"bpd\">Order</a>"
				+ "<span type=\"linktypedecoration\"> (bpd)</span></span> done</p></html>";
		assertEquals("<html><p><span type=\"linkcontainer\"><a href=\"/bpd/25.order\" data-assettype=\"bpd\">Order</a>"
				+ "<span type=\"linktypedecoration\"> (Process)</span></span> done</p></html>",
				new BPMToRichTextFormatter().format(stored));
		// text that is not a whole html document is not touched
		assertEquals("Order <a href=\"x\">y</a>", new BPMToRichTextFormatter().format("Order <a href=\"x\">y</a>"));
	}

	@Test
	void linkBuilderMarkupReadsAsPlainText() {
		// The markup puts target before href and wraps the anchor and its " (Process)" decoration
		// span in a linkcontainer span.
		String link = new LinkBuilder().setTarget("/bpd/25.order").setText("Order").setDecorationText("Process").getHtmlString();
		assertEquals("<span type=\"linkcontainer\"><a target=\"_blank\" href=\"/bpd/25.order\">Order</a>"
				+ "<span type=\"linktypedecoration\"> (Process)</span></span>", link);
		// Tags are dropped, &amp; becomes &, and the end of the paragraph becomes a newline.
		assertEquals("See Order (Process) &\nnext", new PlainTextFormatter().format("<html><p>See " + link + " &amp;</p>next</html>"));
		assertEquals("\u0130 Order (Process) done", new PlainTextFormatter().format("<html>\u0130 " + link + " done</html>"));
	}

	@Test
	void linkBuilderAssetTypeIsReadByTheFormatter() {
		// The asset type set on the builder ends up in the markup, so the formatter replaces the
		// decoration text "bpd" with "Process".
		String link = new LinkBuilder().setTarget("/bpd/25.order").setText("Order").setAssetType("bpd")
				.setDecorationText("bpd").getHtmlString();
		assertTrue(new BPMToRichTextFormatter().format("<html><p>" + link + "</p></html>")
				.contains("<span type=\"linktypedecoration\"> (Process)</span>"));
	}

	@Test
	void dependencyResolverFindsTheAttachedAssetsAndTheirBranches() {
		String a1 = "61.0a5e1d44-1a2b-4c3d-8e9f-000000000001";
		String a2 = "61.0a5e1d44-1a2b-4c3d-8e9f-000000000002";
		String b2 = "2063.0a5e1d44-1a2b-4c3d-8e9f-0000000000b2";
		String s1 = "2064.0a5e1d44-1a2b-4c3d-8e9f-0000000000f1";
		// Each file link maps its last path segment to an asset ID. With three segments after
		// /attachmentasset, the middle one becomes the branch ID; with two the value is null. The
		// query string is ignored, and links of kind "asset" are skipped.
		Map<ID<POType.ManagedAsset>, ID<POType.Branch>> found = DescriptionDependencyResolver.resolve(
				"<p><a href=\"/attachmentasset/" + s1 + "/" + a1 + "\" data-linkkind=\"file\">one</a> and "
				+ "<a href=\"/attachmentasset/" + s1 + "/" + b2 + "/" + a2 + "?x=y\" data-linkkind=\"file\">two</a> and "
				+ "<a href=\"/bpd/25.p\" data-linkkind=\"asset\">three</a></p>");
		assertEquals(2, found.size());
		assertTrue(found.containsKey(ID.fromExternalString(a1)));
		assertNull(found.get(ID.fromExternalString(a1)));
		assertEquals(ID.fromExternalString(b2), found.get(ID.fromExternalString(a2)));
		// Text without file links gives null, not an empty map.
		assertNull(DescriptionDependencyResolver.resolve("no links"));
		assertEquals(Collections.singleton(ID.fromExternalString(a1)), DescriptionDependencyResolver.resolve(
				"\u0130 <a href=\"/attachmentasset/" + s1 + "/" + a1 + "\" data-linkkind=\"file\">one</a>").keySet());
	}

	@Test
	void managedAssetLinksArePointedAtTheNewAssetAndTheBranch() {
		String oldAsset = "61.0a5e1d44-1a2b-4c3d-8e9f-000000000001";
		String newAsset = "61.0a5e1d44-1a2b-4c3d-8e9f-000000000009";
		String snapshot = "2064.0a5e1d44-1a2b-4c3d-8e9f-0000000000f1";
		String branch = "2063.0a5e1d44-1a2b-4c3d-8e9f-0000000000b2";
		SampleUnversionedPO po = new SampleUnversionedPO("owner");
		// The owner's versioning context supplies the branch that replaces the snapshot segment in
		// each rewritten link.
		po.setVersioningContext(VersioningContext.fromExternalString(branch));
		// The map holds one moved asset; links to other assets, and links of kind "asset", stay as
		// they are.
		Map<Reference, Reference> moved = Collections.<Reference, Reference>singletonMap(
				new Reference(DependencyPath.EMPTY_PATH, ID.fromExternalString(oldAsset)),
				new Reference(DependencyPath.EMPTY_PATH, ID.fromExternalString(newAsset)));

		String updated = DescriptionDependencyResolver.updateManagedAssetLinks(moved,
				"<p>See <a href=\"/attachmentasset/" + snapshot + "/" + oldAsset + "\" data-linkkind=\"file\">one</a>, "
				+ "<a href=\"/bpd/25.p\" data-linkkind=\"asset\">two</a>.</p>", po);
		assertEquals("<p>See <a href=\"/attachmentasset/" + branch + "/" + newAsset + "\" data-linkkind=\"file\">one</a>, "
				+ "<a href=\"/bpd/25.p\" data-linkkind=\"asset\">two</a>.</p>", updated);
	}
}
