/*
 * Pairs a SharePoint site template's name with its template string in a Serializable bean; the
 * setters store values unchecked, and each stays null until set.
 */
package com.alvilin.core.config.office;

import java.io.Serializable;

/**
 * A named SharePoint site template.
 */
public class SiteTemplateConfig implements Serializable {
   private static final long serialVersionUID = 1L;

   private String name;
   private String template;

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getTemplate() {
      return template;
   }

   public void setTemplate(String template) {
      this.template = template;
   }
}
