/*
 * Exposes static, process-wide settings for BPMN2 process validation: whether it is enabled or
 * authorized, the authentication alias, and the validation REST URL. Each value is computed on
 * first request and kept in a static field, so later calls reuse it; a null result counts as not
 * yet computed, so that lookup repeats on the next call. isEnableValidation and isEnableAuthorized
 * both report isConfigedBPMN2, adding entry and exit tracing at FINER.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BPMN2ValidationConfig
{
    public final static String COPYRIGHT = "(c) Copyright IBM Corporation 2015, 2018.";

    private static Logger logger = Logger.getLogger(BPMN2ValidationConfig.class.getName(), "WLEPIIMessages");

    /**
     * Must stay after the logger initializer, since static initializers run in textual order and
     * this block needs logger already created.
     */
    static
    {
        // Register the logger in the WLE logger group
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    private static final String CLASS_NAME = BPMN2ValidationConfig.class.getName();

    /**
     * Null means not yet read, or the last read failed or yielded null; written only by
     * getBPMN2AliasName.
     */
    private static transient String bpmn2AliasName = null;

    /**
     * Null means not yet computed; isConfigedBPMN2 stores false on its first call and returns that
     * afterwards.
     */
    private static transient Boolean configedBPMN2 = null;

    /**
     * Null until getValidationRestURLFromConfig builds a URL; stays null when the endpoint lookup
     * throws or gives no prefix.
     */
    private static transient String fullRestURL = null;

    // Appended to the workflow REST endpoint URL
    private static final String REST_URL_SUFFIX = "/rest/processValidation";


    /**
     * Returns whether validation is enabled, based on {@link #isConfigedBPMN2()}.
     */
    public static boolean isEnableValidation()
    {
        final String METHOD_NAME = "isEnableValidation";

        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }

        boolean isEnable = isConfigedBPMN2();

        if (logger.isLoggable(Level.FINER))
        {
            // Calls isConfigedBPMN2 again only for the trace message; with the value cached it
            // gives the same result.
            String msg = isEnable + "; isConfigedBPMN2():" + isConfigedBPMN2() + ".";
            logger.exiting(CLASS_NAME, METHOD_NAME, msg);
        }

        return isEnable;
    }

    /**
     * Returns whether a BPMN2 service is configured; the value is cached.
     * 
     * @return boolean - return true to register a BPMN2 service
     */
    public static boolean isConfigedBPMN2()
    {
        final String METHOD_NAME = "isConfigedBPMN2";
        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }

        if (configedBPMN2 != null)
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.exiting(CLASS_NAME, METHOD_NAME, configedBPMN2);
            }
            return configedBPMN2;
        }

        // The first call stores false, so every later call takes the early return above with that
        // same value.
        configedBPMN2 = false;

        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(CLASS_NAME, METHOD_NAME, configedBPMN2);
        }
        return configedBPMN2;
    }

    /**
     * Returns the authentication alias name for the BPMN2 service; the value is cached.
     * 
     * @return String - the alias name, or null if it could not be read
     */
    public static String getBPMN2AliasName()
    {
        final String METHOD_NAME = "getBPMN2AliasName";

        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, "getBPMN2AliasName");
        }

        if (bpmn2AliasName != null)
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.exiting(CLASS_NAME, "getBPMN2AliasName", "The bpmn2AliasName is not null." + bpmn2AliasName);
            }
            return bpmn2AliasName;
        }

        try
        {
            // A null result leaves the cache empty, so the next call asks the configuration again.
            bpmn2AliasName = ConfigurationSpi.getAuthenticationAliasName("");
            if (logger.isLoggable(Level.FINEST))
            {
                logger.logp(Level.FINEST, CLASS_NAME, "getBPMN2AliasName",
                        "Mapped alias name: bpmn2AliasName:" + bpmn2AliasName);
            }
        }
        catch (Exception ex)
        {

            // The failure is only logged at FINE; the method then returns bpmn2AliasName, which is
            // still null because the non-null case returned earlier.
            if (logger.isLoggable(Level.FINE))
            {
                logger.log(Level.FINE, "Failed to config from ConfigService: " + ex.getMessage());
            }
        }

        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(CLASS_NAME, "getBPMN2AliasName", bpmn2AliasName);
        }
        return bpmn2AliasName;
    }

    /**
     * Returns the validation Rest URL from the endpoint service.
     */
    public static String getValidationRestURL()
    {
         return getValidationRestURLFromConfig();
    }

    /**
     * Returns a property url of the Rest URL from endpoint service.
     */
    private static String getValidationRestURLFromConfig()
    {
        final String METHOD_NAME = "getValidationRestURLFromConfig";

        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }

        if (fullRestURL == null)
        {
            try
            {
                EndpointService epService = EndpointServiceFactory.getInstance();
                String prefix = epService.getEndpointUrl(null, null, "bpm.api.rest.workflow");
                // Strips one trailing slash before appending REST_URL_SUFFIX, so a prefix of
                // "/bpm/" or "/bpm" both give "/bpm/rest/processValidation" with no double slash.
                if (prefix != null && prefix.endsWith("/"))
                {
                    prefix = prefix.substring(0, prefix.length() - 1);
                }

                fullRestURL = (prefix != null) ? prefix + REST_URL_SUFFIX : null;

            }
            catch (RuntimeException ex)
            {
                // Only RuntimeException is caught; fullRestURL stays null and the next call tries
                // the endpoint service again.
                logger.log(Level.FINE, ex.getMessage(), ex);
            }
        }

        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(CLASS_NAME, METHOD_NAME, fullRestURL);
        }

        return fullRestURL;
    }

    /**
     * Returns whether access is authorized, based on {@link #isConfigedBPMN2()}.
     * 
     * @return boolean - return true to config a valid alias
     */
    public static boolean isEnableAuthorized()
    {
        final String METHOD_NAME = "isEnableAuthorized";

        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }

        boolean authorized = false;

        authorized = isConfigedBPMN2();

        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(CLASS_NAME, METHOD_NAME, authorized);
        }

        return authorized;
    }
}
