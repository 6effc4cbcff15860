/*
 * Implementation for the package's file array; it adds no accessors, so its content is read and
 * written only through the inherited XmlObject methods.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.ArrayOfPackageFile;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The files of a package.
 */
public class ArrayOfPackageFileImpl extends XmlComplexContentImpl implements ArrayOfPackageFile
{
    public ArrayOfPackageFileImpl(SchemaType sType)
    {
        super(sType);
    }
}
