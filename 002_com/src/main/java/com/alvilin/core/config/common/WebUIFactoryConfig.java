/*
 * Holds a class name together with an array of name/value parameters. getParameterValue finds a
 * single value by name with a linear scan.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class WebUIFactoryConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String className;
   private ProcessItemComponentParamConfig[] param;

   public String getClassName()
   {
      return className;
   }

   public void setClassName(String className)
   {
      this.className = className;
   }

   public ProcessItemComponentParamConfig[] getParam()
   {
      return param;
   }

   public void setParam(ProcessItemComponentParamConfig[] param)
   {
      this.param = param;
   }

   /**
    * The first matching entry wins. It returns null when param is null or nothing matches, and a
    * null name throws NullPointerException once the array has any entries.
    */
   public String getParameterValue(String name)
   {
      if (param != null)
      {
         for (int i=0; i<param.length; i++)
         {
            if (name.equals(param[i].getName()))
            {
               return param[i].getValue();
            }
         }
      }
      return null;
   }

}
