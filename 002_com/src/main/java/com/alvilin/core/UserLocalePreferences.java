package com.alvilin.core;

import java.io.Serializable;

/**
 * Convenience class to serialize user locale preferences
 */
public class UserLocalePreferences implements Serializable
{

   private static final long serialVersionUID = 1L;

   private String locale;
   /**
    * Defaults to false, which means an exact locale match.
    */
   private boolean isFallback = false; // indicate whether this locale is a fallback locale; otherwise, it is the found exact match to the correct locale

   public UserLocalePreferences()
   {
   }

   public String getLocale()
   {
      return locale;
   }

   public void setLocale(String locale)
   {
      this.locale = locale;
   }

   @Override
   public String toString()
   {
      // isFallback is not part of the text.
      return "UserLocalePreferences[" + "locale=" + locale + ", " + "]";
   }

   public boolean isFallback()
   {
      return isFallback;
   }

   public void setFallback(boolean isFallback)
   {
      this.isFallback = isFallback;
   }

}
