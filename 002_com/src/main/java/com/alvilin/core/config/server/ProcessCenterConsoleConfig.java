/*
 * Holds the process center console's refresh interval and custom logout page. The setter clamps
 * the interval to between 15 and 120 seconds and logs a warning when it does. The getters supply
 * defaults lazily: 30 seconds when no interval was set, and the ConfigurationSpi page when no page
 * was set.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Logger;

public class ProcessCenterConsoleConfig {
private static Logger logger = Logger.getLogger(ProcessCenterConsoleConfig.class.getName(), "WLEPIIMessages");

   private int refreshInterval;

   private String customLogoutPage;

   private static int MAX_REFRESH_INTERVAL = 120000; //2mins
   private static int DEFAULT_REFRESH_INTERVAL = 30000; //30s
   private static int MIN_REFRESH_INTERVAL = 15000; //15s

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   /**
    * The setter never stores less than 15000, so 0 here means it was never called. The default is
    * written back into the field.
    */
   public int getRefreshInterval() {
      if (refreshInterval == 0) {
         refreshInterval = DEFAULT_REFRESH_INTERVAL;
      }
      return refreshInterval;
   }

   /**
    * Out-of-range values are clamped, not rejected: 5000 becomes 15000 and 200000 becomes 120000,
    * each with a warning, while 60000 is kept.
    */
   public void setRefreshInterval(int refreshInterval) {
      if (refreshInterval < MIN_REFRESH_INTERVAL) {
         logger.warning("process-center-console refresh-interval " + refreshInterval + " cannot be less than the minimum allowed value of " + MIN_REFRESH_INTERVAL + ". Using "
               + MIN_REFRESH_INTERVAL + " as the refresh interval");
         this.refreshInterval = MIN_REFRESH_INTERVAL;
      } else if (refreshInterval > MAX_REFRESH_INTERVAL) {
         logger.warning("process-center-console refresh-interval " + refreshInterval + " cannot be greater than the maximum allowed value of " + MAX_REFRESH_INTERVAL + ". Using "
               + MAX_REFRESH_INTERVAL + " as the refresh interval");
         this.refreshInterval = MAX_REFRESH_INTERVAL;
      } else {
         this.refreshInterval = refreshInterval;
      }
   }

   public String getCustomLogoutPage() {
	  // A null or empty value triggers the lookup for the center console type, and the result
	  // replaces the field.
	  if (customLogoutPage == null || 0 == customLogoutPage.length()) {
		  customLogoutPage = ConfigurationSpi.getCustomLogoutPage(WebConsoleType.ProcessCenterConsole);
	  }
      return customLogoutPage;
   }

   public void setCustomLogoutPage(String customLogoutPage) {
      this.customLogoutPage = customLogoutPage;
   }
}
