/*
 * Serializable holder of a master push-messaging switch and a list of per-type notification
 * entries, which answers whether each of six named notifications is on. Every public query goes
 * through the private isEnabled(String). When the master switch is off it decides; when it is on,
 * the first entry whose type equals the requested name decides. A type with no entry follows the
 * master switch. Entries are set and read as arrays but stored as a list.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebMessagingPushConfig implements Serializable {

   public static final String COPYRIGHT = "Copyright IBM Corporation 2011, 2014"; //$NON-NLS-1$

   private static final long serialVersionUID = -7994930518528405006L;

   private boolean enabled = true;

   private List<WebMessagingConfig> notification = new ArrayList<WebMessagingConfig>();

   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * For example, with the master switch on and an entry {NOTIFY_TASK_RESOURCE_ASSIGNED, off},
    * that type gives false and every other type gives true; with the master switch off, all types
    * give false.
    */
   private boolean isEnabled(String type) {
      // Ask , if the push messaging is enabled
      boolean result = enabled;
      // If it is enabled check, if the specific push notification is enabled
      if (enabled && notification != null) {
         for (WebMessagingConfig aNotification : notification) {
            // The break stops at the first match, so when types are duplicated only the earliest
            // entry counts; entries with a null type are skipped.
            if ((aNotification.getType() != null) && (aNotification.getType().equals(type))) {
               result = aNotification.isEnabled();
               break;
            }
         }
      }
      return result;
   }

   public WebMessagingConfig[] getWebMessaging() {
      if (notification != null) {
         // A fresh array sized to the list is filled and returned, so callers get their own array.
         WebMessagingConfig[] webmessagings = new WebMessagingConfig[notification.size()];
         return notification.toArray(webmessagings);
      }
      return new WebMessagingConfig[0];
   }

   public void setWebMessaging(WebMessagingConfig[] webmessagings) {
      if (webmessagings != null) {
         // Arrays.asList wraps the caller's array as a fixed-size list backed by it, so later
         // writes to that array change these answers.
         notification = Arrays.asList(webmessagings);
      } else {
         notification = new ArrayList<WebMessagingConfig>();
      }
   }

   public boolean isTaskResourceAssignedNotificationEnabled() {
      return isEnabled(WebMessagingConfig.NOTIFY_TASK_RESOURCE_ASSIGNED);
   }

   public boolean isTaskCollaborationInviteNotificationEnabled() {
      return isEnabled(WebMessagingConfig.NOTIFY_TASK_COLLABORATION_INVITE);
   }

   public boolean isProcessCommentTaggedNotificationEnabled() {
      return isEnabled(WebMessagingConfig.NOTIFY_PROCESS_COMMENT_TAGGED);
   }
   
   public boolean isTaskResourceAssignedTaskListPushEnabled() {
      return isEnabled(WebMessagingConfig.TASKLIST_TASK_RESOURCE_ASSIGNED);
   }

   public boolean isTaskFieldChangedTaskListPushEnabled() {
      return isEnabled(WebMessagingConfig.TASKLIST_TASK_FIELD_CHANGED);
   }
     
   public boolean isAdhocActivityStatusChangedPushEnabled() {
      return isEnabled(WebMessagingConfig.ADHOC_ACTIVITY_STATUS_CHANGED);
   }
}
