/*
 * Converts Axiom XML elements to bytes or strings and back, for storage and for Java object
 * serialization. Byte output serializes the element to text and encodes it as UTF-8, optionally
 * passing it through the DAOHelper compression helpers; parsing runs a StAX reader through an
 * Axiom builder. Each parse takes an XMLInputFactory from a small shared pool with
 * getXMLInputFactory and hands it back with recycle once the document element is built.
 * writeObject and readObject form a matched pair on the two streams.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.core.AlraNoException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;

/**
 * Helper class to support serialization of {@link OMElement} with Axiom.
 */
public class XMLSerializationHelper {

  /**
   * Shared by all threads; each access synchronizes on this stack so that the empty check and pop,
   * or the size check and push, happen as one step.
   */
  private static Stack<XMLInputFactory> xmlInputFactories = new Stack<>();
  /**
   * Caps the idle factories kept: if seven parses run at once, seven factories are created, but
   * only the first five handed back are kept.
   */
  private static final int MAX_POOL_SIZE = 5;

  private static final String UTF8 = "UTF-8";

  public static byte[] toBytesWithCompression(OMElement xml) throws XMLStreamException, IOException {
    if (null == xml) {
      return null;
    }
    return com.alvilin.client.persistence.common.DAOHelper.compressBytesIfNeeded(toBytes(xml));
  }

  public static byte[] toBytes(OMElement xml) throws XMLStreamException {
    if (null == xml) {
      return null;
    }
    StringWriter writer = new StringWriter();
    xml.serialize(writer);
    try {
      return writer.toString().getBytes(UTF8);
    } catch (UnsupportedEncodingException ex) {
      throw new XMLStreamException(ex);
    }
  }

  public static OMElement fromBytesWithDecompression(byte[] serialized) throws XMLStreamException, IOException, AlraNoException {
    return fromBytes(com.alvilin.client.persistence.common.DAOHelper.decompressBytesIfNeeded(serialized));
  }

  public static OMElement fromBytes(byte[] serialized) throws XMLStreamException {
    // Null and empty input both give null, matching toBytes, which returns null for a null
    // element.
    if (null == serialized || serialized.length == 0) {
      return null;
    }

    ByteArrayInputStream bais = new ByteArrayInputStream(serialized);
    XMLInputFactory factory = getXMLInputFactory();
    XMLStreamReader reader = factory.createXMLStreamReader(bais);
    StAXOMBuilder builder = new StAXOMBuilder(reader);
    OMElement element = builder.getDocumentElement();
    // Recycling happens only after parsing succeeds; if an exception is thrown first, the factory
    // is not returned and a later call creates a new one.
    recycle(factory);
    return element;
  }

  private static OMElement fromString(String xmlString) throws IOException {
    try {
      StringReader r = new StringReader(xmlString);
      XMLInputFactory factory = getXMLInputFactory();
      XMLStreamReader reader = factory.createXMLStreamReader(r);
      StAXOMBuilder builder = new StAXOMBuilder(reader);
      OMElement element = builder.getDocumentElement();
      recycle(factory);
      return element;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  /**
   * The element must not be null, since it is serialized directly.
   */
  public static void writeObject(OMElement xml, ObjectOutputStream out) throws IOException {
    try {
      StringWriter writer = new StringWriter();
      xml.serialize(writer);

      String text = writer.toString();
      // Written as an object, which has no length limit (writeUTF stops at 65535 bytes).
      // readObject must read it back with readObject.
      out.writeObject(text);

    } catch (javax.xml.stream.XMLStreamException e) {
      throw new IOException(e);
    }
  }

  public static OMElement readObject(ObjectInputStream in) throws IOException {
    try {
      String text = (String) in.readObject();
      return fromString(text);
    } catch (Exception e) {
      // IOExceptions pass through unchanged; ClassNotFoundException, a ClassCastException from a
      // non-String object, and parse failures are wrapped in IOException.
      if (e instanceof IOException)
        throw (IOException) e;
      else
        throw new IOException(e);
    }
  }

  /**
   * Takes a factory from the pool, or creates a new one if the pool is empty.
   */
  private static XMLInputFactory getXMLInputFactory() {
    synchronized (xmlInputFactories) {
      if (!xmlInputFactories.empty()) {
        return xmlInputFactories.pop();
      } else {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // external entities are never resolved
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return factory;
      }
    }
  }

  /**
   * Returns a factory to the pool unless the pool is already full.
   */
  private static void recycle(XMLInputFactory factory) {

    if (factory == null)
      return;

    synchronized (xmlInputFactories) {
      if (xmlInputFactories.size() < MAX_POOL_SIZE) {
        xmlInputFactories.push(factory);
      }
    }

  }

}
