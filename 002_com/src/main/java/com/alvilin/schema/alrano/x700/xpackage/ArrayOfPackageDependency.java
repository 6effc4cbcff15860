package com.alvilin.schema.alrano.x700.xpackage;

import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * XMLBeans binding for the dependencies of a package: a sequence of PackageDependency elements.
 */
public interface ArrayOfPackageDependency extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ArrayOfPackageDependency.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("arrayofpackagedependency8520type");

    /**
     * List view of the PackageDependency elements; the indexed accessors below use zero-based
     * positions over the same elements.
     */
    List<PackageDependency> getPackageDependencyList();

    /**
     * Returns array of all PackageDependency values
     */
    PackageDependency[] getPackageDependencyArray();

    /**
     * Returns ith PackageDependency value
     */
    PackageDependency getPackageDependencyArray(int i);

    /**
     * Returns number of PackageDependency values
     */
    int sizeOfPackageDependencyArray();

    /**
     * Sets array of all PackageDependency values
     */
    void setPackageDependencyArray(PackageDependency[] packageDependencyArray);

    /**
     * Sets ith PackageDependency value
     */
    void setPackageDependencyArray(int i, PackageDependency packageDependency);

    /**
     * Inserts and returns a new empty value (as xml) as the ith PackageDependency value
     */
    PackageDependency insertNewPackageDependency(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last PackageDependency value
     */
    PackageDependency addNewPackageDependency();

    /**
     * Removes the ith PackageDependency value
     */
    void removePackageDependency(int i);
}
