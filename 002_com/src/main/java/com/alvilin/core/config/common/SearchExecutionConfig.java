package com.alvilin.core.config.common;

import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.io.Serializable;

/**
 * Contains configuration for search execution including indexing.
 * 
 */
public class SearchExecutionConfig implements Serializable
{
   public static final String COPYRIGHT = "(C) Copyright Example Corporation 2001, 2015.";

   private static final long serialVersionUID = 1L;

   /**
    * Kept as an unparsed string. It is null until set and not validated here.
    */
   private String indexSearchMaxHits;

   @DefaultValueSafe
   private String javascriptSearchMaxHits = "2147483647";

   private String procedure;

   public String getIndexSearchMaxHits()
   {
      return indexSearchMaxHits;
   }

   public void setIndexSearchMaxHits(String indexSearchMaxHits)
   {
      this.indexSearchMaxHits = indexSearchMaxHits;
   }

   /**
    * Null, or a value of 0 or less, reads as Integer.MAX_VALUE, and the replacement is stored; for
    * example "-1" becomes "2147483647". A non-numeric string makes Integer.valueOf throw
    * NumberFormatException.
    */
   public String getJavascriptSearchMaxHits()
   {
      if (javascriptSearchMaxHits == null || Integer.valueOf(javascriptSearchMaxHits) <= 0)
      {
         javascriptSearchMaxHits = Integer.toString(Integer.MAX_VALUE);
      }
      return javascriptSearchMaxHits;
   }

   /**
    * Stores the value, then replaces 0 or a negative number with Integer.MAX_VALUE as a string, so
    * "0" is kept as "2147483647".
    */
   public void setJavascriptSearchMaxHits(String javascriptSearchMaxHits)
   {
      this.javascriptSearchMaxHits = javascriptSearchMaxHits;
      
      if (javascriptSearchMaxHits == null || Integer.valueOf(javascriptSearchMaxHits) <= 0)
      {
         this.javascriptSearchMaxHits = Integer.toString(Integer.MAX_VALUE);
      }
   }

   /**
    * The name of an SQL procedure to be called by search APIs.
    */
   public String getProcedure()
   {
      return procedure;
   }

   /**
    * Set the name of the SQL procedure to be called by the search APIs.
    */
   public void setProcedure(String procedure)
   {
      this.procedure = procedure;
   }

   /**
    * Defaults to true, so these searches use the client's authorization unless this is turned off.
    */
   @DefaultValueSafe
   private boolean javascriptAdministrativeSearchProcessesWithUserAuthorization = true;

   /**
    * Whether JavaScript administrative search methods process authorization
    * based on the client's authorization rather than as an administrator.
    */
   public boolean isJavascriptAdministrativeSearchProcessesWithUserAuthorization()
   {
      return javascriptAdministrativeSearchProcessesWithUserAuthorization;
   }

   /**
    * Set whether or not javascript administrative searches should process
    * authorization based on the client's authorization or should process as
    * an administrator.
    */
   public void
         setJavascriptAdministrativeSearchProcessesWithUserAuthorization(boolean javascriptAdministrativeSearchProcessesWithUserAuthorization)
   {
      this.javascriptAdministrativeSearchProcessesWithUserAuthorization = javascriptAdministrativeSearchProcessesWithUserAuthorization;
   }
}
