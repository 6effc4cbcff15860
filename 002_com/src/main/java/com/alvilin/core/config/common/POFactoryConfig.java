/*
 * Names a factory class and carries its name/value parameters; getParameterValue scans them in
 * order.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class POFactoryConfig implements Serializable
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

   public String getParameterValue(String name)
   {
      // This needs param to be set and name to be non-null. The first entry with an equal name
      // wins, and null is returned when none matches.
      for (int i = 0; i < param.length; i++)
      {
         if (name.equals(param[i].getName()))
         {
            return param[i].getValue();
         }
      }

      return null;
   }
}
