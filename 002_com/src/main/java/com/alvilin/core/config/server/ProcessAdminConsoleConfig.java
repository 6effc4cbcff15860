/*
 * Holds settings for the process admin console: team-binding refresh blocking, a refresh interval,
 * user sync flags, an event job threshold and a custom logout page. The refresh interval setter
 * clamps its input to a lower bound and logs a warning when it does so. The logout page getter
 * falls back to ConfigurationSpi whenever no page has been set, and caches what it gets. The other
 * members just store and return values.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Logger;

public class ProcessAdminConsoleConfig {

   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012, 2018.\n\n"; //$NON-NLS-1$
   /**
    * Uses the WLEPIIMessages resource bundle and is added to the WLE logger group in the static
    * block below.
    */
   private static Logger logger = Logger.getLogger(ProcessAdminConsoleConfig.class.getName(), "WLEPIIMessages");

   private boolean blockRefreshTeamBinding = false;
   private int refreshInterval;
   private boolean allowUserFullSync;

   @DefaultValueSafe
   private boolean disableUserStateSync = false;

   private String customLogoutPage;


   /**
    * Bounds for setRefreshInterval, assigned in the static block. The maximum is
    * Integer.MAX_VALUE, so every int passes the upper check.
    */
   private static int MAX_REFRESH_INTERVAL;
   private static int MIN_REFRESH_INTERVAL;

   private String eventJobThreshold;

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
      MAX_REFRESH_INTERVAL = Integer.MAX_VALUE;
      MIN_REFRESH_INTERVAL = 15000;
   }

   public boolean getBlockRefreshTeamBinding() {
      return blockRefreshTeamBinding;
   }

   public void setBlockRefreshTeamBinding(boolean blockRefreshTeamBinding) {
      this.blockRefreshTeamBinding = blockRefreshTeamBinding;
   }

   public int getRefreshInterval() {
      return refreshInterval;
   }

   /**
    * Values below 15000 are replaced by 15000 with a warning, so 5000 is stored as 15000; 15000
    * and above are stored unchanged. If this setter is never called, the getter returns the field
    * default of 0.
    */
   public void setRefreshInterval(int refreshInterval) {
      if (refreshInterval < MIN_REFRESH_INTERVAL) {
         logger.warning("process-admin-console refresh-interval " + refreshInterval + " cannot be less than the minimum allowed value of " + MIN_REFRESH_INTERVAL + ". Using " + MIN_REFRESH_INTERVAL
               + " as the refresh interval");
         this.refreshInterval = MIN_REFRESH_INTERVAL;
      } else if (refreshInterval > MAX_REFRESH_INTERVAL) {
         logger.warning("process-admin-console refresh-interval " + refreshInterval + " cannot be greater than the maximum allowed value of " + MAX_REFRESH_INTERVAL + ". Using "
               + MAX_REFRESH_INTERVAL + " as the refresh interval");
         this.refreshInterval = MAX_REFRESH_INTERVAL;
      } else {
         this.refreshInterval = refreshInterval;
      }
   }

   public String getCustomLogoutPage() {
	  // A null or empty page counts as unset. The value looked up for the admin console type is
	  // written back into the field, so later calls skip the lookup unless that value was also
	  // null or empty.
	  if (customLogoutPage == null || 0 == customLogoutPage.length()) {
		  customLogoutPage = ConfigurationSpi.getCustomLogoutPage(WebConsoleType.ProcessAdminConsole);
	  }
      return customLogoutPage;
   }



   public void setCustomLogoutPage(String customLogoutPage) {
      this.customLogoutPage = customLogoutPage;
   }

   public String getEventJobThreshold() {
      return eventJobThreshold;
   }

   public void setEventJobThreshold(String eventJobThreshold) {
      this.eventJobThreshold = eventJobThreshold;
   }

   public boolean isAllowUserFullSync() {
      return allowUserFullSync;
   }

   public void setAllowUserFullSync(boolean allowUserFullSync) {
      this.allowUserFullSync = allowUserFullSync;
   }

   public boolean isDisableUserStateSync() {
      return disableUserStateSync;
   }

   public void setDisableUserStateSync(boolean disableUserStateSync) {
      this.disableUserStateSync = disableUserStateSync;
   }
}
