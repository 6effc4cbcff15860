/*
 * Pairs one web service name with a schema namespace. WebServicesCommonConfig finds these entries
 * by comparing its requested name with getWebserviceName.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class WebServicesOverrideDefaultsConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String webserviceName;
   private String schemaNamespace;

   public String getSchemaNamespace()
   {
      return schemaNamespace;
   }

   public void setSchemaNamespace(String schemaNamespace)
   {
      this.schemaNamespace = schemaNamespace;
   }

   public String getWebserviceName()
   {
      return webserviceName;
   }

   public void setWebserviceName(String webserviceName)
   {
      this.webserviceName = webserviceName;
   }

}
