/*
 * Plain serializable holder of three int limits: flows per sim instance, and server-side and
 * client-side in-memory timeline sizes. Each field starts at 0 until set, and the setters store
 * any int, including zero or negatives, without checks.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class OptimizerConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private int maxFlowsPerSimInstance;
   private int maxServerInMemoryTimelineSize;
   private int maxClientInMemoryTimelineSize;

   public int getMaxFlowsPerSimInstance()
   {
      return maxFlowsPerSimInstance;
   }

   public void setMaxFlowsPerSimInstance(int maxFlowsPerSimInstance)
   {
      this.maxFlowsPerSimInstance = maxFlowsPerSimInstance;
   }

   public int getMaxServerInMemoryTimelineSize()
   {
      return maxServerInMemoryTimelineSize;
   }

   public void setMaxServerInMemoryTimelineSize(int maxServerInMemoryTimelineSize)
   {
      this.maxServerInMemoryTimelineSize = maxServerInMemoryTimelineSize;
   }

   public int getMaxClientInMemoryTimelineSize()
   {
      return maxClientInMemoryTimelineSize;
   }

   public void setMaxClientInMemoryTimelineSize(int maxClientInMemoryTimelineSize)
   {
      this.maxClientInMemoryTimelineSize = maxClientInMemoryTimelineSize;
   }
}
