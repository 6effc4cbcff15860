/*
 * String-valued schema type; its SchemaType is resolved once, when the interface initializes, from
 * the compiled type system found through this interface's class loader.
 */
package com.alvilin.schema.alrano.x700.xpackage;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlString;

/**
 * An id: a string in the 8-4-4-4-12 hex digit form.
 */
public interface UUID extends XmlString
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(UUID.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("uuidefc6type");
}
