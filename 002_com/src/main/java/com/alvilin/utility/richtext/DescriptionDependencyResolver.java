/*
 * Finds each link in rich text by its start tag and the next </a>, cuts that segment out, and
 * parses it alone as XML. Only file links whose href contains attachmentasset are used. resolve
 * collects managed-asset ids mapped to an optional branch id. updateManagedAssetLinks rebuilds the
 * text, swapping asset ids through a dependency map and the snapshot id for the given object's
 * branch id. Both walk the text the same way. resolve answers null on blank input, on text with no
 * links or on any failure. updateManagedAssetLinks answers the original text in those cases.
 */
package com.alvilin.utility.richtext;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This utility class is used to resolve the external deployment dependency.
 * 
 */
public class DescriptionDependencyResolver {

	/**
	 * Every external entity or DTD reference resolves to empty input, so parsing never loads it.
	 */
	private static SAXBuilder createBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return builder;
	}

	/*
	 * This method is used to get the external deployment dependency.
	 * 
	 */
	public static Map<ID<POType.ManagedAsset>, ID<POType.Branch>> resolve(String in) {
		Map<ID<POType.ManagedAsset>, ID<POType.Branch>> result = null;
		// Blank input returns null, as does text with no link start tag.
		if (null == in || in.trim().length() == 0) {
			return result;
		}

		int index = FormatterUtil.getTagsIndex(in, RichTextFormatter.LINK_START_TAGS);

		if (index < 0) {
			return null;
		}
		try{
			result = new HashMap<ID<POType.ManagedAsset>, ID<POType.Branch>>();
			int index1;
			String current = in;
			do {
				// index is relative to current: </a> is searched from the start tag, the link is
				// cut through the end of </a>, and the search goes on in the rest. A start tag
				// with no later </a> makes the whole result null, dropping entries already found,
				// and any exception also gives null.
				index1 = FormatterUtil.getTagsIndex(current, new String[] { "</a>" }, index);
				if (index1 < 0) {
					return null;
				}
				String linkString = current.substring(index, index1 + "</a>".length());
				String after = current.substring(index1 + "</a>".length());
				getAttachmentInfo(linkString, result);
				current = after;
				index = FormatterUtil.getTagsIndex(current, RichTextFormatter.LINK_START_TAGS);
			} while (index >= 0);
		} catch (Exception e){
			result = null;
		}
		return result;
	}
	
	/*
	 * This method is used to parse the link.
	 * 
	 */
	private static void getAttachmentInfo(String in, Map<ID<POType.ManagedAsset>, ID<POType.Branch>> container ) {
		String temp = in;
		if (null != temp && temp.trim().length() > 0) {

			// This is the same cleanup processContainer does, so the single link parses as XML; a
			// parse failure leaves doc null and adds nothing.
			temp = temp.replaceAll("&nbsp;", " ");

			temp = temp.replaceAll("target=_blank", "target=\"_blank\"");

			temp = FormatterUtil.filter(temp, RichTextFormatter.LINK_FILTER_SET);

			SAXBuilder builder = createBuilder();
			Document doc = null;
			try {
				ByteArrayInputStream content = new ByteArrayInputStream(temp.getBytes("UTF-8"));
				doc = builder.build(content);
			} catch (JDOMException e) {
				// do nothing
			} catch (IOException e) {
				// do nothing
			}
			if (null != doc) {
				try {

					Element root = doc.getRootElement();
					// not consider the external process link
					String linkkind = root.getAttributeValue("data-linkkind");
					if (!"file" .equals(linkkind)){
						return;
					}
					// if href is null or empty, then return
					String href = root.getAttributeValue("href");
					if (null == href || href.trim().length() == 0) {
						return;
					}

					int startIndex = href.indexOf("attachmentasset");
					if (startIndex < 0) {
						return;
					}

					href = href.substring(startIndex + "attachmentasset".length());

					// remove the query string
					startIndex = href.indexOf("?");
					if (startIndex >= 0) {
						href = href.substring(0, startIndex);
					}
					// Example: "/x/attachmentasset/s/a?v=1" leaves "/s/a", which splits into "",
					// "s", "a" (length 3, asset a). "/s/b/a" splits into "", "s", "b", "a" (length
					// 4, branch b, asset a). Other lengths add nothing.
					String[] params = href.split("\\/");
					ID<POType.ManagedAsset> assetId = null;
					ID<POType.Branch> toolkitBranchId = null;
					if (null != params) {
						if (params.length == 3) {
							assetId = ID.fromExternalString(params[2]);
						} else if (params.length == 4) {
							toolkitBranchId = ID.fromExternalString(params[2]);
							assetId = ID.fromExternalString(params[3]);
						}
						// An entry is added only for a ManagedAsset id. With a branch id, that id
						// must be of type Branch or the link is skipped; without one the value is
						// null.
						if (null != assetId && assetId.getType() == POType.ManagedAsset) {
							if (toolkitBranchId != null){
								if (toolkitBranchId.getType() == POType.Branch){
									container.put(assetId, toolkitBranchId);
								}
							} else{
								container.put(assetId, null);
							}
						}
					}
				} catch (Exception e) {
					// do nothing
				}
			}
		}
	}
	/*
	 * This method is used to generate the external deployment dependency.
	 * 
	 */
	public static String updateManagedAssetLinks(Map<Reference, Reference> dependencyManagedFile, String in, AbstractPO po) {
		// The output is rebuilt from the text before each link, the possibly rewritten link and,
		// after the loop, the tail after the last </a>. A missing </a> or any exception returns in
		// unchanged, not a partial rebuild.
		StringBuffer doc = new StringBuffer();
		if (null == in || in.trim().length() == 0) {
			return in;
		}

		int index = FormatterUtil.getTagsIndex(in, RichTextFormatter.LINK_START_TAGS);

		if (index < 0) {
			return in;
		}
		try {
			int index1;
			String current = in;
			do {
				doc.append(current.substring(0, index));
				index1 = FormatterUtil.getTagsIndex(current, new String[] { "</a>" }, index);
				if (index1 < 0) {
					return in;
				}
				String linkString = current.substring(index, index1 + "</a>".length());
				String updatedLink = updateAttachmentInfo(linkString, dependencyManagedFile, po);
				doc.append(updatedLink);

				String after = current.substring(index1 + "</a>".length());
				current = after;
				index = FormatterUtil.getTagsIndex(current, RichTextFormatter.LINK_START_TAGS);
			} while (index >= 0);
			doc.append(current);
		} catch (Exception e) {
			return in;
		}
		return doc.toString();
	}
	
	/*
	 * This method is used to update the link path.
	 * 
	 */
	private static String updateAttachmentInfo(String linkString, Map<Reference, Reference> dependencyManagedFile, AbstractPO po) {
		// This is rebuilt for every link: the target id of each ManagedAsset key maps to the
		// target id of its value reference.
		Map<ID, ID> dependencyIDs = new HashMap<>();
		for (Reference thisReference : dependencyManagedFile.keySet()) {
			if (thisReference.getType().equals(POType.ManagedAsset)) {
				dependencyIDs.put(thisReference.getTargetId(), dependencyManagedFile.get(thisReference).getTargetId());
			}
		}
		String temp = linkString;
		
		if (null != temp && temp.trim().length() > 0) {

			temp = temp.replaceAll("&nbsp;", " ");

			temp = temp.replaceAll("target=_blank", "target=\"_blank\"");

			temp = FormatterUtil.filter(temp, RichTextFormatter.LINK_FILTER_SET);

			SAXBuilder builder = createBuilder();
			Document doc = null;
			try {
				ByteArrayInputStream content = new ByteArrayInputStream(temp.getBytes("UTF-8"));
				doc = builder.build(content);
			} catch (JDOMException e) {
				// do nothing
			} catch (IOException e) {
				// do nothing
			}
			if (null != doc) {
				try {

					Element root = doc.getRootElement();
					// not consider the external process link
					String linkkind = root.getAttributeValue("data-linkkind");
					if (!"file" .equals(linkkind)){
						// Links that are not file links, have no href, or do not refer to
						// attachmentasset are returned as given.
						return linkString;
					}
					// if href is null or empty, then return
					String href = root.getAttributeValue("href");
					if (null == href || href.trim().length() == 0) {
						return linkString;
					}

					int startIndex = href.indexOf("attachmentasset");
					if (startIndex < 0) {
						return linkString;
					}

					href = href.substring(startIndex + "attachmentasset".length());

					// remove the query string
					startIndex = href.indexOf("?");
					if (startIndex >= 0) {
						href = href.substring(0, startIndex);
					}
					String[] params = href.split("\\/");
					ID<POType.ManagedAsset> assetId = null;
					if (null != params) {
						if (params.length == 3) {
							assetId = ID.fromExternalString(params[2]);
						} else if (params.length == 4) {
							assetId = ID.fromExternalString(params[3]);
						}
						// params[1] is taken as the snapshot id. With fewer parts this throws, and
						// the catch leaves linkString unchanged, since no replacement has happened
						// yet.
						ID snapshotID = ID.fromExternalString(params[1]);
						if (null != assetId && assetId.getType() == POType.ManagedAsset) {
							ID newAssetID = dependencyIDs.get(assetId);
							// Both replacements act on the whole link markup, not only the href.
							// Every occurrence of the asset id becomes the mapped id, and the
							// snapshot id becomes the id of the po's branch.
							linkString = linkString.replaceAll(ID.toExternalString(assetId), ID.toExternalString(newAssetID));
							linkString = linkString.replaceAll(ID.toExternalString(snapshotID), ID.toExternalString(po.getVersioningContext().getBranchId()));
						}
					}
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		return linkString;
	}
}
