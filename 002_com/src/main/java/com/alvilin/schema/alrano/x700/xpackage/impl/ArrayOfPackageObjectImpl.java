/*
 * Implementation for the package's object array, with no accessors of its own; its content is
 * reached only through the inherited XmlObject methods.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageObject;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The objects of a package.
 */
public class ArrayOfPackageObjectImpl extends XmlComplexContentImpl implements ArrayOfPackageObject
{
    public ArrayOfPackageObjectImpl(SchemaType sType)
    {
        super(sType);
    }
}
