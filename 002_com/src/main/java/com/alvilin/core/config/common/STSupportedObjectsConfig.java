/*
 * Groups a conversion helper name, an array of JSMappingsSystemClassConfig entries and an array of
 * STSupportedObjectConfig entries. The setters keep the passed arrays themselves rather than
 * copies, so later changes to those arrays show through the getters. Unset fields stay null.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class STSupportedObjectsConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String conversionHelper;
   private JSMappingsSystemClassConfig[] systemClass;
   private STSupportedObjectConfig[] supportedObject;

   public String getConversionHelper()
   {
      return conversionHelper;
   }

   public void setConversionHelper(String conversionHelper)
   {
      this.conversionHelper = conversionHelper;
   }

   public STSupportedObjectConfig[] getSupportedObject()
   {
      return supportedObject;
   }

   public void setSupportedObject(STSupportedObjectConfig[] supportedObject)
   {
      this.supportedObject = supportedObject;
   }

   public JSMappingsSystemClassConfig[] getSystemClass() {
      return systemClass;
   }

   public void setSystemClass(JSMappingsSystemClassConfig[] systemClass) {
      this.systemClass = systemClass;
   }

}
