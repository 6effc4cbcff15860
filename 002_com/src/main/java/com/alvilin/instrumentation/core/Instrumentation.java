package com.alvilin.instrumentation.core;

import com.alvilin.jmx.AlraNoBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the instrumentation tree: a folder, or a period, point or value that makes records.
 * Each registers with the InstrumentationManager when built, which gives it its MBeans. Its key is
 * the path of names from the top, e.g. "Cache/Generic Cache/Hits".
 */
public abstract class Instrumentation {

    private final Instrumentation parent;
    private final String name;
    private final String jmxName;
    private final int classifier;
    private final String key;
    private final List<Instrumentation> children = new CopyOnWriteArrayList<Instrumentation>();
    private volatile boolean enabled = true;
    private InstrumentationMBeanManager mbeanManager;

    /** The unregistered root of the tree. */
    Instrumentation() {
        this.parent = null;
        this.name = "";
        this.jmxName = null;
        this.classifier = InstrumentationRecord.PROPERTY_ID_NONE;
        this.key = "";
    }

    /**
     * @param parent the enclosing folder or instrumentation, or null for the top
     * @param name the display name
     * @param jmxName the MBean name, or null to use the display name; an instrumentation given one
     *        is user visible
     * @param classifier the property whose values records are grouped by, or PROPERTY_ID_NONE
     */
    protected Instrumentation(Instrumentation parent, String name, String jmxName, int classifier) {
        this.parent = parent;
        this.name = name;
        this.jmxName = jmxName;
        this.classifier = classifier;
        this.key = parent == null || parent.key.length() == 0 ? name : parent.key + "/" + name;
        if (parent != null) {
            parent.children.add(this);
        }
        InstrumentationManager.register(this);
    }

    /** Builds and exposes this instrumentation's MBeans; called once by the manager. */
    void initMBean() {
        InstrumentationMBeanManager manager = createMBeanManager();
        if (manager != null) {
            manager.init();
            mbeanManager = manager;
        }
    }

    /** The manager of this instrumentation's MBeans, or null for none. */
    protected abstract InstrumentationMBeanManager createMBeanManager();

    public InstrumentationMBeanManager getMBeanManager() {
        return mbeanManager;
    }

    /** The main MBean, the parent of the MBeans of the instrumentations inside; null if none. */
    public AlraNoBase getMBean() {
        return mbeanManager == null ? null : mbeanManager.getMainBean();
    }

    public Instrumentation getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getJmxName() {
        return jmxName;
    }

    public int getClassifier() {
        return classifier;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        String by = InstrumentationRecord.getPropertyName(classifier);
        return by == null ? key : key + " by " + by;
    }

    /** Visible to users when it has a JMX name of its own or holds a visible instrumentation. */
    public boolean isUserVisible() {
        if (jmxName != null) {
            return true;
        }
        for (Instrumentation child : children) {
            if (child.isUserVisible()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether records are made now: this one is enabled and so is instrumentation as a whole. */
    protected boolean isActive() {
        return enabled && InstrumentationManager.isInstrumentationEnabled();
    }

    public String toString() {
        return key;
    }
}
