// Stand-in for the application server's helper that names configuration objects.
package com.ibm.websphere.management.configservice;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Builds the object names of configuration objects: domain "config", key _type for the object
 * type and _name for its name. A null type or name makes the result a pattern matching any.
 */
public class ConfigServiceHelper {

    public static final String DOMAIN = "config";

    /**
     * @param configDataId not used by the stand-in (objects are found by type and name)
     */
    public static ObjectName createObjectName(String configDataId, String type, String name) {
        StringBuilder text = new StringBuilder(DOMAIN).append(':');
        if (type != null) {
            text.append("_type=").append(quoteIfNeeded(type));
        }
        if (name != null) {
            text.append(type != null ? "," : "").append("_name=").append(quoteIfNeeded(name));
        }
        if (type == null || name == null) {
            text.append(type == null && name == null ? "*" : ",*");
        }
        try {
            return new ObjectName(text.toString());
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static String quoteIfNeeded(String value) {
        for (char c : ",=:\"*?\n".toCharArray()) {
            if (value.indexOf(c) >= 0) {
                return ObjectName.quote(value);
            }
        }
        return value;
    }
}
