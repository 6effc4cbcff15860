package com.alvilin.instrumentation.core;

import com.alvilin.instrumentation.jmx.Folder;
import com.alvilin.jmx.AlraNoBase;

/**
 * Groups instrumentations. ROOT stands for the top: it has no MBean, and what is put in it sits at
 * the top like the folders built from a name alone.
 */
public class InstrumentationFolder extends Instrumentation {

    public static final InstrumentationFolder ROOT = new InstrumentationFolder();

    private AlraNoBase bean;

    private InstrumentationFolder() {
        super();
    }

    public InstrumentationFolder(String name) {
        this(null, name);
    }

    public InstrumentationFolder(InstrumentationFolder parent, String name) {
        super(parent, name, null, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    void initMBean() {
        AlraNoBase folder = new Folder(getName());
        folder.setParent(getParent() == null ? null : getParent().getMBean());
        folder.expose();
        bean = folder;
    }

    protected InstrumentationMBeanManager createMBeanManager() {
        return null;
    }

    public AlraNoBase getMBean() {
        return bean;
    }
}
