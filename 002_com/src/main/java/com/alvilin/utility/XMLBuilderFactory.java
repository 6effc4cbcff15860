package com.alvilin.utility;

import org.jdom.input.SAXBuilder;

/**
 * Makes JDOM builders that do not fetch external DTDs or entities, so that parsing a document
 * never reads other files or the network.
 */
public class XMLBuilderFactory {

   private XMLBuilderFactory() {
   }

   /**
    * A new, non-validating builder on each call (builders are not thread-safe).
    */
   public static SAXBuilder getSAXBuilder() {
      SAXBuilder builder = new SAXBuilder(false);
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      return builder;
   }
}
