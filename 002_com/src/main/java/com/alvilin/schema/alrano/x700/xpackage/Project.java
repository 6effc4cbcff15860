package com.alvilin.schema.alrano.x700.xpackage;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * The project a package dependency points to. The schema declares no content for it.
 */
public interface Project extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Project.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("projectdf7atype");
}
