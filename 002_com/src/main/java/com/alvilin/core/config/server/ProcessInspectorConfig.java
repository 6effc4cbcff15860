/*
 * Holds process inspector settings: a propagate value, REST prefixes for the facade and the
 * client, a custom logout URL, several display and filter flags, and a connection timeout. Only
 * setConnectionTimeout does more than store its argument. It converts seconds to milliseconds and
 * maps negative or oversized input to 0, logging a warning in each case. The other accessors read
 * and write fields directly.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Logger;

public class ProcessInspectorConfig {

   private static Logger logger = Logger.getLogger(ProcessInspectorConfig.class.getName(), "WLEPIIMessages");

   private Propagate propagate;
   private String facadeRestPrefix;
   private String clientRestPrefix;
   private String customLogoutUrl;
   private boolean useAdministerInteractionFilter = true;
   /**
    * Already in milliseconds (240 seconds), because this initial value does not pass through the
    * setter's seconds-to-milliseconds conversion.
    */
   private int connectionTimeout = 240000;
   private boolean disableProcessAppStatusIcon = false;
   private boolean disableAutocomplete = false;

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   public Propagate getPropagate() {
      return propagate;
   }

   public void setPropagate(Propagate value) {
      this.propagate = value;
   }

   public String getFacadeRestPrefix() {
      return facadeRestPrefix;
   }

   public void setFacadeRestPrefix(String facadeRestPrefix) {
      this.facadeRestPrefix = facadeRestPrefix;
   }

   public String getClientRestPrefix() {
      return clientRestPrefix;
   }

   public void setClientRestPrefix(String clientRestPrefix) {
      this.clientRestPrefix = clientRestPrefix;
   }

   public String getCustomLogoutUrl() {
      return customLogoutUrl;
   }

   public void setCustomLogoutUrl(String url) {
      this.customLogoutUrl = url;
   }

   public boolean getUseAdministerInteractionFilter() {
      return useAdministerInteractionFilter;
   }

   public void setUseAdministerInteractionFilter(boolean value) {
      this.useAdministerInteractionFilter = value;
   }

   public boolean getDisableProcessAppStatusIcon() {
      return disableProcessAppStatusIcon;
   }

   public void setDisableProcessAppStatusIcon(boolean value) {
      this.disableProcessAppStatusIcon = value;
   }

   public int getConnectionTimeout() {
      return connectionTimeout;
   }

   /**
    * Input is in seconds and is stored in milliseconds, so 240 is stored as 240000. Negative input
    * is stored as 0, which the warning describes as no timeout.
    */
   public void setConnectionTimeout(int connectionTimeout) {
      if (connectionTimeout < 0) {
         logger.warning("Process inspector connection timeout is negative, disabling timeout (infinite wait). To suppress this message, use a timeout of 0.");
         this.connectionTimeout = 0;
      } else {
         // Multiplying as a long keeps the product from wrapping before the range check. For
         // example, 3000000 seconds gives 3000000000, which is above Integer.MAX_VALUE, so 0 is
         // stored.
         long timeout = 1000 * ((long) connectionTimeout);
         if (timeout > Integer.MAX_VALUE) {
            logger.warning(
                  "Process inspector connection timeout exceeds " + Integer.MAX_VALUE + "ms, disabling timeout (infinite wait). To suppress this message, use a timeout of 0.");
            this.connectionTimeout = 0;
         } else {
            this.connectionTimeout = (int) timeout;
         }
      }
   }

   public boolean isDisableAutocomplete() {
      return disableAutocomplete;
   }

   public void setDisableAutocomplete(boolean disableAutocomplete) {
      this.disableAutocomplete = disableAutocomplete;
   }
}
