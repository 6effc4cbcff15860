package com.alvilin.jmx;

import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Exposes AlraNoBase beans in an MBeanServer. A bean's ObjectName is
 * <code>domain:type=&lt;type&gt;,name=&lt;name part&gt;,Scope=&lt;scope&gt;</code>, plus
 * <code>parent=&lt;path of the parent's name parts&gt;</code> for a bean with a parent, so beans of
 * the same name in different places stay apart. The default environment uses the platform
 * MBeanServer.
 */
public class JMXEnvironment {

    public static final String DEFAULT_DOMAIN = "com.alvilin";
    public static final String DEFAULT_SCOPE = "AlraNo";

    private static JMXEnvironment defaultEnvironment;

    private final MBeanServer server;
    private final String domain;
    private final String scope;
    /** The beans exposed here, in the order exposed. */
    private final Map<ObjectName, AlraNoBase> exposed = new LinkedHashMap<ObjectName, AlraNoBase>();

    public JMXEnvironment(MBeanServer server, String domain, String scope) {
        this.server = server;
        this.domain = domain;
        this.scope = scope;
    }

    public static synchronized JMXEnvironment getDefaultEnvironment() {
        if (defaultEnvironment == null) {
            defaultEnvironment =
                new JMXEnvironment(ManagementFactory.getPlatformMBeanServer(), DEFAULT_DOMAIN, DEFAULT_SCOPE);
        }
        return defaultEnvironment;
    }

    public MBeanServer getMBeanServer() {
        return server;
    }

    /**
     * Registers the bean; a bean already registered under the same name is replaced.
     *
     * @return the name it was registered under
     */
    public synchronized ObjectName expose(AlraNoBase bean) {
        ObjectName name = getObjectName(bean);
        try {
            if (server.isRegistered(name)) {
                server.unregisterMBean(name);
                exposed.remove(name);
            }
            server.registerMBean(bean, name);
        } catch (JMException e) {
            throw new IllegalStateException("Cannot expose " + name + ": " + e.getMessage(), e);
        }
        exposed.put(name, bean);
        return name;
    }

    public synchronized void unexpose(AlraNoBase bean) {
        ObjectName name = bean.getExposedObjectName();
        if (exposed.get(name) != bean) {
            return;
        }
        exposed.remove(name);
        try {
            if (server.isRegistered(name)) {
                server.unregisterMBean(name);
            }
        } catch (JMException e) {
            throw new IllegalStateException("Cannot unexpose " + name + ": " + e.getMessage(), e);
        }
    }

    /** The name the bean is (or would be) exposed under in this environment. */
    public ObjectName getObjectName(AlraNoBase bean) {
        Hashtable<String, String> keys = new Hashtable<String, String>();
        keys.put("type", value(bean.getType()));
        keys.put("name", value(bean.getObjectNameNamePart()));
        keys.put("Scope", value(scope));
        if (bean.getParent() != null) {
            keys.put("parent", value(path(bean.getParent())));
        }
        try {
            return new ObjectName(domain, keys);
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException("No ObjectName for " + bean.getDisplayName() + ": " + e.getMessage(), e);
        }
    }

    private static String path(AlraNoBase bean) {
        return bean.getParent() == null ? bean.getObjectNameNamePart()
            : path(bean.getParent()) + "/" + bean.getObjectNameNamePart();
    }

    /** Quotes a key value that holds a character an unquoted value may not. */
    private static String value(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (",=:\"*?\\\n".indexOf(s.charAt(i)) >= 0) {
                return ObjectName.quote(s);
            }
        }
        return s;
    }

    /**
     * Writes the beans exposed here as an XML tree: an element per bean, named by its type, with
     * its display name and readable attributes as XML attributes and the beans below it as child
     * elements.
     *
     * @param showVisibleOnly leave out beans whose UserVisible attribute is false, and beans without
     *        that attribute when nothing is left below them
     * @param scope only beans of this Scope; null for all
     */
    public void outputMBeanData(PrintWriter pw, boolean showVisibleOnly, String scope) throws JMException {
        Map<ObjectName, List<ObjectName>> children = new LinkedHashMap<ObjectName, List<ObjectName>>();
        List<ObjectName> roots = new ArrayList<ObjectName>();
        Map<ObjectName, AlraNoBase> beans;
        synchronized (this) {
            beans = new LinkedHashMap<ObjectName, AlraNoBase>(exposed);
        }
        for (Map.Entry<ObjectName, AlraNoBase> entry : beans.entrySet()) {
            ObjectName name = entry.getKey();
            if (scope != null && !scope.equals(name.getKeyProperty("Scope"))) {
                continue;
            }
            ObjectName parent = parentName(entry.getValue());
            if (parent == null || !beans.containsKey(parent)) {
                roots.add(name);
            } else {
                List<ObjectName> list = children.get(parent);
                if (list == null) {
                    list = new ArrayList<ObjectName>();
                    children.put(parent, list);
                }
                list.add(name);
            }
        }
        pw.println(scope == null ? "<mbeans>" : "<mbeans scope=\"" + escape(scope) + "\">");
        for (ObjectName root : roots) {
            StringBuilder xml = new StringBuilder();
            if (write(xml, root, beans, children, showVisibleOnly, 1)) {
                pw.print(xml);
            }
        }
        pw.println("</mbeans>");
    }

    private static ObjectName parentName(AlraNoBase bean) {
        if (bean.getParent() == null) {
            return null;
        }
        try {
            return bean.getParentObjectName();
        } catch (IllegalStateException notExposed) {
            return null;
        }
    }

    /** Appends a bean and what is below it; false when it is left out. */
    private boolean write(StringBuilder xml, ObjectName name, Map<ObjectName, AlraNoBase> beans,
                          Map<ObjectName, List<ObjectName>> children, boolean showVisibleOnly, int depth)
        throws JMException {
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        for (MBeanAttributeInfo info : server.getMBeanInfo(name).getAttributes()) {
            String attribute = info.getName();
            if (!info.isReadable() || "DisplayName".equals(attribute) || "ParentObjectName".equals(attribute)) {
                continue;
            }
            try {
                attributes.put(attribute, server.getAttribute(name, attribute));
            } catch (JMException e) {
                // an attribute that cannot be read is left out
            } catch (RuntimeException e) {
                // likewise
            }
        }
        Object visible = attributes.get("UserVisible");
        if (showVisibleOnly && Boolean.FALSE.equals(visible)) {
            return false;
        }
        StringBuilder inner = new StringBuilder();
        List<ObjectName> below = children.get(name);
        if (below != null) {
            for (ObjectName child : below) {
                write(inner, child, beans, children, showVisibleOnly, depth + 1);
            }
        }
        if (showVisibleOnly && visible == null && inner.length() == 0) {
            return false;
        }
        String element = name.getKeyProperty("type");
        indent(xml, depth);
        xml.append('<').append(element);
        xml.append(" name=\"").append(escape(beans.get(name).getDisplayName())).append('"');
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            xml.append(' ').append(attribute.getKey()).append("=\"")
                .append(escape(String.valueOf(attribute.getValue()))).append('"');
        }
        if (inner.length() == 0) {
            xml.append("/>\n");
        } else {
            xml.append(">\n").append(inner);
            indent(xml, depth);
            xml.append("</").append(element).append(">\n");
        }
        return true;
    }

    private static void indent(StringBuilder xml, int depth) {
        for (int i = 0; i < depth; i++) {
            xml.append("  ");
        }
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default:
                    if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') {
                        escaped.append(' ');
                    } else {
                        escaped.append(c);
                    }
            }
        }
        return escaped.toString();
    }
}
