/*
 * Plain holder for process monitor settings with no validation. Setters store whatever they are
 * given. Until set, enabled is false, the two inactive-unit limits are 0, and cleanupInterval is
 * 30.
 */
package com.alvilin.core.config.server;

public class ProcessMonitorConfig {
   private boolean enabled;
   private int maxInactiveProcessUnits;
   private int maxInactiveServiceUnits;
   private int cleanupInterval = 30;

   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public int getMaxInactiveProcessUnits() {
      return maxInactiveProcessUnits;
   }

   public void setMaxInactiveProcessUnits(int maxInactiveProcessUnits) {
      this.maxInactiveProcessUnits = maxInactiveProcessUnits;
   }

   public int getMaxInactiveServiceUnits() {
      return maxInactiveServiceUnits;
   }

   public void setMaxInactiveServiceUnits(int maxInactiveServiceUnits) {
      this.maxInactiveServiceUnits = maxInactiveServiceUnits;
   }

   public int getCleanupInterval() {
      return cleanupInterval;
   }

   public void setCleanupInterval(int cleanupInterval) {
      this.cleanupInterval = cleanupInterval;
   }

}
