/*
 * Loads XML text through two XMLBeans-generated bindings, reads the fields back, edits them, and
 * serializes and reparses the result to see the edits survive. The validation-data document is
 * parsed as a full document. The package descriptor is parsed and saved without its document
 * wrapper, using load and save options. Each test also makes sure an invalid value or a missing
 * required element fails validation, and that a wrong root element fails to parse.
 */
package com.alvilin.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.junit.jupiter.api.Test;

import com.alvilin.schema.alrano.x700.xpackage.PackageDependency;
import com.alvilin.schema.alrano.x700.xpackage.PackageDescriptor;
import com.alvilin.schema.povalidationdata.PoValidationDataDocument;
import com.alvilin.schema.povalidationdata.ValidationErr;

/**
 * XMLBeans bindings over the type systems the build compiles from 002_com/src/main/xsd.
 */
class XmlBindingsTest {

	private static final String PO_NS = "http://alvilin.com/schema/povalidationdata/20090624";
	private static final String PKG_NS = "http://alvilin.com/schema/alrano/7.0.0/package/20080509T190000";
	private static final String ID = "46ab33d6-3cf8-4cd3-bb72-8258fbc340c6";

	/**
	 * The first error's type is a parameter, so one test can put a non-numeric value there; the
	 * second error has no message and no location.
	 */
	private static String poDoc(String firstType) {
		return "<pv:POValidationData xmlns:pv='" + PO_NS + "'>"
			+ "<ValidationErr><type>" + firstType + "</type><propertyName>name</propertyName>"
			+ "<messageId>PO.NAME.EMPTY</messageId><message>The name is empty</message><location>/process[1]</location></ValidationErr>"
			+ "<ValidationErr><type>2</type><propertyName>dueDate</propertyName><messageId>PO.DATE.PAST</messageId></ValidationErr>"
			+ "</pv:POValidationData>";
	}

	/**
	 * The id is a parameter, so a malformed id can be tested; the second dependency leaves out
	 * isManaged.
	 */
	private static String packageDoc(String id) {
		return "<p:package xmlns:p='" + PKG_NS + "' id='" + id + "' buildVersion='7.0.0' containsBPMN2='true'><dependencies>"
			+ "<packageDependency rank='1' isManaged='true' id='0b6a5e1c-3f4d-4e2a-9c1b-7d8e9f0a1b2c'><project/><branch/><snapshot/></packageDependency>"
			+ "<packageDependency rank='2'><project/><branch/><snapshot/></packageDependency>"
			+ "</dependencies><objects/><files/></p:package>";
	}

	/**
	 * Validation errors are collected into a list that is never read; only the pass or fail result
	 * is used.
	 */
	private static boolean valid(XmlObject o) {
		List<Object> errors = new ArrayList<Object>();
		return o.validate(new XmlOptions().setErrorListener(errors));
	}

	@Test
	void poValidationData() throws Exception {
		PoValidationDataDocument doc = PoValidationDataDocument.Factory.parse(poDoc("1"));
		assertTrue(valid(doc));
		PoValidationDataDocument.PoValidationData data = doc.getPoValidationData();
		assertEquals(2, data.sizeOfValidationErrArray());
		ValidationErr first = data.getValidationErrArray(0);
		assertEquals(1, first.getType());
		assertEquals("name", first.getPropertyName());
		assertEquals("PO.NAME.EMPTY", first.getMessageId());
		assertEquals("The name is empty", first.getMessage());
		assertEquals("/process[1]", first.getLocation());
		// Location is optional, and the second error was written without one.
		assertFalse(data.getValidationErrList().get(1).isSetLocation());

		first.setMessage("Enter a name");
		first.unsetLocation();
		data.getValidationErrArray(1).setLocation("/process[1]/dueDate");
		data.addNewValidationErr().setType(3);

		// Parsing the serialized text again shows the edits, including the removed location, are
		// kept.
		PoValidationDataDocument back = PoValidationDataDocument.Factory.parse(doc.xmlText());
		assertTrue(valid(back));
		ValidationErr[] errs = back.getPoValidationData().getValidationErrArray();
		assertEquals(3, errs.length);
		assertEquals("Enter a name", errs[0].getMessage());
		assertNull(errs[0].getLocation());
		assertEquals("/process[1]/dueDate", errs[1].getLocation());
		assertEquals(3, errs[2].getType());

		// The type "one" still parses but fails validation, because the type is read as an int.
		assertFalse(valid(PoValidationDataDocument.Factory.parse(poDoc("one"))));
		// A root element the binding does not know is refused while parsing, not at validation.
		assertThrows(XmlException.class, () -> PoValidationDataDocument.Factory.parse("<pv:Other xmlns:pv='" + PO_NS + "'/>"));
	}

	@Test
	void packageDescriptor() throws Exception {
		// A null replacement element loads the package element's contents straight into the
		// PackageDescriptor type, without a document wrapper.
		XmlOptions load = new XmlOptions().setLoadReplaceDocumentElement(null);
		PackageDescriptor pkg = PackageDescriptor.Factory.parse(packageDoc(ID), load);
		assertTrue(valid(pkg));
		assertEquals(ID, pkg.getId());
		assertEquals("7.0.0", pkg.getBuildVersion());
		assertTrue(pkg.getContainsBPMN2());
		assertFalse(pkg.isSetContainsECM());
		// The getter still returns false when the attribute is absent.
		assertFalse(pkg.getContainsECM());
		PackageDependency[] deps = pkg.getDependencies().getPackageDependencyArray();
		assertEquals(2, deps.length);
		// Rank is bound as a string, so it is compared with "1".
		assertEquals("1", deps[0].getRank());
		assertTrue(deps[0].getIsManaged());
		assertFalse(deps[1].isSetIsManaged());

		deps[1].setIsManaged(false);
		PackageDependency added = pkg.getDependencies().addNewPackageDependency();
		added.setRank("3");
		added.setId("2d8c7a3e-5b6f-4a4c-9e3d-9f0a1b2c3d4e");
		added.addNewProject();
		added.addNewBranch();
		added.addNewSnapshot();
		pkg.addNewMigrationPolicies().addNewMigrationPolicy();
		pkg.setContainsECM(true);

		// The descriptor has no document element of its own, so saving wraps it in a package
		// element so that the text can be parsed again.
		String xml = pkg.xmlText(new XmlOptions().setSaveSyntheticDocumentElement(new QName(PKG_NS, "package")));
		PackageDescriptor back = PackageDescriptor.Factory.parse(xml, load);
		assertTrue(valid(back));
		assertEquals(3, back.getDependencies().sizeOfPackageDependencyArray());
		assertEquals("2d8c7a3e-5b6f-4a4c-9e3d-9f0a1b2c3d4e", back.getDependencies().getPackageDependencyList().get(2).getId());
		assertTrue(back.getDependencies().getPackageDependencyArray(1).isSetIsManaged());
		assertEquals(1, back.getMigrationPolicies().sizeOfMigrationPolicyArray());
		assertTrue(back.getContainsECM());

		// The same document with a malformed id parses but does not validate.
		assertFalse(valid(PackageDescriptor.Factory.parse(packageDoc("not-an-id"), load)));
		// Removing the required project child through a cursor makes the reparsed descriptor
		// invalid again.
		back.getDependencies().getPackageDependencyArray(0).getProject().newCursor().removeXml();
		assertFalse(valid(back));
	}
}
