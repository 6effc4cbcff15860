/*
 * Binds a schema type made of a repeated MigrationPolicy element to a Java interface through
 * XMLBeans. Callers obtain an instance from Factory, either empty or parsed from XML, then work
 * through the indexed accessors to read, set, insert, append or remove MigrationPolicy entries.
 * All Factory methods share the static type constant, which is resolved a single time when the
 * interface initialises. They also all use the context type loader of the calling thread.
 */
package com.alvilin.schema.alrano.x700.xpackage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * As an XmlObject, an instance also supports the generic XMLBeans operations such as validate,
 * copy and save alongside these typed accessors.
 */
public interface ArrayOfMigrationPolicies extends XmlObject
{
    /**
     * The generated type-system name and handle string are passed as they stand. The class loader
     * of this interface locates the compiled schema, and the cast narrows the resolved component
     * to a SchemaType.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ArrayOfMigrationPolicies.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("arrayofmigrationpoliciesc073type");

    /**
     * Exposes the MigrationPolicy children as a List; sizeOfMigrationPolicyArray counts the same
     * elements that the int-indexed methods address.
     */
    List<MigrationPolicy> getMigrationPolicyList();

    /**
     * Returns array of all MigrationPolicy values
     */
    MigrationPolicy[] getMigrationPolicyArray();

    /**
     * Returns ith MigrationPolicy value
     */
    MigrationPolicy getMigrationPolicyArray( int i );

    /**
     * Returns number of MigrationPolicy value
     */
    int sizeOfMigrationPolicyArray();

    /**
     * Sets array of all MigrationPolicy values
     */
    void setMigrationPolicyArray( MigrationPolicy[] migrationPolicy );

    /**
     * Sets ith MigrationPolicy value
     */
    void setMigrationPolicyArray( int i,
        MigrationPolicy migrationPolicy );

    /**
     * Inserts and returns a new empty value (as xml) as the ith MigrationPolicy value
     */
    MigrationPolicy insertNewMigrationPolicy( int i );

    /**
     * Appends and returns a new empty value (as xml) as the last MigrationPolicy value
     */
    MigrationPolicy addNewMigrationPolicy();

    /**
     * Removes the ith MigrationPolicy value
     */
    void removeMigrationPolicy( int i );

    /**
     * Static factory methods, each casting what the context type loader returns for
     * ArrayOfMigrationPolicies.type back to this interface.
     */
    public static final class Factory
    {
        /**
         * Creates a new empty value; passing null for the options means the loader's defaults
         * apply.
         */
        public static ArrayOfMigrationPolicies newInstance() {
          return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().newInstance( ArrayOfMigrationPolicies.type, null );
        }

        /**
         * Forwards the caller's XmlOptions to the loader for the new empty value instead of null.
         */
        public static ArrayOfMigrationPolicies newInstance( XmlOptions options ) {
          return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().newInstance( ArrayOfMigrationPolicies.type, options );
        }

        /**
         * Parse overloads come in pairs per input kind; passing null in the short form leaves
         * every XmlOptions setting at its default. XmlException reports input that cannot be
         * parsed, and the file, URL, stream and reader forms add IOException for read failures.
         */
        public static ArrayOfMigrationPolicies parse( String xmlAsString ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( xmlAsString, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( String xmlAsString, XmlOptions options ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( xmlAsString, ArrayOfMigrationPolicies.type, options ); }

        public static ArrayOfMigrationPolicies parse( File file ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( file, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( File file, XmlOptions options ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( file, ArrayOfMigrationPolicies.type, options ); }

        public static ArrayOfMigrationPolicies parse( URL u ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( u, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( URL u, XmlOptions options ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( u, ArrayOfMigrationPolicies.type, options ); }

        public static ArrayOfMigrationPolicies parse( InputStream is ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( is, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( InputStream is, XmlOptions options ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( is, ArrayOfMigrationPolicies.type, options ); }

        public static ArrayOfMigrationPolicies parse( Reader r ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( r, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( Reader r, XmlOptions options ) throws XmlException, IOException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( r, ArrayOfMigrationPolicies.type, options ); }

        /**
         * StAX and DOM inputs declare only XmlException, with no IOException.
         */
        public static ArrayOfMigrationPolicies parse( XMLStreamReader sr ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( sr, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( sr, ArrayOfMigrationPolicies.type, options ); }

        /**
         * The Node form parses from an in-memory DOM tree instead of serialized XML.
         */
        public static ArrayOfMigrationPolicies parse( Node node ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( node, ArrayOfMigrationPolicies.type, null ); }
        public static ArrayOfMigrationPolicies parse( Node node, XmlOptions options ) throws XmlException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( node, ArrayOfMigrationPolicies.type, options ); }

        /** @deprecated {@link XMLInputStream} */
        public static ArrayOfMigrationPolicies parse( XMLInputStream xis ) throws XmlException, XMLStreamException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( xis, ArrayOfMigrationPolicies.type, null ); }
        /** @deprecated {@link XMLInputStream} */
        public static ArrayOfMigrationPolicies parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return (ArrayOfMigrationPolicies) XmlBeans.getContextTypeLoader().parse( xis, ArrayOfMigrationPolicies.type, options ); }

        /** @deprecated {@link XMLInputStream}*/
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ArrayOfMigrationPolicies.type, null ); }
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ArrayOfMigrationPolicies.type, options ); }

        /**
         * The private constructor means Factory serves only its static methods and cannot be
         * instantiated from outside.
         */
        private Factory() { } // No instance of this class allowed
    }
}
