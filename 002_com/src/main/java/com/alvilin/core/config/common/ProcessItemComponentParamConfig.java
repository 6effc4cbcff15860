package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * One named parameter of a component or factory; names match case-sensitively.
 */
public class ProcessItemComponentParamConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String name;
   private String value;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getValue()
   {
      return value;
   }

   public void setValue(String value)
   {
      this.value = value;
   }
}
