/*
 * Holds two lists of user attribute names for REST access, one for public attributes and one for
 * attributes a user may manage themselves. Both start as empty arrays, and toString prints each
 * list's contents.
 */
package com.alvilin.core.config.server;

public class  UserAttributeValuesRESTAuthorization {

   public static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2011, 2014.\n\n"; //$NON-NLS-1$

   /**
    * The empty default lets callers iterate without a null check until a setter runs, though
    * setters may still store null.
    */
   private String[] publicAttribute = new String[0];
   
   private String[] selfManageableAttribute = new String[0];
   
   public String[] getSelfManageableAttribute() {
      return selfManageableAttribute;
   }

   public void setSelfManageableAttribute(String[] selfManageableAttribute) {
      this.selfManageableAttribute = selfManageableAttribute;
   }

   public String[] getPublicAttribute() {
      return publicAttribute;
   }

   public void setPublicAttribute(String[] publicAttribute) {
      this.publicAttribute = publicAttribute;
   }

   @Override
   public String toString() {
      return "[publicAttributes=" + java.util.Arrays.toString(publicAttribute) + ", selfManageableAttributes="
            + java.util.Arrays.toString(selfManageableAttribute) + "]";
   }
}
