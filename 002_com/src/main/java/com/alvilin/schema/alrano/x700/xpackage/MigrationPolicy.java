package com.alvilin.schema.alrano.x700.xpackage;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * One migration policy of a package. The schema declares no content for it.
 */
public interface MigrationPolicy extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MigrationPolicy.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("migrationpolicy4a13type");
}
