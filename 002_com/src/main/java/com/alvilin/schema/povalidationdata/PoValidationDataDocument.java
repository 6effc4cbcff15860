/*
 * Models an XML document whose root element is POValidationData, which holds a repeatable list of
 * ValidationErr entries, and gives static factories to create or read such a document. Each
 * interface resolves its own SchemaType once, from the type system tied to its class loader. Each
 * factory call passes that SchemaType to XmlBeans.getContextTypeLoader() and casts the result back
 * to the interface. A caller either parses existing XML with Factory.parse, or starts from
 * Factory.newInstance, calls addNewPoValidationData, then appends entries with addNewValidationErr
 * or insertNewValidationErr.
 */
package com.alvilin.schema.povalidationdata;

import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document type.
 * Localname: POValidationData
 * Java type: com.alvilin.schema.povalidationdata.PoValidationDataDocument
 */
public interface PoValidationDataDocument extends XmlObject {
    /**
     * Interface fields are implicitly static and final, so this lookup runs once, when the
     * interface is first initialized. It hides the inherited XmlObject.type, so each unqualified
     * type in the outer Factory below means the document type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PoValidationDataDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sAF792382BA8B9DBE9851BAC4F1CD8110")
            .resolveHandle("povalidationdata98c4doctype");

    /**
     * A bean interface for <b>POValidationData</b> element
     */
    public interface PoValidationData extends XmlObject {
        /**
         * The element's own schema type, distinct from the document type above. Inside the nested
         * Factory the unqualified name type resolves to this constant, so its instances are bare
         * POValidationData elements rather than whole documents.
         */
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PoValidationData.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sAF792382BA8B9DBE9851BAC4F1CD8110")
                .resolveHandle("povalidationdatafef8elemtype");

        /**
         * Gets a List of <b>ValidationErr</b> elements
         */
        List<ValidationErr> getValidationErrList();

        /**
         * Gets array of all <b>ValidationErr</b> elements
         */
        ValidationErr[] getValidationErrArray();

        /**
         * Gets ith <b>ValidationErr</b> element
         */
        ValidationErr getValidationErrArray(int i);

        /**
         * Returns number of <b>ValidationErr</b> element
         */
        int sizeOfValidationErrArray();

        /**
         * Sets array of all <b>ValidationErr</b> element
         */
        void setValidationErrArray(ValidationErr[] validationErrArray);

        /**
         * Sets ith <b>ValidationErr</b> element
         */
        void setValidationErrArray(int i, ValidationErr validationErr);

        /**
         * Inserts and returns a new empty value (as xml) as the ith <b>ValidationErr</b> element
         */
        ValidationErr insertNewValidationErr(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last <b>ValidationErr</b> element
         */
        ValidationErr addNewValidationErr();

        /**
         * Removes the ith <b>ValidationErr</b> element
         */
        void removeValidationErr(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates a POValidationData element with no ValidationErr children, not placed in any
             * document; this nested Factory only creates and has no parse methods.
             */
            public static com.alvilin.schema.povalidationdata.PoValidationDataDocument.PoValidationData newInstance() {
                return (com.alvilin.schema.povalidationdata.PoValidationDataDocument.PoValidationData) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                        .newInstance(type, null);
            }

            /**
             * Passing null options, as the no-argument form does, leaves the loader on its
             * defaults; this form forwards the caller's XmlOptions unchanged.
             */
            public static com.alvilin.schema.povalidationdata.PoValidationDataDocument.PoValidationData newInstance(
                    XmlOptions options) {
                return (com.alvilin.schema.povalidationdata.PoValidationDataDocument.PoValidationData) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                        .newInstance(type, options);
            }

            /**
             * With the private constructor and the final modifier, Factory stays a holder of
             * static methods that can be neither instantiated nor subclassed.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * Gets the "POValidationData" element
     */
    PoValidationData getPoValidationData();

    /**
     * Sets the "POValidationData" element
     */
    void setPoValidationData(PoValidationData poValidationData);

    /**
     * Appends and returns a new empty "POValidationData" element
     */
    PoValidationData addNewPoValidationData();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    final class Factory {
        /**
         * The new document has no root element until addNewPoValidationData or setPoValidationData
         * supplies one.
         */
        public static PoValidationDataDocument newInstance() {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }

        public static PoValidationDataDocument newInstance(XmlOptions options) {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }

        /**
         * The argument is the XML text itself, not a path or URL; text that cannot be read as this
         * document type fails with XmlException.
         */
        public static PoValidationDataDocument parse(String xmlAsString)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, type, null);
        }

        /**
         * Every parse overload comes in such a pair, so a caller who needs an option picks the
         * two-argument form.
         */
        public static PoValidationDataDocument parse(String xmlAsString, XmlOptions options)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, type, options);
        }

        /**
         * Failure to read the file is reported as IOException, kept apart from XmlException for
         * content that does not parse.
         */
        public static PoValidationDataDocument parse(java.io.File file)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, type, null);
        }

        public static PoValidationDataDocument parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, type, options);
        }

        /**
         * Access or network failures while reading the URL show up as IOException.
         */
        public static PoValidationDataDocument parse(java.net.URL u)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, type, null);
        }

        public static PoValidationDataDocument parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, type, options);
        }

        public static PoValidationDataDocument parse(java.io.InputStream is)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, type, null);
        }

        public static PoValidationDataDocument parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, type, options);
        }

        /**
         * A Reader supplies characters that are already decoded, so the caller's choice of
         * decoding applies rather than the XML content's own declaration.
         */
        public static PoValidationDataDocument parse(java.io.Reader r)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, type, null);
        }

        public static PoValidationDataDocument parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, type, options);
        }

        /**
         * Unlike the File, URL, stream and Reader forms, this one declares only XmlException.
         */
        public static PoValidationDataDocument parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, type, null);
        }

        public static PoValidationDataDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, type, options);
        }

        public static PoValidationDataDocument parse(org.w3c.dom.Node node)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, type, null);
        }

        public static PoValidationDataDocument parse(org.w3c.dom.Node node, XmlOptions options)
                throws XmlException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, type, options);
        }

        /**
         * Reads from the XMLBeans event stream type, whose read errors arrive as
         * XMLStreamException instead of IOException.
         */
        public static PoValidationDataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, type, null);
        }

        public static PoValidationDataDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (PoValidationDataDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, type, options);
        }

        /**
         * Returns a wrapper around xis that checks its events against the document type as they
         * are read, instead of building an object from them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
