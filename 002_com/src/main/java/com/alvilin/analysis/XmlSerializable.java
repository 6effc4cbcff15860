package com.alvilin.analysis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * An object that writes itself to a JDOM element and reads itself back from one. Restoring
 * needs a public no-argument constructor, since Helper creates the object by its class name.
 */
public interface XmlSerializable {

    public Element toXmlElement();

    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException;

    /**
     * Child elements and lists. A child is written as &lt;name&gt; holding the object's own element,
     * which gets a "class" attribute with the object's class name; a list is &lt;name&gt; holding one
     * such element per item, in order. A null object or list writes nothing and restores as null.
     */
    public static class Helper {

        private static final String CLASS_ATTRIBUTE = "class";
        private static final String STRING_ELEMENT = "string";

        private Helper() {
        }

        public static void addChildElement(Element parent, XmlSerializable obj, String name) {
            if (obj == null) {
                return;
            }
            Element holder = new Element(name);
            holder.addContent(toElement(obj));
            parent.addContent(holder);
        }

        /**
         * Null when there is no child of that name or it is empty.
         */
        public static Object restoreChildElement(Element parent, String name)
                throws IllegalAccessException, ClassNotFoundException, InstantiationException {
            Element holder = parent.getChild(name);
            if (holder == null || holder.getChildren().isEmpty()) {
                return null;
            }
            return restore((Element) holder.getChildren().get(0));
        }

        /**
         * Every item must be XmlSerializable; a null item is not allowed.
         */
        public static void addChildList(Element parent, Collection<?> items, String name) {
            if (items == null) {
                return;
            }
            Element holder = new Element(name);
            for (Iterator<?> it = items.iterator(); it.hasNext();) {
                holder.addContent(toElement((XmlSerializable) it.next()));
            }
            parent.addContent(holder);
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> restoreList(Element parent, String name)
                throws IllegalAccessException, ClassNotFoundException, InstantiationException {
            Element holder = parent.getChild(name);
            if (holder == null) {
                return null;
            }
            List<T> result = new ArrayList<T>();
            for (Object child : holder.getChildren()) {
                result.add((T) restore((Element) child));
            }
            return result;
        }

        /**
         * Each string is the text of a &lt;string&gt; element; null items are not allowed.
         */
        public static void addStringList(Element parent, List<?> strings, String name) {
            if (strings == null) {
                return;
            }
            Element holder = new Element(name);
            for (Object s : strings) {
                holder.addContent(new Element(STRING_ELEMENT).setText((String) s));
            }
            parent.addContent(holder);
        }

        public static List<String> restoreStringList(Element parent, String name) {
            Element holder = parent.getChild(name);
            if (holder == null) {
                return null;
            }
            List<String> result = new ArrayList<String>();
            for (Object child : holder.getChildren(STRING_ELEMENT)) {
                result.add(((Element) child).getText());
            }
            return result;
        }

        /**
         * Java serialization, as Base64 text.
         */
        public static String serializeObjectToString(Serializable obj) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            try {
                out.writeObject(obj);
            } finally {
                out.close();
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        }

        public static Object deserializeObjectFromString(String text) throws IOException, ClassNotFoundException {
            byte[] bytes = Base64.getDecoder().decode(text.trim());
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        }

        private static Element toElement(XmlSerializable obj) {
            Element elt = obj.toXmlElement();
            elt.setAttribute(CLASS_ATTRIBUTE, obj.getClass().getName());
            return elt;
        }

        /**
         * Creates the object named by the element's class attribute and lets it read the element.
         */
        private static Object restore(Element elt)
                throws IllegalAccessException, ClassNotFoundException, InstantiationException {
            String className = elt.getAttributeValue(CLASS_ATTRIBUTE);
            if (className == null) {
                throw new ClassNotFoundException("No class attribute on element " + elt.getName());
            }
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = XmlSerializable.class.getClassLoader();
            }
            Class<?> type = Class.forName(className, true, loader);
            if (!XmlSerializable.class.isAssignableFrom(type)) {
                throw new InstantiationException(className + " is not XmlSerializable");
            }
            XmlSerializable obj = (XmlSerializable) type.newInstance();
            obj.fromXmlElement(elt);
            return obj;
        }
    }
}
