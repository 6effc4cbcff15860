package com.alvilin.client;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolves the user's base text direction as one of the BTD_ key strings, falling back to
 * contextual instead of failing.
 */
public class BidiUtils
{
    private static Logger logger = Logger.getLogger(BidiUtils.class.getName(), "WLEPIIMessages");
    private static final String CLASS_NAME = BidiUtils.class.getName();

    // user attribute names
    public static final String BASE_TEXT_DIRECTION = "Base Text Direction";

    // user base text direction values
    public static final String BTD_DEFAULT        = "generalPreference.fields.baseTextDir.default";
    public static final String BTD_CTX            = "generalPreference.fields.baseTextDir.contextual";
    public static final String BTD_RTL            = "generalPreference.fields.baseTextDir.rtl";
    public static final String BTD_LTR            = "generalPreference.fields.baseTextDir.ltr";

    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    /**
     * Retrieves the base text direction setting for the logged on user
     */
    public static String getBaseTextDirection()
    {
        final String METHOD_NAME = "getBaseTextDirection";

        // Contextual is the result whenever any lookup step below throws.
        String btd = BTD_CTX;

        // Both portal classes are looked up by name at run time, so if they are absent the
        // ClassNotFoundException is caught below and the default stands.
        try {
            // reflectively fetch the user attributes from UserAttributesHelper.getUserAttributes(null)
            Class<?> userAttributesHelperClass = Class.forName("com.alvilin.portal.utils.UserAttributesHelper");
            Method getUserAttributesMethod = userAttributesHelperClass.getMethod("getUserAttributes", (Class<?>)null);
            // Both methods are invoked as static methods, with a null receiver.
            Map<String,String> attrData = (Map<String,String>)getUserAttributesMethod.invoke(null, (Object)null);

            // reflectively ask the portal BidiUtils for the user's base text direction preference
            Class<?> portalBidiUtilsClass = Class.forName("com.alvilin.portal.utils.BidiUtils");
            Method getBaseTextDirectionMethod = portalBidiUtilsClass.getMethod("getBaseTextDirection", Map.class);
            // Whatever string the portal method returns, null included, is passed back unchanged.
            btd = (String)getBaseTextDirectionMethod.invoke(null, attrData);
        }
        catch (Exception e) {
            // on failure, return the default (Contextual)
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "caught exception getting UserAttributes");
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "return " + btd);
        }

        return btd;
    }
}
