/*
 * Holds REST layer settings as plain properties: a response-time warning threshold, a custom
 * search row limit, cross-origin lists, compatibility flags and a CSRF passphrase. Most getters
 * return the stored value unchanged, but two supply a default when read. The search-query save-as
 * flag is a nullable Boolean whose checked accessor maps null to false. The CSRF passphrase is
 * generated at random and kept on first read when none was configured.
 */
package com.alvilin.core.config.server;

import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RestConfig
{
   private static String CLASS_NAME = RestConfig.class.getName();
   private static final Logger logger = Logger.getLogger(CLASS_NAME);

   /**
    * The default of 60000 applies until setResponseTimeWarningThreshold replaces it.
    */
   private int responseTimeWarningThreshold = 60000;

   /**
    * Starts at 0 when never set, since int fields default to zero.
    */
   private int customSearchMaxRows;
   private String allowedOrigins;
   private String allowedHeaders;
   /**
    * Enables the legacy timestamp format in the APIs that return the task details. Defaults to true.
    */
   private boolean taskTimestampLegacy = true;

   /**
    * Ignore HumanService's exposedTo property.
    */
   private boolean compatibilityIgnoreExposedToForHumanService = false;

   /**
    * Don't try to automatically column assign roles that don't have any columns assigned.
    */
   private boolean compatibilityNoAutoColumnAssignedToRole = false;
   
   /**
    * Flag for disabling "save as" name of search queries
    */
   private Boolean disableSearchQuerySaveAsName;

   public int getCustomSearchMaxRows()
   {
      return customSearchMaxRows;
   }

   public void setCustomSearchMaxRows(int maxRows)
   {
      this.customSearchMaxRows = maxRows;
   }

   public int getResponseTimeWarningThreshold()
   {
      return responseTimeWarningThreshold;
   }

   public void setResponseTimeWarningThreshold(int responseTimeWarningThreshold)
   {
      this.responseTimeWarningThreshold = responseTimeWarningThreshold;
   }

   public boolean isTaskTimestampLegacy()
   {
      return taskTimestampLegacy;
   }

   public void setTaskTimestampLegacy(boolean taskTimestampLegacy)
   {
      this.taskTimestampLegacy = taskTimestampLegacy;
   }

   public boolean isCompatibilityIgnoreExposedToForHumanService()
   {
      return compatibilityIgnoreExposedToForHumanService;
   }

   public void setCompatibilityIgnoreExposedToForHumanService(boolean compatibilityIgnoreExposedToForHumanService)
   {
      this.compatibilityIgnoreExposedToForHumanService = compatibilityIgnoreExposedToForHumanService;
   }

   public String getAllowedOrigins()
   {
      return allowedOrigins;
   }

   public void setAllowedOrigins(String allowedOrigins)
   {
      this.allowedOrigins = allowedOrigins;
   }

   public String getAllowedHeaders()
   {
      return allowedHeaders;
   }

   public void setAllowedHeaders(String allowedHeaders)
   {
      this.allowedHeaders = allowedHeaders;
   }

   public boolean isCompatibilityNoAutoColumnAssignedToRole()
   {
      return compatibilityNoAutoColumnAssignedToRole;
   }

   public void setCompatibilityNoAutoColumnAssignedToRole(boolean compatibilityNoAutoColumnAssignedToRole)
   {
      this.compatibilityNoAutoColumnAssignedToRole = compatibilityNoAutoColumnAssignedToRole;
   }

   /**
    * Returns the raw value, which stays null when the flag was never configured; callers that need
    * a definite answer use isSearchQuerySaveAsNameDisabled.
    */
   public Boolean getDisableSearchQuerySaveAsName()
   {
      return disableSearchQuerySaveAsName;
   }

   public Boolean isSearchQuerySaveAsNameDisabled()
   {
      // An unset flag means save-as names stay enabled, so null maps to false.
      if (disableSearchQuerySaveAsName == null)
      {
         return Boolean.FALSE;
      }
      return disableSearchQuerySaveAsName;
   }

   public void setDisableSearchQuerySaveAsName(Boolean disableSearchQuerySaveAsName)
   {
      this.disableSearchQuerySaveAsName = disableSearchQuerySaveAsName;
   }


   /**
    * Passphrase for csrf protection; a random one is generated when none is configured.
    * @see #getSharedCsrfProtectionPassphrase()
    */
   @DefaultValueSafe
   private String sharedCsrfProtectionPassphrase = null;

   public String getSharedCsrfProtectionPassphrase()
   {
      // The first caller fixes the value for this instance, so two servers without a configured
      // passphrase each create a different random one, as the log message warns.
      if (null == sharedCsrfProtectionPassphrase)
      {
         if (logger.isLoggable(Level.FINE)) logger.fine("shared-csrf-protection-passphrase not configured. Generating random passphrase. THIS WILL CAUSE ERRORS IN MULTI SERVER ENVIRONMENTS!");
         // A random UUID string serves as the passphrase: 36 characters in the 8-4-4-4-12 hex
         // form.
         sharedCsrfProtectionPassphrase = UUID.randomUUID().toString();
      }
      return sharedCsrfProtectionPassphrase;
   }

   /**
    * Setting null makes the next get generate a fresh random passphrase.
    */
   public void setSharedCsrfProtectionPassphrase(String sharedCsrfProtectionPassphrase)
   {
      this.sharedCsrfProtectionPassphrase = sharedCsrfProtectionPassphrase;
   }

}
