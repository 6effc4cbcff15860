// Stand-in for the application server's configuration service (read-only, authentication data only).
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.exception.ConfigServiceException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Holds the server's configuration objects and answers queries on them. The stand-in knows one
 * type, JAASAuthData (authentication data: attributes alias, userId, password), made from the
 * authAlias.NAME.user and authAlias.NAME.password deployment settings. The password is given as
 * stored.
 */
public class ConfigService {

    private final Map<ObjectName, Map<String, Object>> objects = new HashMap<ObjectName, Map<String, Object>>();

    ConfigService(Properties settings) {
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("authAlias.") && key.endsWith(".user")) {
                String alias = key.substring("authAlias.".length(), key.length() - ".user".length());
                Map<String, Object> attributes = new HashMap<String, Object>();
                attributes.put("alias", alias);
                attributes.put("userId", settings.getProperty(key).trim());
                String password = settings.getProperty("authAlias." + alias + ".password");
                attributes.put("password", password == null ? "" : password.trim());
                objects.put(ConfigServiceHelper.createObjectName(null, "JAASAuthData", alias), attributes);
            }
        }
    }

    /**
     * @param scope not used: the stand-in has a single scope
     * @param query must be null; queries are not supported
     * @return the names of all objects that the pattern matches
     */
    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query)
            throws ConfigServiceException, ConnectorException {
        if (query != null) {
            throw new ConfigServiceException("Queries are not supported");
        }
        List<ObjectName> found = new ArrayList<ObjectName>();
        for (ObjectName name : objects.keySet()) {
            if (pattern == null || pattern.apply(name)) {
                found.add(name);
            }
        }
        return found.toArray(new ObjectName[found.size()]);
    }

    /**
     * @return the attribute's value, or null when the object has no such attribute
     */
    public Object getAttribute(Session session, ObjectName object, String attribute)
            throws ConfigServiceException, ConnectorException {
        Map<String, Object> attributes = objects.get(object);
        if (attributes == null) {
            throw new ConfigServiceException("No configuration object " + object);
        }
        return attributes.get(attribute);
    }

    /**
     * Ends the session. Nothing is changed through a session here, so nothing is thrown away.
     */
    public void discard(Session session) throws ConfigServiceException {
    }
}
