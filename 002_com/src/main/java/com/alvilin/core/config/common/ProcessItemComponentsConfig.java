/*
 * Holds the array of component configs and looks one up by its exact name.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class ProcessItemComponentsConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private ProcessItemComponentConfig[] component;

   public ProcessItemComponentConfig[] getComponent()
   {
      return component;
   }

   public void setComponent(ProcessItemComponentConfig[] component)
   {
      this.component = component;
   }

   public ProcessItemComponentConfig getComponentByName(String name)
   {
      // The first component with an equal name wins. Unlike the parameter lookups, a missing name
      // throws a RuntimeException that carries the name instead of returning null. The array must
      // be set first.
      for (int i = 0; i < component.length; i++)
      {
         if (name.equals(component[i].getName()))
         {
            return component[i];
         }
      }

      throw new RuntimeException("Unregistered component: " + name);
   }

}
