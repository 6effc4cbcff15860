/*
 * Holds the array of catalog entries. Both getters return the same array reference, and that
 * reference is null until it is set.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * Holds the configured XML catalogs.
 *
 */
public class XmlCatalogManagerConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private XmlCatalogConfig[] xmlCatalog;

   /**
    * Delegates to getXmlCatalog, so the plural and singular names always return the same array.
    */
   public XmlCatalogConfig[] getXmlCatalogs()
   {
      return getXmlCatalog();
   }

   public XmlCatalogConfig[] getXmlCatalog()
   {
      return xmlCatalog;
   }

   public void setXmlCatalog(XmlCatalogConfig[] xmlCatalog)
   {
      this.xmlCatalog = xmlCatalog;
   }

}
