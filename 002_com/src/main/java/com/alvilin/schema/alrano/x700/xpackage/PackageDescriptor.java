package com.alvilin.schema.alrano.x700.xpackage;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XMLBeans binding for a package descriptor: the package's target, governance assignments,
 * dependencies, objects, files and migration policies, with its id and build attributes.
 * containsECM and containsBPMN2 read as false when absent.
 */
public interface PackageDescriptor extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PackageDescriptor.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("packagedescriptorc77etype");

    /**
     * Gets the "target" element
     */
    PackageTarget getTarget();

    /**
     * True if has "target" element
     */
    boolean isSetTarget();

    /**
     * Sets the "target" element
     */
    void setTarget(PackageTarget target);

    /**
     * Appends and returns a new empty "target" element
     */
    PackageTarget addNewTarget();

    /**
     * Unsets the "target" element
     */
    void unsetTarget();

    /**
     * Gets the "governanceAssignments" element
     */
    ArrayOfGovernance getGovernanceAssignments();

    /**
     * True if has "governanceAssignments" element
     */
    boolean isSetGovernanceAssignments();

    /**
     * Sets the "governanceAssignments" element
     */
    void setGovernanceAssignments(ArrayOfGovernance governanceAssignments);

    /**
     * Appends and returns a new empty "governanceAssignments" element
     */
    ArrayOfGovernance addNewGovernanceAssignments();

    /**
     * Unsets the "governanceAssignments" element
     */
    void unsetGovernanceAssignments();

    /**
     * Gets the "dependencies" element
     */
    ArrayOfPackageDependency getDependencies();

    /**
     * True if has "dependencies" element
     */
    boolean isSetDependencies();

    /**
     * Sets the "dependencies" element
     */
    void setDependencies(ArrayOfPackageDependency dependencies);

    /**
     * Appends and returns a new empty "dependencies" element
     */
    ArrayOfPackageDependency addNewDependencies();

    /**
     * Unsets the "dependencies" element
     */
    void unsetDependencies();

    /**
     * Gets the "objects" element
     */
    ArrayOfPackageObject getObjects();

    /**
     * Sets the "objects" element
     */
    void setObjects(ArrayOfPackageObject objects);

    /**
     * Appends and returns a new empty "objects" element
     */
    ArrayOfPackageObject addNewObjects();

    /**
     * Gets the "files" element
     */
    ArrayOfPackageFile getFiles();

    /**
     * Sets the "files" element
     */
    void setFiles(ArrayOfPackageFile files);

    /**
     * Appends and returns a new empty "files" element
     */
    ArrayOfPackageFile addNewFiles();

    /**
     * Gets the "migrationPolicies" element
     */
    ArrayOfMigrationPolicies getMigrationPolicies();

    /**
     * True if has "migrationPolicies" element
     */
    boolean isSetMigrationPolicies();

    /**
     * Sets the "migrationPolicies" element
     */
    void setMigrationPolicies(ArrayOfMigrationPolicies migrationPolicies);

    /**
     * Appends and returns a new empty "migrationPolicies" element
     */
    ArrayOfMigrationPolicies addNewMigrationPolicies();

    /**
     * Unsets the "migrationPolicies" element
     */
    void unsetMigrationPolicies();

    /**
     * Gets the "id" attribute
     */
    String getId();

    /**
     * Gets (as xml) the "id" attribute
     */
    UUID xgetId();

    /**
     * True if has "id" attribute
     */
    boolean isSetId();

    /**
     * Sets the "id" attribute
     */
    void setId(String id);

    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(UUID id);

    /**
     * Unsets the "id" attribute
     */
    void unsetId();

    /**
     * Gets the "buildVersion" attribute
     */
    String getBuildVersion();

    /**
     * Gets (as xml) the "buildVersion" attribute
     */
    XmlString xgetBuildVersion();

    /**
     * True if has "buildVersion" attribute
     */
    boolean isSetBuildVersion();

    /**
     * Sets the "buildVersion" attribute
     */
    void setBuildVersion(String buildVersion);

    /**
     * Sets (as xml) the "buildVersion" attribute
     */
    void xsetBuildVersion(XmlString buildVersion);

    /**
     * Unsets the "buildVersion" attribute
     */
    void unsetBuildVersion();

    /**
     * Gets the "buildId" attribute
     */
    String getBuildId();

    /**
     * Gets (as xml) the "buildId" attribute
     */
    XmlString xgetBuildId();

    /**
     * True if has "buildId" attribute
     */
    boolean isSetBuildId();

    /**
     * Sets the "buildId" attribute
     */
    void setBuildId(String buildId);

    /**
     * Sets (as xml) the "buildId" attribute
     */
    void xsetBuildId(XmlString buildId);

    /**
     * Unsets the "buildId" attribute
     */
    void unsetBuildId();

    /**
     * Gets the "buildDescription" attribute
     */
    String getBuildDescription();

    /**
     * Gets (as xml) the "buildDescription" attribute
     */
    XmlString xgetBuildDescription();

    /**
     * True if has "buildDescription" attribute
     */
    boolean isSetBuildDescription();

    /**
     * Sets the "buildDescription" attribute
     */
    void setBuildDescription(String buildDescription);

    /**
     * Sets (as xml) the "buildDescription" attribute
     */
    void xsetBuildDescription(XmlString buildDescription);

    /**
     * Unsets the "buildDescription" attribute
     */
    void unsetBuildDescription();

    /**
     * Gets the "containsECM" attribute
     */
    boolean getContainsECM();

    /**
     * Gets (as xml) the "containsECM" attribute
     */
    XmlBoolean xgetContainsECM();

    /**
     * True if has "containsECM" attribute
     */
    boolean isSetContainsECM();

    /**
     * Sets the "containsECM" attribute
     */
    void setContainsECM(boolean containsECM);

    /**
     * Sets (as xml) the "containsECM" attribute
     */
    void xsetContainsECM(XmlBoolean containsECM);

    /**
     * Unsets the "containsECM" attribute
     */
    void unsetContainsECM();

    /**
     * Gets the "containsBPMN2" attribute
     */
    boolean getContainsBPMN2();

    /**
     * Gets (as xml) the "containsBPMN2" attribute
     */
    XmlBoolean xgetContainsBPMN2();

    /**
     * True if has "containsBPMN2" attribute
     */
    boolean isSetContainsBPMN2();

    /**
     * Sets the "containsBPMN2" attribute
     */
    void setContainsBPMN2(boolean containsBPMN2);

    /**
     * Sets (as xml) the "containsBPMN2" attribute
     */
    void xsetContainsBPMN2(XmlBoolean containsBPMN2);

    /**
     * Unsets the "containsBPMN2" attribute
     */
    void unsetContainsBPMN2();

    /**
     * Creates or parses PackageDescriptor instances through the context type loader. The schema
     * has no global element for a descriptor: to read one from an element of any name, pass
     * XmlOptions.setLoadReplaceDocumentElement(null); to write one under an element, pass
     * XmlOptions.setSaveSyntheticDocumentElement(name) to xmlText or save. Parsing does not
     * validate; call validate() for that.
     */
    public static final class Factory
    {
        public static PackageDescriptor newInstance()
        {
            return (PackageDescriptor) XmlBeans.getContextTypeLoader().newInstance(PackageDescriptor.type, null);
        }

        public static PackageDescriptor parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            return (PackageDescriptor) XmlBeans.getContextTypeLoader().parse(xmlAsString, PackageDescriptor.type, options);
        }

        public static PackageDescriptor parse(File file, XmlOptions options) throws XmlException, IOException
        {
            return (PackageDescriptor) XmlBeans.getContextTypeLoader().parse(file, PackageDescriptor.type, options);
        }

        private Factory() { } // No instance of this class allowed
    }
}
