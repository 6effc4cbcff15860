/*
 * Holds a custom logout page for the REST API tester console, filled lazily from the platform
 * configuration lookup when nothing has been set.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

public class RestApiTesterConfig {

   private String customLogoutPage;
   
   public String  getCustomLogoutPage(){
      // Null and empty both trigger the lookup, and a non-empty result is kept so later calls skip
      // it.
      if ( null==customLogoutPage || 0 == customLogoutPage.length()){
         customLogoutPage = ConfigurationSpi.getCustomLogoutPage(WebConsoleType.RestApiTesterConsole);
      }
      return customLogoutPage;
   }
   public void setCustomLogoutPage(String customLogoutPage){
      this.customLogoutPage=customLogoutPage;
   }
}
