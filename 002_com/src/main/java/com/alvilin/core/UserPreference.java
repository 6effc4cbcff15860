/*
 * Serializable holder for one user's preferences: time zone, locale, bidirectional text settings,
 * an alert flag and the name of an assumed user. Every value is a plain field with a getter and
 * setter, and unset values stay null or false.
 */
package com.alvilin.core;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Convenience class to manage all user preferences
 */
public class UserPreference implements Serializable
{
   private static final long serialVersionUID = 1L;
   public static final String SESSION_KEY = "userPreference";

   private TimeZone timeZone = null;
   private Locale locale = null;
   private boolean alertOnAssignAndRun;
   private String assumeName = null; // Reference to the imposter user

   public TimeZone getTimeZone()
   {
      return timeZone;
   }

   /**
    * Created with each instance and has no setter, so toString can call it directly. It is
    * package-visible.
    */
   BidiPreferences bidiPreferences = new BidiPreferences();
   
   public BidiPreferences getBidiPreferences()
   {
      return bidiPreferences;
   }

   public void setTimeZone(TimeZone tz)
   {
      timeZone = tz;
   }

   public Locale getLocale()
   {
      return locale;
   }

   public void setLocale(Locale l)
   {
      locale = l;
   }

   public String getAssumeName()
   {
      return assumeName;
   }

   public void setAssumeName(String assumeName)
   {
      this.assumeName = assumeName;
   }

   public boolean isAlertOnAssignAndRun()
   {
      return alertOnAssignAndRun;
   }

   public void setAlertOnAssignAndRun(boolean aAlertOnAssignAndRun)
   {
      alertOnAssignAndRun = aAlertOnAssignAndRun;
   }
   
   /**
    * Leaves out alertOnAssignAndRun, and prints "null" for fields that are unset.
    */
   public String toString()
   {
      StringBuilder b = new StringBuilder(200);
      b.append("UserPreference[");
      b.append("timezone=").append(timeZone).append(",");
      b.append("locale=").append(locale).append(",");
      b.append("assumeName=").append(assumeName).append(",");
      b.append("bidiPreferences=").append(bidiPreferences.toString());
      b.append("]");
      return b.toString();
   }

}
