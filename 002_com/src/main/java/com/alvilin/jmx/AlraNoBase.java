package com.alvilin.jmx;

import com.alvilin.core.StringUtils;

import javax.management.ObjectName;

/**
 * Base for beans exposed through a JMXEnvironment. Beans form a tree through their parents, and a
 * parent's exposed name becomes the child's parent ObjectName.
 */
public class AlraNoBase implements AlraNoBaseMBean {

    public static final String COPYRIGHT =
        "\n\n (C) Copyright Example Vendor 2013.\n\n";

    /** The parent of this object, or null if there isn't one */
    private AlraNoBase parent;

    /** The full human readable name */
    private String displayName;

    /** The namePart of the ObjectName used to expose this object */
    private String objectName;

    /** The ObjectName this object was exposed under, or null if it has not been exposed */
    private ObjectName exposedObjectName;

    /** The environment this object is to be exposed under */
    private JMXEnvironment environment;

    public AlraNoBase(String name) {
        // The same string is used as the display name and as the source of the ObjectName part.
        this(null, name, name);
    }

    public AlraNoBase(String name, String oName) {
        this(null, name, oName);
    }

    public AlraNoBase(AlraNoBase parent, String name) {
        this(parent, name, name);
    }

    public AlraNoBase(AlraNoBase parent, String name, String oName) {
        displayName = name;
        // Only the ObjectName part is rewritten. The display name keeps its characters as given.
        objectName = getObjectNameNamePartFromName(oName);
        setParent(parent);
    }

    public void setParent(AlraNoBase parent) {
        // The parent's exposed name is reported as this bean's parent ObjectName, so the parent
        // stays fixed while this bean has an exposed name.
        if (exposedObjectName != null) {
            throw
                new IllegalStateException("May not change the object's parent whilst it is exposed");
        }
        this.parent = parent;
    }

    public AlraNoBase getParent() {
        return parent;
    }

    /** Replaces the characters that are not allowed in an ObjectName value */
    private String getObjectNameNamePartFromName(String name) {
        String rc = name;
        // Comma, equals and colon separate the domain and the key properties in an ObjectName, so
        // they must not appear in a plain value.
        rc = StringUtils.replace(rc, ",", ".");
        rc = StringUtils.replace(rc, "=", "-");
        rc = StringUtils.replace(rc, ":", ".");
        rc = StringUtils.replace(rc, "<", "_");
        rc = StringUtils.replace(rc, ">", "_");
        return rc;
    }

    public String getObjectNameNamePart() {
        return objectName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        String className = getClass().getName();
        // For "com.alvilin.jmx.AlraNoBase" this gives "AlraNoBase". With no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    // jmx support

    @Override
    public ObjectName getParentObjectName() {
        if (getParent() == null)
            return null;

        // This throws IllegalStateException if the parent is not exposed yet, so a parent must be
        // exposed before its children.
        return getParent().getExposedObjectName();
    }

    /**
     * Get the ObjectName this object is exposed under.
     *
     * @return the ObjectName this object is exposed under
     * @throws IllegalStateException if the object has not been exposed
     */
    public ObjectName getExposedObjectName() {
        if (exposedObjectName == null)
            throw
                new IllegalStateException("getExposedObjectName may not be called if the bean is not exposed");

        return exposedObjectName;
    }

    public void expose() {
        // From here on, setParent throws.
        exposedObjectName = getEnvironment().expose(this);
    }

    public void unexpose() {
        getEnvironment().unexpose(this);
        exposedObjectName = null;
    }

    public void setEnvironment(JMXEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Lookup order is this bean's own environment, then up the parent chain, and finally the
     * default environment at the root.
     */
    public JMXEnvironment getEnvironment() {
        if (environment != null)
            return environment;

        if (getParent() != null)
            return getParent().getEnvironment();

        return JMXEnvironment.getDefaultEnvironment();
    }
}
