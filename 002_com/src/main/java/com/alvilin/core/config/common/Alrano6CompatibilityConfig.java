/*
 * Serializable holder for one setting, the default process application's short name, which stays
 * null until the setter runs and is returned unchanged.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class Alrano6CompatibilityConfig implements Serializable
{

   private static final long serialVersionUID = 1L;
   
   /**
    * The short name of the default process application.
    */
   public String getDefaultProcessAppShortName()
   {
      return defaultProcessAppShortName;
   }

   public void setDefaultProcessAppShortName(String defaultProcessAppShortName)
   {
      this.defaultProcessAppShortName = defaultProcessAppShortName;
   }

   private String defaultProcessAppShortName;
}
