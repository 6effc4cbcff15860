package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * A script type: its name and the class that handles it.
 */
public class ScriptTypeConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String name;
   private String className;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getClassName()
   {
      return className;
   }

   public void setClassName(String className)
   {
      this.className = className;
   }
}
