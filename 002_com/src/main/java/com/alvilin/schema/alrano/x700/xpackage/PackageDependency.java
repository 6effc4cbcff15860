package com.alvilin.schema.alrano.x700.xpackage;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * XMLBeans binding for one dependency of a package: the project, branch and snapshot it depends
 * on, with its rank, id and whether it is managed.
 */
public interface PackageDependency extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PackageDependency.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("packagedependency3c22type");

    /**
     * Gets the "project" element
     */
    Project getProject();

    /**
     * Sets the "project" element
     */
    void setProject(Project project);

    /**
     * Appends and returns a new empty "project" element
     */
    Project addNewProject();

    /**
     * Gets the "branch" element
     */
    Branch getBranch();

    /**
     * Sets the "branch" element
     */
    void setBranch(Branch branch);

    /**
     * Appends and returns a new empty "branch" element
     */
    Branch addNewBranch();

    /**
     * Gets the "snapshot" element
     */
    Snapshot getSnapshot();

    /**
     * Sets the "snapshot" element
     */
    void setSnapshot(Snapshot snapshot);

    /**
     * Appends and returns a new empty "snapshot" element
     */
    Snapshot addNewSnapshot();

    /**
     * Gets the "rank" attribute
     */
    String getRank();

    /**
     * Gets (as xml) the "rank" attribute
     */
    XmlString xgetRank();

    /**
     * True if has "rank" attribute
     */
    boolean isSetRank();

    /**
     * Sets the "rank" attribute
     */
    void setRank(String rank);

    /**
     * Sets (as xml) the "rank" attribute
     */
    void xsetRank(XmlString rank);

    /**
     * Unsets the "rank" attribute
     */
    void unsetRank();

    /**
     * Gets the "isManaged" attribute
     */
    boolean getIsManaged();

    /**
     * Gets (as xml) the "isManaged" attribute
     */
    XmlBoolean xgetIsManaged();

    /**
     * True if has "isManaged" attribute
     */
    boolean isSetIsManaged();

    /**
     * Sets the "isManaged" attribute
     */
    void setIsManaged(boolean isManaged);

    /**
     * Sets (as xml) the "isManaged" attribute
     */
    void xsetIsManaged(XmlBoolean isManaged);

    /**
     * Unsets the "isManaged" attribute
     */
    void unsetIsManaged();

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
}
