/*
 * Holds the web service settings: base URL, base namespace, per-service override entries, and a
 * group of boolean and enum switches. getBaseUrl fills the URL lazily when it is null or empty. It
 * asks the endpoint service for the external-client base URL, appends "/webservices" and caches
 * the result, and preloadWCCMProperties calls it so this happens early.
 * findOverrideDefaultSettingsForWebService scans the override array by service name. The
 * namespace-behaviour enum is written from a String and read back as the enum.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;
import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.io.Serializable;

public class WebServicesCommonConfig implements Serializable
{
   public static final String COPYRIGHT = "\n\n" +
	   "(C) Copyright IBM Corporation 2002, 2018.\n\n";

   private static final long serialVersionUID = 1L;

   /**
    * The three constant names are the only strings the setter below accepts.
    */
   public static enum BoNsBehaviorIfCustomWsNsIsUsed {BO_NS, COMPAT_855, COMPAT_801};

   private String extention;
   /**
    * A null or empty value here makes getBaseUrl look the URL up.
    */
   private String baseUrl = null;
   private String baseNamespace;
   /**
    * May be null, and the lookup method treats null as having no overrides.
    */
   private WebServicesOverrideDefaultsConfig[] overrideDefaultSettings;
   private boolean useNativeSerialization = true;
   private boolean enableAdvancedParameterPropertiesForWsdl;
   private boolean enableTypeNamespacesForWsdl = true;
   private boolean compatibilityFallbackPerSnapshotBehavior = true;
   @DefaultValueSafe
   private BoNsBehaviorIfCustomWsNsIsUsed boNsBehaviorIfCustomWsNsIsUsed = BoNsBehaviorIfCustomWsNsIsUsed.BO_NS;
   /**
    * Stored as text and not checked, and defaults to "GMT".
    */
   private String defaultClientTimezone = "GMT";
   private boolean usePre856WsdlCache = false;

   @DefaultValueSafe
   private boolean useProtectWsdlAuthInWebservice = true;

   @DefaultValueSafe
   private boolean preservePre85DefaultNillableValue = false;

   @DefaultValueSafe
   private boolean allowEmptyResponseForNumericFormat = false;

   @DefaultValueSafe
   private boolean useAdvancedResponseTypeMapping = false;

   @DefaultValueSafe
   private boolean useBreadthFirstSearchWsserver = true;

   public BoNsBehaviorIfCustomWsNsIsUsed getBoNsBehaviorIfCustomWsNsIsUsed() {
       return boNsBehaviorIfCustomWsNsIsUsed;
   }

   /**
    * valueOf needs the exact constant name. "COMPAT_855" works, but "compat_855" throws
    * IllegalArgumentException and null throws NullPointerException, and either way the old value
    * stays.
    */
   public void setBoNsBehaviorIfCustomWsNsIsUsed(String boNsBehaviorIfCustomWsNsIsUsed) {
       this.boNsBehaviorIfCustomWsNsIsUsed = BoNsBehaviorIfCustomWsNsIsUsed.valueOf(boNsBehaviorIfCustomWsNsIsUsed);
   }
   public String getExtention()
   {
      return extention;
   }
   public void setExtention(String extention)
   {
      this.extention = extention;
   }
   public String getBaseUrl()
   {
      // Null and "" both count as unset. If the endpoint service returns X, the cached value
      // becomes X + "/webservices". If it returns "", the cached value is "/webservices".
      if (baseUrl == null || "".equals(baseUrl))
      {
         EndpointService epService = EndpointServiceFactory.getInstance();
         baseUrl = epService.getEndpointUrl(EndpointServiceScenario.COMMON_WEBSERVICES_BASE_URL, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_ALRANO);
         // Without this check, string concatenation would cache "null/webservices". Because a null
         // result is not cached, the lookup runs again on the next call.
         if (baseUrl != null)
            baseUrl += "/webservices";
      }
      return baseUrl;
   }
   public void setBaseUrl(String baseUrl)
   {
      // Setting null or "" here makes the next getBaseUrl call look the URL up again.
      this.baseUrl = baseUrl;
   }
   public WebServicesOverrideDefaultsConfig[] getOverrideDefaultSettings()
   {
      return overrideDefaultSettings;
   }
   public void setOverrideDefaultSettings(
         WebServicesOverrideDefaultsConfig[] overrideDefaultSettings)
   {
      this.overrideDefaultSettings = overrideDefaultSettings;
   }
   /**
    * Returns the first entry whose name equals webService, so later entries with the same name are
    * never returned. It returns null when the array is null or nothing matches. A null webService
    * throws NullPointerException once there is at least one entry, and an entry with a null name
    * never matches.
    */
   public WebServicesOverrideDefaultsConfig findOverrideDefaultSettingsForWebService(
         String webService)
   {
      if (overrideDefaultSettings != null)
      {
         for (int i=0; i<overrideDefaultSettings.length; i++)
         {
            if (webService.equals(overrideDefaultSettings[i].getWebserviceName()))
            {
               return overrideDefaultSettings[i];
            }
         }
      }
      return null;
   }
   public String getBaseNamespace()
   {
      return baseNamespace;
   }

   public void setBaseNamespace(String baseNamespace)
   {
      this.baseNamespace = baseNamespace;
   }

   public boolean isUseNativeSerialization()
   {
      return useNativeSerialization;
   }

   public void setUseNativeSerialization(boolean useNativeSerialization)
   {
      this.useNativeSerialization = useNativeSerialization;
   }

   /**
    * Uses the get prefix on a boolean, while the other flags in this class use is.
    */
   public boolean getEnableAdvancedParameterPropertiesForWsdl()
   {
      return enableAdvancedParameterPropertiesForWsdl;
   }

   public void setEnableAdvancedParameterPropertiesForWsdl(
         boolean enableAdvancedParameterPropertiesForWsdl)
   {
      this.enableAdvancedParameterPropertiesForWsdl = enableAdvancedParameterPropertiesForWsdl;
   }

   public boolean isEnableTypeNamespacesForWsdl()
   {
      return enableTypeNamespacesForWsdl;
   }

   public void setEnableTypeNamespacesForWsdl(boolean enableTypeNamespacesForWsdl)
   {
      this.enableTypeNamespacesForWsdl = enableTypeNamespacesForWsdl;
   }

   /**
    * The URL string is thrown away, and the only effect is on the cached field.
    */
   public void preloadWCCMProperties()
   {
      // Resolves the base url once so later calls get the cached value.
      getBaseUrl();
   }

   public boolean isCompatibilityFallbackPerSnapshotBehavior()
   {
      return compatibilityFallbackPerSnapshotBehavior;
   }

   public void setCompatibilityFallbackPerSnapshotBehavior(
         boolean compatibilityFallbackPerSnapshotBehavior)
   {
      this.compatibilityFallbackPerSnapshotBehavior = compatibilityFallbackPerSnapshotBehavior;
   }

   public void setDefaultClientTimezone(String defaultClientTimezone)
   {
      this.defaultClientTimezone = defaultClientTimezone;
   }

   public String getDefaultClientTimezone()
   {
      return defaultClientTimezone;
   }

   public boolean isUsePre856WsdlCache()
   {
      return usePre856WsdlCache;
   }

   public void setUsePre856WsdlCache(boolean usePre856WsdlCache)
   {
      this.usePre856WsdlCache = usePre856WsdlCache;
   }

   public boolean isUseProtectWsdlAuthInWebservice()
   {
      return useProtectWsdlAuthInWebservice;
   }

   public void setUseProtectWsdlAuthInWebservice(boolean useProtectWsdlAuthInWebservice)
   {
      this.useProtectWsdlAuthInWebservice = useProtectWsdlAuthInWebservice;
   }

   public boolean isPreservePre85DefaultNillableValue() {
      return preservePre85DefaultNillableValue;
   }

   public void setPreservePre85DefaultNillableValue(boolean preservePre85DefaultNillableValue) {
      this.preservePre85DefaultNillableValue = preservePre85DefaultNillableValue;
   }

   public boolean isAllowEmptyResponseForNumericFormat() {
      return allowEmptyResponseForNumericFormat;
   }

   public void setAllowEmptyResponseForNumericFormat(boolean allowEmptyResponseForNumericFormat) {
      this.allowEmptyResponseForNumericFormat = allowEmptyResponseForNumericFormat;
   }

   public boolean isUseAdvancedResponseTypeMapping() {
      return useAdvancedResponseTypeMapping;
   }

   public void setUseAdvancedResponseTypeMapping(boolean useAdvancedResponseTypeMapping) {
      this.useAdvancedResponseTypeMapping = useAdvancedResponseTypeMapping;
   }

   public boolean isUseBreadthFirstSearchWsserver() {
      return useBreadthFirstSearchWsserver;
   }

   public void setUseBreadthFirstSearchWsserver(boolean useBreadthFirstSearchWsserver) {
      this.useBreadthFirstSearchWsserver = useBreadthFirstSearchWsserver;
   }


}
