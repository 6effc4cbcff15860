package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.Messages;
import com.alvilin.utility.WLELoggerUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.DOMBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A utility class that contains methods to manipulate XML nodes in a JDOM (org.jdom.*) object model.
 */
public class XMLUtilities
{
    /**
     * Log calls in this class pass message keys, which are resolved against this resource bundle.
     */
    private static Logger logger = Logger.getLogger(XMLUtilities.class.getName(), "WLEPIIMessages");
    
    static
    {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    /**
     * Default line ending for all output here, so the same tree serializes with "\r\n" on Windows
     * and "\n" on most other platforms.
     */
    private static final String SYSTEM_LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Converts the DOM document to formatted XML document
     *
     * @param document
     *            the DOM document
     * @return the String representation of document
     */
    public static String getDomAsString(Document document)
    {
        // Converts the W3C DOM into JDOM first and then uses the same defaults as
        // getXMLAsString(Object).
        return XMLUtilities.getXMLAsString(new DOMBuilder().build(document), true, true, false);
    }

    /**
     * Return a list the element's children.
     * @param element the Element
     * @return an empty list if the element has no children.
     */
    public static List<Element> getChildren(Element element)
    {
        // JDOM returns a live list, so changes to it change the element.
        return element.getChildren();
    }

    /**
     * * Return a list the element's children with a name.
     * @param element the Element.
     * @param name
     * @return an empty list if the element has no children.
     */
    public static List<Element> getChildren(Element element, String name)
    {
        return element.getChildren(name);
    }

    /**
     * Get the XML representation of any JDOM object. The XML will be rendered with indentation and newlines. The object
     * may only be one of the following classes: Document, Element, List or NodeList.
     * <p/>
     * This method is suitable for logging or debug statements.
     * @param aJDomObject the JDOM object
     * @return the XML representation
     */
    public static String getXMLAsString(Object aJDomObject)
    {
        // Defaults are indentation and line breaks on, whitespace preserved, empty elements
        // collapsed and the platform line separator.
        return XMLUtilities.getXMLAsString(aJDomObject, true, true, false);
    }

    /**
     * Get the XML representation from any JDOM object. The object may only be one of the following classes: Document,
     * Element, List or NodeList.
     * <p/>
     * This method is suitable for logging or debug statements since it does minimal pretty-printing.
     * @param aJDomObject the JDOM object
     * @param indent indentation on or off
     * @param newlines newlines on or off
     * @param normalizeWhitespace
     * @return the XML representation
     */
    public static String getXMLAsString(Object aJDomObject, boolean indent, boolean newlines, boolean normalizeWhitespace)
    {
        return XMLUtilities.getXMLAsString(aJDomObject, indent, newlines, normalizeWhitespace, SYSTEM_LINE_SEPARATOR);
    }

    /**
     * Get the XML representation from any JDOM object. The object may only be one of the following classes: Document,
     * Element, List or NodeList.
     * <p/>
     * This method is suitable for logging or debug statements since it does minimal pretty-printing.
     * @param aJDomObject the JDOM object
     * @param indent indentation on or off
     * @param newlines newlines on or off
     * @param normalizeWhitespace
     * @param expandEmptyElements
     * @return the XML representation
     */
    public static String getXMLAsString(Object aJDomObject, boolean indent, boolean newlines, boolean normalizeWhitespace,
        boolean expandEmptyElements)
    {
        return XMLUtilities.getXMLAsString(aJDomObject, indent, newlines, normalizeWhitespace, expandEmptyElements,
            SYSTEM_LINE_SEPARATOR);
    }

    /**
     * Get the XML representation from any JDOM object. The object may only be one of the following classes: Document,
     * Element, List or NodeList.
     * <p/>
     * This method is suitable for logging or debug statements since it does minimal pretty-printing.
     * @param aJDomObject the JDOM object
     * @param indent indentation on or off
     * @param newlines newlines on or off
     * @param normalizeWhitespace
     * @param lineSeparator
     * @return the XML representation
     */
    public static String getXMLAsString(Object aJDomObject, boolean indent, boolean newlines, boolean normalizeWhitespace,
        String lineSeparator)
    {
        return XMLUtilities.getXMLAsString(aJDomObject, indent, newlines, normalizeWhitespace, false, lineSeparator);
    }

    /**
     * Get the XML representation from any JDOM object. The object may only be one of the following classes: Document,
     * Element, List or NodeList.
     * <p/>
     * This method is suitable for logging or debug statements since it does minimal pretty-printing.
     * @param aJDomObject the JDOM object
     * @param indent indentation on or off
     * @param newlines newlines on or off
     * @param normalizeWhitespace
     * @param expandEmptyElements
     * @param lineSeparator
     * @return the XML representation
     */
    public static String getXMLAsString(Object aJDomObject, boolean indent, boolean newlines, boolean normalizeWhitespace,
        boolean expandEmptyElements, String lineSeparator)
    {
        StringWriter out = new StringWriter(8192);

        XMLUtilities.writeXML(aJDomObject, out, indent, newlines, normalizeWhitespace, expandEmptyElements, lineSeparator);

        try
        {
            // Closing a StringWriter has no effect on its buffer, so toString still returns
            // everything written. The catch is only there because close declares IOException.
            out.close();
        }
        catch (IOException e)
        {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }

        return out.toString();
    }

    /**
     * Writes the element or document pointed to by aJDomObject to the passed in Writer
     *
     * @param aJDomObject
     * @param out
     * @param indent
     * @param newlines
     * @param normalizeWhitespace
     * @param lineSeparator
     */
    public static void writeXML(Object aJDomObject, Writer out, boolean indent, boolean newlines,
        boolean normalizeWhitespace, String lineSeparator)
    {
        XMLUtilities.writeXML(aJDomObject, out, indent, newlines, normalizeWhitespace, false, lineSeparator);
    }

    /**
     * Writes the element or document pointed to by aJDomObject to the passed in Writer
     *
     * @param aJDomObject
     * @param out
     * @param indent
     * @param newlines
     * @param normalizeWhitespace
     * @param expandEmptyElements
     * @param lineSeparator
     */
    public static void writeXML(Object aJDomObject, Writer out, boolean indent, boolean newlines,
        boolean normalizeWhitespace, boolean expandEmptyElements, String lineSeparator)
    {
        try
        {
            Format format = Format.getPrettyFormat();
            format.setLineSeparator(lineSeparator);
            // No XML declaration is written, even when a whole Document is output.
            format.setOmitDeclaration(true);
            if (!indent)
            {
                format.setIndent("");
            }
            if (!newlines)
            {
                // In JDOM a null indent turns off line breaks too, while an empty indent keeps
                // line breaks without leading spaces. Because this runs after the indent check,
                // newlines=false gives single-line output whatever indent is.
                format.setIndent(null);
            }
            if (normalizeWhitespace)
            {
                format.setTextMode(Format.TextMode.NORMALIZE);
            }
            else
            {
                format.setTextMode(Format.TextMode.PRESERVE);
            }
            if (expandEmptyElements)
            {
                // When false, the pretty format's default stays in place and empty elements are
                // written as <a/>.
                format.setExpandEmptyElements(true);
            }
            XMLOutputter xo = new XMLOutputter(format);
            // ToDo: How to deal with case where we want to write an Attribute or String?

            if (aJDomObject instanceof org.jdom.Document)
            {
                xo.output((org.jdom.Document) aJDomObject, out);
            }
            else if (aJDomObject instanceof Element)
            {
                xo.output((Element) aJDomObject, out);
            }
            else if ((aJDomObject instanceof List) || (aJDomObject instanceof XMLNodeList))
            {
                List list = null;
                if (aJDomObject instanceof List)
                {
                    list = new ArrayList((List) aJDomObject); // Copy the contents to avoid concurrent modifications
                }
                else
                {
                    XMLNodeList nodeList = (XMLNodeList) aJDomObject;
                    list = nodeList.getNodeList();
                }

                if (list.size() > 0)
                {
                    for (Object o : list)
                    {
                        // Members of a list are written one after another with no wrapper element.
                        // Unsupported members, including nulls, are only logged below and skipped,
                        // so one bad entry does not stop the rest.
                        writeXML(o, out, indent, newlines, normalizeWhitespace, expandEmptyElements, lineSeparator);
                    }
                }
            }
            else
            {
                Object[] params = { (aJDomObject == null ) ? "null" : aJDomObject.getClass().getName() };
                // An unsupported type, or null, produces a warning and no output rather than an
                // exception.
                logger.log(Level.WARNING, "core.xmlutilities.writexml", params);
            }
        }
        catch (Exception e)
        {
            // Writer failures, including IOExceptions from out, reach callers only as runtime
            // exceptions.
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
    }

    /**
     * Uses XPATH to get a the nodes specified by the selector.
     *
     * @param doc the JDOM Document we are trying to select from
     * @param xpath The XPATH expression we are trying to evaluate.
     * @return the selected nodes
     */
    public static List getXPATHElements(org.jdom.Document doc, String xpath)
    {
        try
        {
            // The expression is compiled on every call. Syntax errors are logged with the
            // expression and then rethrown as runtime exceptions.
            JDOMXPath xPath = new JDOMXPath(xpath);
            return xPath.selectNodes(doc);
        }
        catch (Exception e)
        {
            WLELoggerUtils.logError(logger, "core.xmlutilities.getxpathelements", new Object[] { xpath, e }, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
    }

    /**
     * Uses XPATH to get a the nodes specified by the selector.  This instance will
     * also look from within a JDOM Element node in which case the element is first
     * wrapped within a temporary JDOM Document.  The node is removed from its original
     * parent if there is one and the parent's child elements are restored after the
     * XPath query is complete.
     *
     * @param e The JDOM element we are trying to select from
     * @param xpath The XPATH expression we are trying to evaluate.
     * @return the selected nodes
     */
    public static List getXPATHElements(Element e, String xpath)
    {
        List kids = null; // the immediate children of subject node's parent
        org.jdom.Document doc = null; // temp JDOM document
        Element parent = null; // tmp node

        // true if the JDOM node passed in to this method is removed from its current document.
        boolean newRoot = false;

        if (!e.isRootElement())
        {
            parent = e.getParentElement();
            if (parent == null)
            {
                // A parentless, non-root element is wrapped directly. The finally block detaches
                // it again, so it leaves this method parentless as it came in.
                doc = new org.jdom.Document(e);
                newRoot = true;
            }
            else
            {
                // An element with a parent cannot become a document root. Instead of detaching
                // only e, all of the parent's content is detached so the whole set can be restored in
                // order afterwards. The copy is needed because the live list shrinks as each child
                // is detached.
                kids = new ArrayList(e.getParentElement().getContent());
                for (Iterator it = kids.listIterator(); it.hasNext(); )
                {
                    org.jdom.Content temp = ((org.jdom.Content) it.next());
                    temp.detach();
                }

                doc = new org.jdom.Document(e);
                newRoot = true;
            }
        }
        else
        {
            // A root element already has a document; nothing is moved, and nothing needs
            // restoring.
            doc = e.getDocument();
        }

        try
        {
            JDOMXPath xPath = new JDOMXPath(xpath);
            // The finally block runs after the node list is built, so the returned nodes are the
            // same objects that are put back into the original tree.
            return xPath.selectNodes(doc);
        }
        catch (Exception ex)
        {
            WLELoggerUtils.logError(logger, "core.xmlutilities.getxpathelements", new Object[] { xpath, ex }, ex);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(ex);
        }
        finally
        {
            if (newRoot)
            {
                // The copied sibling list still holds e, which is attached to the temporary
                // document at this point, so e must be detached first or JDOM rejects re-adding it
                // to parent.
                e.detach();
                if (kids != null)
                {
                    // All of the parent's content goes back in its original order, so e and any
                    // text or other content keep their original positions.
                    parent.addContent(kids);
                }
            }
        }
    }

    /**
     * Uses XPATH to get the value of a node
     *
     * @param doc The JDOM document we are trying to evaluate
     * @param xpath The XPATH expression we are trying to evaluate.
     * @return the value of the selected node, or null if nothing is selected
     */
    public static String getXPATHValue(org.jdom.Document doc, String xpath)
    {
        String value = null;
        try
        {
            JDOMXPath xPath = new JDOMXPath(xpath);
            // Only the first match in document order is used. Expressions such as count() or
            // boolean() yield a Number or a Boolean rather than a node.
            Object o = xPath.selectSingleNode(doc);
            if (o instanceof Text)
            {
                value = ((Text) o).getText();
            }
            else if (o instanceof Element)
            {
                // Only the element's direct text is returned. Text inside descendant elements is
                // not included.
                value = ((Element) o).getText();
            }
            else if (o instanceof Attribute)
            {
                value = ((Attribute) o).getValue();
            }
            else if (o instanceof org.jdom.Document)
            {
                // A selected Document, for example from "/", is returned as its formatted XML.
                value = XMLUtilities.getXMLAsString((org.jdom.Document) o);
            }
            else if (o instanceof Number)
            {
                value = ((Number) o).toString();
            }
            else if (o instanceof Boolean)
            {
                value = ((Boolean) o).toString();
            }
            else
            {
                if (o != null)
                {
                    // Any other non-null result type is reported as an error rather than converted
                    // to text.
                    throw new AlraNoRuntimeException("select_single_node", new String[] { o.getClass().getName() });
                }
            }
            return value;
        }
        catch (Exception e)
        {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
    }

    /**
     * Parses the XML string and returns the root element of the resulting document.
     *
     * @param xml
     * @return
     */
    public static Element stringToElement(String xml) throws org.jdom.JDOMException
    {
        return XMLUtilities.stringToDocument(xml).getRootElement();
    }

    /**
     * Parses the XML string with a builder that rejects DOCTYPE declarations and returns the root element.
     *
     * @param xml
     * @return
     *
     */
    public static Element stringToElementSecure(String xml) throws org.jdom.JDOMException
    {
        return XMLUtilities.stringToDocumentSecure(xml).getRootElement();
    }

    public static Document stringToDom(String xml) throws AlraNoException
    {
        DocumentBuilder  builder = null;
        try
        {
            builder = getDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xml)));
            // The builder goes back to the pool only after a successful parse. After a failed
            // parse it is dropped, and a later call creates a fresh one.
            recycle(builder);
            return doc;
        }
        catch (Exception e)
        {
            throw new AlraNoException("stringToDocument(...)", e);
        }
    }

    /**
     * Parses the XML string into a JDOM document.
     *
     * @param xml
     * @return
     */
    public static org.jdom.Document stringToDocument(String xml) throws org.jdom.JDOMException
    {
        DocumentBuilder  domBuilder = null;
        Document domDoc = null;
        try
        {
            domBuilder = getDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }

        try
        {
            domDoc = domBuilder.parse(new InputSource(new StringReader(xml)));
        }
        catch (SAXException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }
        catch (IOException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }

        DOMBuilder builder = new DOMBuilder();
        org.jdom.Document doc = builder.build(domDoc);
        // Recycling waits until the DOM tree has been copied into JDOM, because reset is called on
        // the builder during recycling.
        recycle(domBuilder);
        return doc;
    }

    /**
     * Parses the XML string into a JDOM document with a builder that rejects DOCTYPE declarations.
     *
     * @param xml
     * @return
     */
    public static org.jdom.Document stringToDocumentSecure(String xml) throws org.jdom.JDOMException
    {
        DocumentBuilder  domBuilder = null;
        Document domDoc = null;
        try
        {
            domBuilder = getSecureDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }

        try
        {
            domDoc = domBuilder.parse(new InputSource(new StringReader(xml)));
        }
        catch (SAXException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }
        catch (IOException e)
        {
            throw new org.jdom.JDOMException("stringToDocument(...)", e);
        }

        DOMBuilder builder = new DOMBuilder();
        org.jdom.Document doc = builder.build(domDoc);
        recycleSecure(domBuilder);
        return doc;
    }

    /**
     * Asserts that the structure of master is equal to the sturcture of structure by verifying the structure of all
     * child nodes and the attributes of the corresponding element. The name of the root elements must match. Except if
     * the structure Element has an attribute named twIgnore with a valule of "true" (non case sensitive). Note that this
     * method assumes the order of child elements is identical.
     *
     * @param master
     * @param structure
     * @param twTrimText
     */
    public static void assertStructure(Element master, Element structure, boolean twTrimText) throws AlraNoException
    {
        // Compare master and structure Elements
        if (!master.getName().equals(structure.getName()))
        {
            throw new AlraNoException(Messages.getMessage("core.XMLUtilities.assertStructure_elementNamesDifferent",
                XMLUtilities.getXMLAsString(master), new Object[] { XMLUtilities.getXMLAsString(structure) }));
        }

        // verify if the structure element has the twIgnore attribute set to true
        // in which case we stop the comparison.
        if ((structure.getAttributeValue("twIgnore") != null)
            && structure.getAttributeValue("twIgnore").trim().equalsIgnoreCase("true"))
        {
            // twIgnore skips the attribute, child and text checks for this element and its whole
            // subtree. The element names above have already been compared.
            return;
        }

        // Verify that the attributes are the same
        Iterator attrIterator = structure.getAttributes().iterator();
        // Only attributes present on structure are checked. Extra attributes on master are
        // allowed, and one missing from master compares against null and fails.
        while (attrIterator.hasNext())
        {
            Attribute attribute = (Attribute) attrIterator.next();
            String value = master.getAttributeValue(attribute.getName());
            if (!attribute.getValue().equals(value))
            {
                throw new AlraNoException(Messages.getMessage("core.XMLUtilities.assertStructure_differentAttributes",
                    attribute.getName(), new Object[] { XMLUtilities.getXMLAsString(master),
                        XMLUtilities.getXMLAsString(structure) }));
            }
        }

        // Recursively compare child nodes
        Iterator elementsIterator = structure.getChildren().iterator();
        int index = 0;
        while (elementsIterator.hasNext())
        {
            Element currentStructure = (Element) elementsIterator.next();
            // Children are matched by position. Extra master children are ignored, and if master
            // has fewer children, get throws IndexOutOfBoundsException instead of a
            // AlraNoException.
            Element currentMaster = (Element) master.getChildren().get(index); // Todo: A more robust method would be
            // to
            // find the master that actually matches
            // the structure element.
            assertStructure(currentMaster, currentStructure, twTrimText);
            index++;
        }

        // Compare the text
        if (structure.getText() != null)
        {
            // getText gives only the element's direct text. When twTrimText is set, both sides are
            // trimmed, so " a " matches "a".
            String temp = master.getText();
            String structureTemp = structure.getText();
            if (twTrimText)
            {
                temp = temp.trim();
                structureTemp = structureTemp.trim();
            }
            if (!structureTemp.equals(temp))
            {
                throw new AlraNoException(Messages.getMessage("core.XMLUtilities.assertStructure_differentText",
                    XMLUtilities.getXMLAsString(master), new Object[] { XMLUtilities.getXMLAsString(structure) }));
            }
        }
        else
        {
            if (master.getText() != null)
            {
                throw new AlraNoException(Messages.getMessage("core.XMLUtilities.assertStructure_differentText",
                    XMLUtilities.getXMLAsString(master), new Object[] { XMLUtilities.getXMLAsString(structure) }));
            }
        }
    }

    /**
     * Create a new Element with the given name and text content
     *
     * @param name
     * @param text
     * @return
     */
    public static Element createElementWithText(String name, String text)
    {
        // The text is added as a single Text child of the new element.
        Element result = new Element(name);
        result.addContent(text);
        return result;
    }
    
    /**
     * Maximum size of the document builder pools
     */
    private final static int MAX_POOL_SIZE = 5;
    
    private static DocumentBuilderFactory factory = null;
    private static DocumentBuilderFactory secureFactory = null;
    private static Stack<DocumentBuilder> builders = new Stack<DocumentBuilder>();
    /**
     * Plain and secure builders have separate pools, so a builder from one factory is never handed
     * out by the other. Builders from getSecureDocumentBuilder must go back through recycleSecure
     * only.
     */
    private static Stack<DocumentBuilder> secureBuilders = new Stack<DocumentBuilder>();
    
    public static DocumentBuilder getDocumentBuilder()
        throws ParserConfigurationException
    {
        // Creating the factory and calling newDocumentBuilder both happen under the pool lock, so
        // the shared factory is set up once and is never used by two threads at the same time.
        synchronized (builders)
        {
            if (! builders.empty())
            {
                return builders.pop();
            }
            
            if (factory == null)
            {
                factory = DocumentBuilderFactory.newInstance();
                
                // External general and parameter entities are not resolved, external DTDs are not
                // loaded, and XInclude is off. A DOCTYPE itself is still accepted by these
                // builders.
                factory.setNamespaceAware(true);
                factory.setXIncludeAware(false);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            }
            
            return factory.newDocumentBuilder();
        }
    }
    
    public static DocumentBuilder getSecureDocumentBuilder()
        throws ParserConfigurationException
    {
        synchronized (secureBuilders)
        {
            if (! secureBuilders.empty())
            {
                return secureBuilders.pop();
            }
            
            if (secureFactory == null)
            {
                secureFactory = DocumentBuilderFactory.newInstance();
    
                secureFactory.setNamespaceAware(true);
                secureFactory.setExpandEntityReferences(false);
                secureFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                // Any input that contains a DOCTYPE declaration fails to parse. The
                // stringTo...Secure methods report this as a JDOMException.
                secureFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            
            return secureFactory.newDocumentBuilder();
        }
    }
    
    public static void recycle(DocumentBuilder builder)
    {
        if (builder == null)
        {
            return;
        }

        // Resetting before pooling keeps parser state from one caller from reaching the next. It
        // runs outside the lock, so the caller must not use the builder after this call.
        builder.reset();
        
        synchronized (builders)
        {
            // At most five builders are kept. Extra ones are dropped and left to garbage
            // collection; the pool is LIFO, so the most recently returned builder is reused first.
            if (builders.size() < MAX_POOL_SIZE)
            {
                builders.push(builder);
            }
        }
    }
    
    public static void recycleSecure(DocumentBuilder builder)
    {
        if (builder == null)
        {
            return;
        }

        builder.reset();
        
        synchronized (secureBuilders)
        {
            if (secureBuilders.size() < MAX_POOL_SIZE)
            {
                secureBuilders.push(builder);
            }
        }
    }
}
