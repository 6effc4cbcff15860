/*
 * Implementation of the branch element; it declares nothing beyond passing its SchemaType to
 * XmlComplexContentImpl, which supplies all behaviour.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.Branch;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The branch a package dependency points to.
 */
public class BranchImpl extends XmlComplexContentImpl implements Branch
{
    public BranchImpl(SchemaType sType)
    {
        super(sType);
    }
}
