/*
 * Accumulates a call count and a summed duration; each setDuration call adds to the total instead
 * of replacing it.
 */
package com.alvilin.instrumentation.log.tools;

public class PeriodData {

   private long duration = 0L;
   private int instanceCount = 0;

   public void setInstanceCount() {
      instanceCount++;
   }

   public int getInstanceCount() {
      return instanceCount;
   }

   public void setDuration(long duration) {
      this.duration+=duration;
   }

   public long getDuration() {
      return duration;
   }
}
