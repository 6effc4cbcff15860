/*
 * Holds one SharePoint connection's name and URL in a Serializable bean; neither value is checked
 * or parsed, so each stays null until set.
 */
package com.alvilin.core.config.office;

import java.io.Serializable;

/**
 * A named SharePoint connection and its URL.
 */
public class ConnectionConfig implements Serializable {
   private static final long serialVersionUID = 1L;

   private String name;
   private String url;

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getUrl() {
      return url;
   }

   public void setUrl(String url) {
      this.url = url;
   }
}
