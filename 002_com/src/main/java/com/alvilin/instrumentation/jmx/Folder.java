package com.alvilin.instrumentation.jmx;

import com.alvilin.jmx.AlraNoBase;

/**
 * The MBean of an instrumentation folder; it only holds the beans of what is in the folder. It is
 * managed through AlraNoBaseMBean.
 */
public class Folder extends AlraNoBase {

    public Folder(String name) {
        super(name);
    }
}
