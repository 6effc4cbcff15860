/*
 * Holds one LDAP option in a Serializable bean; name and value are stored exactly as given, with
 * no check, and each stays null until set.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * One LDAP option as a name and value pair.
 */
public class LdapOptionConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String name;
   private String value;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getValue()
   {
      return value;
   }

   public void setValue(String value)
   {
      this.value = value;
   }
}
