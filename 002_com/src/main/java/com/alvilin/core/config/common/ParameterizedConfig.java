/*
 * Base holder of a name/value parameter array, with lookup by name.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class ParameterizedConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private ProcessItemComponentParamConfig[] param;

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
      // The scan is linear and the first exact match wins. It returns null when nothing matches,
      // and it needs param to be set.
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
