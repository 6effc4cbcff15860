// Stand-in for the application server's XML-to-JSON transformer; hands on to wink-json4j's XML utility.
package com.ibm.json.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class XMLToJSONTransformer {

    /**
     * Reads an XML document and returns it as JSON text: elements become objects keyed by their
     * names, attributes become their members.
     *
     * @param verbose indent the JSON text
     */
    public static String transform(InputStream xml, boolean verbose) throws SAXException, IOException {
        return org.apache.wink.json4j.utils.XML.toJson(xml, verbose);
    }
}
