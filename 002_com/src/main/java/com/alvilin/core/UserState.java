/*
 * Two user states, each paired with the integer stored for it and a lowercase name; fromDBValue
 * maps a stored integer back to its state.
 */
package com.alvilin.core;

import java.util.HashMap;
import java.util.Map;

public enum UserState  {
   
   ACTIVATED(0, "activated"), 
   DEACTIVATED(1, "deactivated");
   
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2016.\n\n";
   private Integer dbValue;
   private String name;
   /**
    * Filled once when the enum loads. fromDBValue returns null for a value with no state, such as
    * 2.
    */
   private static final Map<Integer, UserState> typesByDBValue = new HashMap<Integer, UserState>();
   static {
      for(UserState type: UserState.values()) {
         typesByDBValue.put(type.getDBValue(), type);
      }
   }
   
   UserState(Integer state, String name) {
      this.dbValue = state;
      this.name = name;
   }

   public Integer getDBValue() {
      return dbValue;
   }
   
   public String getName() {
      return name;
   }
   
   public static UserState fromDBValue(Integer dbValue)
   {
      return typesByDBValue.get(dbValue);
   }

}
