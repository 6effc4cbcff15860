package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * Maps a JavaScript name to the Java system class behind it.
 */
public class JSMappingsSystemClassConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String name;
   private String javaClass;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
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
