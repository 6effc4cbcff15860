package com.alvilin.core.script.js;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Base of the script objects. A subclass can register namespaces in registerNamespaces: each is a
 * property of the object, named as registered, whose value is an instance of the registered class
 * made on first use.
 */
public abstract class TWScriptableObject extends ScriptableObject {
    private static final long serialVersionUID = 1L;

    private Map<String, Class<? extends ScriptableObject>> namespaces;
    private final Map<String, Scriptable> namespaceObjects = new HashMap<String, Scriptable>();

    /**
     * Registers this object's namespaces through registerNamespace; called once, before the first
     * namespace is looked up. None by default.
     */
    public void registerNamespaces() {
    }

    protected void registerNamespace(String name, Class<? extends ScriptableObject> namespaceClass) {
        namespaces.put(name, namespaceClass);
    }

    /**
     * The text the object is shown and sorted by; the class name unless a subclass knows better.
     */
    public String getStringValue() {
        return getClassName();
    }

    @Override
    public Object get(String name, Scriptable start) {
        Object value = super.get(name, start);
        if (value == NOT_FOUND) {
            Scriptable namespace = getNamespace(name);
            if (namespace != null) {
                return namespace;
            }
        }
        return value;
    }

    @Override
    public boolean has(String name, Scriptable start) {
        return super.has(name, start) || getNamespaceClass(name) != null;
    }

    private synchronized Class<? extends ScriptableObject> getNamespaceClass(String name) {
        if (namespaces == null) {
            namespaces = new LinkedHashMap<String, Class<? extends ScriptableObject>>();
            registerNamespaces();
        }
        return namespaces.get(name);
    }

    private synchronized Scriptable getNamespace(String name) {
        Class<? extends ScriptableObject> namespaceClass = getNamespaceClass(name);
        if (namespaceClass == null) {
            return null;
        }
        Scriptable namespace = namespaceObjects.get(name);
        if (namespace == null) {
            namespace = JSHelper.newClass(namespaceClass, this);
            namespaceObjects.put(name, namespace);
        }
        return namespace;
    }
}
