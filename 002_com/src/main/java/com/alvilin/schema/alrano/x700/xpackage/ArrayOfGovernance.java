/*
 * Declares an XMLBeans-bound view of a schema type holding a repeated sequence of Governance
 * elements. The element accessors read, replace, insert, append and remove entries by index, and
 * the nested Factory creates or parses instances. Every Factory method goes through the context
 * type loader and passes the shared static type, so creation and parsing are tied to the schema
 * type resolved once when the interface is initialised.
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

public interface ArrayOfGovernance extends XmlObject
{
    /**
     * Looks up the compiled schema type system by its generated name through this interface's own
     * class loader, then resolves the type by handle. The cast is needed because resolveHandle
     * returns a general schema component rather than a SchemaType.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ArrayOfGovernance.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s815874959136056932F441FCAE15EF9D").resolveHandle("arrayofgovernance3021type");

    /**
     * Returns the repeated Governance children as a List; the array accessors below cover the same
     * elements, and sizeOfGovernanceArray gives the count of elements that the index i selects
     * among.
     */
    List<Governance> getGovernanceList( );

    /**
     * Returns array of all Governance values
     */
    Governance[] getGovernanceArray( );

    /**
     * Returns ith Governance value
     */
    Governance getGovernanceArray( int i );

    /**
     * Returns number of Governance value
     */
    int sizeOfGovernanceArray();

    /**
     * Sets array of all Governance values
     */
    void setGovernanceArray( Governance[] gOVERNANCE );

    /**
     * Sets ith Governance value
     */
    void setGovernanceArray( int i, Governance gOVERNANCE );

    /**
     * Inserts and returns a new empty value (as xml) as the ith Governance value
     */
    Governance insertNewGovernance( int i );

    /**
     * Appends and returns a new empty value (as xml) as the last Governance value
     */
    Governance addNewGovernance( );


    /**
     * Removes the ith Governance value
     */
    void removeGovernance( int i );

    /**
     * Entry point for making instances: each method hands ArrayOfGovernance.type to the loader and
     * casts the result back to this interface.
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance; the null argument tells the loader that no XmlOptions apply.
         */
        public static ArrayOfGovernance newInstance() {
          return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().newInstance( ArrayOfGovernance.type, null );
        }

        /**
         * Same as the no-argument form, but the caller's options reach the loader unchanged.
         */
        public static ArrayOfGovernance newInstance( XmlOptions options ) {
          return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().newInstance( ArrayOfGovernance.type, options );
        }

        /**
         * Each pair of parse overloads differs only by input source: the one-argument form passes
         * null options and the two-argument form forwards them. XmlException reports input that
         * fails to parse, and the sources read from a file, URL, stream or reader can also fail
         * with IOException.
         */
        public static ArrayOfGovernance parse( String xmlAsString ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( xmlAsString, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( String xmlAsString, XmlOptions options ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( xmlAsString, ArrayOfGovernance.type, options ); }

        public static ArrayOfGovernance parse( File file ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( file, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( File file, XmlOptions options ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( file, ArrayOfGovernance.type, options ); }

        public static ArrayOfGovernance parse( URL u ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( u, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( URL u, XmlOptions options ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( u, ArrayOfGovernance.type, options ); }

        public static ArrayOfGovernance parse( InputStream is ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( is, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( InputStream is, XmlOptions options ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( is, ArrayOfGovernance.type, options ); }

        public static ArrayOfGovernance parse( Reader r ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( r, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( Reader r, XmlOptions options ) throws XmlException, IOException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( r, ArrayOfGovernance.type, options ); }

        /**
         * Reads from a standard StAX reader; unlike the stream overloads above, these declare only
         * XmlException.
         */
        public static ArrayOfGovernance parse( XMLStreamReader sr ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( sr, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( sr, ArrayOfGovernance.type, options ); }

        /**
         * Builds the instance from an existing DOM node rather than from serialized text.
         */
        public static ArrayOfGovernance parse( Node node ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( node, ArrayOfGovernance.type, null ); }
        public static ArrayOfGovernance parse( Node node, XmlOptions options ) throws XmlException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( node, ArrayOfGovernance.type, options ); }

        /** @deprecated {@link XMLInputStream} */
        public static ArrayOfGovernance parse( XMLInputStream xis ) throws XmlException, XMLStreamException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( xis, ArrayOfGovernance.type, null ); }
        /** @deprecated {@link XMLInputStream} */
        public static ArrayOfGovernance parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return (ArrayOfGovernance) XmlBeans.getContextTypeLoader().parse( xis, ArrayOfGovernance.type, options ); }

        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ArrayOfGovernance.type, null ); }
        /** @deprecated {@link XMLInputStream} */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ArrayOfGovernance.type, options ); }

        /**
         * The private constructor keeps Factory a holder of static methods that nothing outside
         * this class can instantiate.
         */
        private Factory() { } // No instance of this class allowed
    }
}
