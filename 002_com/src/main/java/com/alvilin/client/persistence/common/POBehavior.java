package com.alvilin.client.persistence.common;

/**
 * Process-wide switches of PO handling. Caching of POs is on unless switched off.
 */
public final class POBehavior {
   private static volatile boolean cacheEnabled = true;

   private POBehavior() {
   }

   public static boolean isCacheEnabled() {
      return cacheEnabled;
   }

   public static void setCacheEnabled(boolean enabled) {
      cacheEnabled = enabled;
   }
}
