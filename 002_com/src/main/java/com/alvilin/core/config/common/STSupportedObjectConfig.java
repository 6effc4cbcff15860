/*
 * Pairs a Java class name with a helper name; both are plain strings, null until set, and nothing
 * here loads them.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class STSupportedObjectConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String javaClass;
   private String helper;

   public String getHelper()
   {
      return helper;
   }

   public void setHelper(String helper)
   {
      this.helper = helper;
   }

   public String getJavaClass()
   {
      return javaClass;
   }

   public void setJavaClass(String javaClass)
   {
      this.javaClass = javaClass;
   }

}
