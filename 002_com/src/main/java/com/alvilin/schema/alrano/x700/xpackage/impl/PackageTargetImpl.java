/*
 * Implementation of the package target element; only a constructor passing the SchemaType to
 * XmlComplexContentImpl, which provides every operation.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.PackageTarget;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The target of a package.
 */
public class PackageTargetImpl extends XmlComplexContentImpl implements PackageTarget
{
    public PackageTargetImpl(SchemaType sType)
    {
        super(sType);
    }
}
