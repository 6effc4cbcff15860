/*
 * Implementation of one migration policy element with no accessors of its own, so it is used only
 * through inherited XmlObject methods.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.MigrationPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * One migration policy of a package.
 */
public class MigrationPolicyImpl extends XmlComplexContentImpl implements MigrationPolicy
{
    public MigrationPolicyImpl(SchemaType sType)
    {
        super(sType);
    }
}
