package com.alvilin.client.persistence.common;

/**
 * Per-thread switch for model object events, on by default. A thread turns it off while it
 * changes many objects at once (loading, importing) so that no listener or validation runs.
 */
public final class EventSwitch {
   private static final ThreadLocal<Boolean> on = new ThreadLocal<Boolean>() {
      @Override
      protected Boolean initialValue() {
         return Boolean.TRUE;
      }
   };

   private EventSwitch() {
   }

   public static boolean isOn() {
      return on.get();
   }

   public static void setOn(boolean value) {
      on.set(value);
   }
}
