package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * Class name plus named parameters for a component's Swing UI factory.
 */
public class SwingUIFactoryConfig implements Serializable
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
}
