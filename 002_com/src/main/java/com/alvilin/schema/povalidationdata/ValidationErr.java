/*
 * Models one validation error entry, with five child elements that can each be absent: an int
 * named type and the strings propertyName, messageId, message and location. Each element has a
 * plain getter and setter, an x-prefixed pair that works on the XmlInt or XmlString node, an isSet
 * test and an unset that removes it. getType returns a plain int, so isSetType is how a caller
 * tells a missing element from a stored value. The static type constant binds the interface to its
 * SchemaType, and the Factory sends every creation and parse through
 * XmlBeans.getContextTypeLoader() with that type.
 */
package com.alvilin.schema.povalidationdata;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * An XML ValidationErr(@).
 *
 * This is a complex type.
 */
public interface ValidationErr extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, from the same type system name the
     * POValidationData document uses, so entries built here match the ones that document holds. It
     * hides the inherited XmlObject.type, so the unqualified type inside Factory is this entry
     * type; it has nothing to do with getType and setType, which read and write the child element
     * called type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ValidationErr.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sAF792382BA8B9DBE9851BAC4F1CD8110").resolveHandle("validationerrea15type");

    /**
     * Gets the "type" element
     */
    int getType();

    /**
     * Gets (as xml) the "type" element
     */
    org.apache.xmlbeans.XmlInt xgetType();

    /**
     * True if has "type" element
     */
    boolean isSetType();

    /**
     * Sets the "type" element
     */
    void setType(int type);

    /**
     * Sets (as xml) the "type" element
     */
    void xsetType(org.apache.xmlbeans.XmlInt type);

    /**
     * Unsets the "type" element
     */
    void unsetType();

    /**
     * Gets the "propertyName" element
     */
    java.lang.String getPropertyName();

    /**
     * Gets (as xml) the "propertyName" element
     */
    org.apache.xmlbeans.XmlString xgetPropertyName();

    /**
     * True if has "propertyName" element
     */
    boolean isSetPropertyName();

    /**
     * Sets the "propertyName" element
     */
    void setPropertyName(java.lang.String propertyName);

    /**
     * Sets (as xml) the "propertyName" element
     */
    void xsetPropertyName(org.apache.xmlbeans.XmlString propertyName);

    /**
     * Unsets the "propertyName" element
     */
    void unsetPropertyName();

    /**
     * Gets the "messageId" element
     */
    java.lang.String getMessageId();

    /**
     * Gets (as xml) the "messageId" element
     */
    org.apache.xmlbeans.XmlString xgetMessageId();

    /**
     * True if has "messageId" element
     */
    boolean isSetMessageId();

    /**
     * Sets the "messageId" element
     */
    void setMessageId(java.lang.String messageId);

    /**
     * Sets (as xml) the "messageId" element
     */
    void xsetMessageId(org.apache.xmlbeans.XmlString messageId);

    /**
     * Unsets the "messageId" element
     */
    void unsetMessageId();

    /**
     * Gets the "message" element
     */
    java.lang.String getMessage();

    /**
     * Gets (as xml) the "message" element
     */
    org.apache.xmlbeans.XmlString xgetMessage();

    /**
     * True if has "message" element
     */
    boolean isSetMessage();

    /**
     * Sets the "message" element
     */
    void setMessage(java.lang.String message);

    /**
     * Sets (as xml) the "message" element
     */
    void xsetMessage(org.apache.xmlbeans.XmlString message);

    /**
     * Unsets the "message" element
     */
    void unsetMessage();

    /**
     * Gets the "location" element
     */
    java.lang.String getLocation();

    /**
     * Gets (as xml) the "location" element
     */
    org.apache.xmlbeans.XmlString xgetLocation();

    /**
     * True if has "location" element
     */
    boolean isSetLocation();

    /**
     * Sets the "location" element
     */
    void setLocation(java.lang.String location);

    /**
     * Sets (as xml) the "location" element
     */
    void xsetLocation(org.apache.xmlbeans.XmlString location);

    /**
     * Unsets the "location" element
     */
    void unsetLocation();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates a standalone entry with none of its five elements present; to put entries inside
         * a POValidationData element, that element's addNewValidationErr and
         * insertNewValidationErr create them in place, and setValidationErrArray takes existing
         * ones.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr newInstance()
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }

        /**
         * The no-argument form above hands null options to the loader, leaving its defaults in
         * force; this form forwards the caller's XmlOptions as given.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }

        /** @param xmlAsString the string value to parse */

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
            // The string is parsed as XML text, not opened as a file name; content the loader
            // cannot read as this entry type fails with XmlException, and the result is cast to
            // this interface.
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }

        /**
         * Each parse source below has this same pair of overloads, and only the second lets the
         * caller pass XmlOptions.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Two failure kinds are declared: IOException when the file cannot be read,
            // XmlException when what was read is not valid XML for this type.
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }

        /**
         * The loader opens the URL itself, so unreachable or forbidden locations appear as
         * IOException before any XML is examined.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }

        /**
         * Hands raw bytes to the loader, which must then work out the character encoding from the
         * XML content.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }

        /**
         * The Reader already yields decoded characters, so an encoding named inside the XML does
         * not change how this input is decoded.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }

        /**
         * Takes a StAX reader from the caller; unlike the File, URL, stream and Reader forms, only
         * XmlException is declared here.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }

        /**
         * Builds the entry from an existing DOM node instead of serialized text, so no text has to
         * be parsed first.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }

        /**
         * Reads the XMLBeans-specific event stream; its read errors come back as
         * XMLStreamException rather than IOException.
         */
        public static com.alvilin.schema.povalidationdata.ValidationErr parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }

        public static com.alvilin.schema.povalidationdata.ValidationErr parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (com.alvilin.schema.povalidationdata.ValidationErr)org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }

        /**
         * Returns a wrapper around xis that checks each event against this entry type as it is
         * pulled, so an invalid entry is reported while streaming rather than after building an
         * object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }

        /**
         * Same wrapping, with the caller's XmlOptions forwarded to the loader instead of null.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }

        /**
         * The private constructor and the final class keep Factory a static-only holder that no
         * caller can instantiate or extend.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
