/*
 * Serializable entry that pairs a notification type string with an on/off flag, plus the six type
 * names that the push configuration looks up. enabled defaults to true, so an entry that only
 * names its type counts as switched on.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;

public class WebMessagingConfig implements Serializable {

   public static final String COPYRIGHT =
      "Copyright IBM Corporation 2011, 2014"; //$NON-NLS-1$
   
   private static final long serialVersionUID = 7432820792007047141L;

   private boolean enabled = true;

   private String type;
   
   /**
    * Each constant's value equals its own name. A type string set through setType must match one
    * exactly, case included, to be found by the push configuration.
    */
   public final static String NOTIFY_TASK_RESOURCE_ASSIGNED = "NOTIFY_TASK_RESOURCE_ASSIGNED";
   public final static String NOTIFY_TASK_COLLABORATION_INVITE = "NOTIFY_TASK_COLLABORATION_INVITE";
   public final static String NOTIFY_PROCESS_COMMENT_TAGGED = "NOTIFY_PROCESS_COMMENT_TAGGED";
   public final static String TASKLIST_TASK_RESOURCE_ASSIGNED = "TASKLIST_TASK_RESOURCE_ASSIGNED";
   public final static String TASKLIST_TASK_FIELD_CHANGED = "TASKLIST_TASK_FIELD_CHANGED";
   public final static String ADHOC_ACTIVITY_STATUS_CHANGED = "ADHOC_ACTIVITY_STATUS_CHANGED";
   
   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String getType() {
      return type;
   }
   
   public void setType(String type) {
      this.type = type;
   }
}
