/*
 * Holds the name, catalog file and base URI of one XML catalog entry, with plain accessors.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * A single XML external catalog.
 *
 */
public class XmlCatalogConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String name;
   private String catalogFile;
   private String baseURI;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getCatalogFile()
   {
      return catalogFile;
   }

   public void setCatalogFile(String catalogFile)
   {
      this.catalogFile = catalogFile;
   }

   /**
    * The field is named baseURI, but the accessors make the bean property name baseUri.
    */
   public String getBaseUri()
   {
      return baseURI;
   }

   public void setBaseUri(String baseURI)
   {
      this.baseURI = baseURI;
   }

}
