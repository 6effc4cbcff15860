/*
 * Task status entry with a name and an id; getDisplayName turns them into a localized label.
 */
package com.alvilin.core.config.common;

import com.alvilin.client.persistence.common.LibraryNLS;

import java.io.Serializable;
import java.util.Locale;

public class TaskStatusConfig implements Serializable
{
   private static final long serialVersionUID = 1L;
   
   private String name;
   private String id;
   
   private final String keySuffix = ".displayName";
   
   /**
    * @return the name
    */
   public String getName()
   {
      return name;
   }

   
   public String getDisplayName(Locale locale)
   {
      // The key is the name with all spaces removed, so In Progress looks up InProgress under this
      // id; a null name throws NullPointerException here, and a null lookup result falls back to
      // the unmodified name.
      String taskStatus = LibraryNLS.getPropertyDisplayName(getId(), getName().replace(" ", ""), locale);
      if (taskStatus == null)
         taskStatus = getName();
      return taskStatus;
   }
   /**
    * @param name the name to set
    */
   public void setName(String name)
   {
      this.name = name;
   }

   
   /**
    * @return the id
    */
   public String getId()
   {
      return id;
   }

   
   /**
    * @param id the id to set
    */
   public void setId(String id)
   {
      this.id = id;
   }

}
