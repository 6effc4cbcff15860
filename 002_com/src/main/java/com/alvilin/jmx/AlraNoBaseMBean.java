package com.alvilin.jmx;

import javax.management.ObjectName;

/**
 * The JMX management interface shared by the beans exposed through a JMXEnvironment.
 */
public interface AlraNoBaseMBean {

    /** The full human readable name. */
    String getDisplayName();

    /** The ObjectName of the parent bean, or null at the top of the tree. */
    ObjectName getParentObjectName();
}
