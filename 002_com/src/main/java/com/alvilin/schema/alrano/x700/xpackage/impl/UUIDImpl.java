package com.alvilin.schema.alrano.x700.xpackage.impl;

import com.alvilin.schema.alrano.x700.xpackage.UUID;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An id: a string in the 8-4-4-4-12 hex digit form.
 */
public class UUIDImpl extends JavaStringHolderEx implements UUID
{
    public UUIDImpl(SchemaType sType)
    {
        super(sType, false);
    }

    /** XMLBeans creates attribute and element values through this one. */
    protected UUIDImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
