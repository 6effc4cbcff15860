/*
 * Implementation of the project element, adding nothing; the SchemaType goes to
 * XmlComplexContentImpl, whose inherited methods handle all reading and writing.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.Project;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The project a package dependency points to.
 */
public class ProjectImpl extends XmlComplexContentImpl implements Project
{
    public ProjectImpl(SchemaType sType)
    {
        super(sType);
    }
}
