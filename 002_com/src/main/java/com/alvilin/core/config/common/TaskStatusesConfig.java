/*
 * Serializable wrapper around an array of task status entries; the setter stores the given array
 * itself and the getter returns it, null until set.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class TaskStatusesConfig implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   private TaskStatusConfig[] taskStatus;

   
   /**
    * @return the taskStatus
    */
   public TaskStatusConfig[] getTaskStatus()
   {
      return taskStatus;
   }

   
   /**
    * @param taskStatus the taskStatus to set
    */
   public void setTaskStatus(TaskStatusConfig[] taskStatus)
   {
      this.taskStatus = taskStatus;
   }

}
