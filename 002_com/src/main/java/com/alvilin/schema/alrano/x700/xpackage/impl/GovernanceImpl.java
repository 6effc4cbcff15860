/*
 * Implementation of one governance element, adding no members; construction hands the SchemaType
 * to XmlComplexContentImpl, which does all the work.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.Governance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * One governance assignment of a package.
 */
public class GovernanceImpl extends XmlComplexContentImpl implements Governance
{
    public GovernanceImpl(SchemaType sType)
    {
        super(sType);
    }
}
