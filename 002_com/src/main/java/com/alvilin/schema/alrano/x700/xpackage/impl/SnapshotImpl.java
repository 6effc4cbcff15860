/*
 * Binds the Snapshot schema type to the XMLBeans complex-content base; it declares no accessors,
 * so its content is reached through inherited XmlObject methods.
 */
package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.Snapshot;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The snapshot a package dependency points to.
 */
public class SnapshotImpl extends XmlComplexContentImpl implements Snapshot
{
    public SnapshotImpl(SchemaType sType)
    {
        super(sType);
    }
}
