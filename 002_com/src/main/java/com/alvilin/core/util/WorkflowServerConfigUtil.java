package com.alvilin.core.util;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.BeanSerializationEngineHandlerConfig;
import com.alvilin.core.config.server.WebServicesXSDToJavaClass;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.Messages;
import com.alvilin.utility.WLELoggerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * Utility methods for server configuration.
 */
public class WorkflowServerConfigUtil
{
    private static final Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");

    private static final String CLASS_NAME = WorkflowServerConfigUtil.class.getName();

    /**
     * Both maps are built on first use from TWConfiguration and then reused. Configuration read
     * after that is never consulted again.
     */
    private static volatile HashMap xsdQNameToJavaClass ;
    private static volatile HashMap javaClassToHandlerClass;
    /**
     * Performs N %Variable% replacements to the config handed in, and verifies
     * that no % vars were missed
     *
     * @param toBeChecked
     *            the string to be checked
     * @param configName
     *            the name of the config file
     * @param numberOfRemainingReplacementVars
     *            how many replacement vars may remain in the string
     * @param params
     *            the key/value replacement pairs
     * @return the modified string
     * @throws AlraNoException
     */
    public static String checkAndReplace(String toBeChecked, String configName, int numberOfRemainingReplacementVars, String... params) throws AlraNoException
    {
        final String METHOD_NAME = "checkAndReplace";
        // Do all our string replacements and verify we did some at least some...
        assert params.length % 2 == 0;
        String toBeReturned = toBeChecked;
        String errorMessage = null;
        // Params are read as search and replacement pairs. With assertions disabled, an odd
        // trailing element is ignored.
        for (int i = 0; i < params.length - 1; )
        {
            // Each search term must occur in the original input, not in the partly replaced
            // result. A term produced by an earlier replacement does not satisfy the check.
            String search = params[i++];
            String replace = params[i++];
            // ensure all %xxx% parameters are found
            if (toBeChecked.indexOf(search) == -1)
            {
                errorMessage = Messages.getMessage("SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_NOT_FOUND", new Object[] {search, configName, toBeChecked});
            }
            else if (replace == null)
            {
                // A null replacement is rejected before replace could be reached with it.
                errorMessage = Messages.getMessage("SCHEDULER_CONFIG_ILLEGAL_REPLACEMENT_PARAMETER_VALUE", new Object[] {search, configName});
            }
            if (errorMessage != null)
            {
                logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, errorMessage);
                throw new AlraNoException(errorMessage);
            }
            // replace treats search and replace as literal text, like the indexOf test above. Every
            // occurrence is replaced.
            toBeReturned = toBeReturned.replace(search, replace);
        }
        // if we find any % that weren't replaced, blowup
        StringTokenizer tok = new StringTokenizer(toBeReturned, "%");
        // Counts percent signs through the tokens between them. "a %X% b" splits into three
        // tokens, giving 2, which is one leftover variable. Empty segments are dropped, so signs
        // at either end or next to each other count less.
        int missedParameters = tok.countTokens() - 1;
        // Each allowed leftover variable accounts for two percent signs.
        if (missedParameters  > 2 * numberOfRemainingReplacementVars)
        {
            logger.log(Level.SEVERE, "SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING", new Object[] {configName, toBeReturned});
            throw new AlraNoException("SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING", new Object[] {configName, toBeReturned});
        }
        return toBeReturned;
    }

    /**
     * Extracts the id's from the given list of POTypes and generates
     * a comma seperated POType list to be used in the sql query parameter
     *
     * @param poTypes
     *            List of POType
     * @return String the comma sperated id string
     **/
    public static String getCommaSeperatedPOTypesList(List<POType> poTypes)
    {
        // Ids are joined with ", ", so ids 1, 2, 3 give "1, 2, 3". An empty list gives "" and a
        // null list throws NullPointerException.
        boolean firstElement = true;
        final StringBuffer poTypeList = new StringBuffer(50);
        for (final POType poType : poTypes)
        {
            if (firstElement)
            {
                poTypeList.append(poType.getId()); // do not append "," for the first element
                firstElement = false;
            }
            else
            {
                poTypeList.append(", " + poType.getId());
            }
        }
        return poTypeList.toString();
    }

    /**
     * Maps an XSD type QName to its configured Java class. Returns null for unmapped types, and
     * for every type when no mappings are configured.
     */
    public static Class findJavaClass4WSConfig(QName xsdType)
    {
        HashMap map = xsdQNameToJavaClass;
        if (map == null)
        {
            // Filled in a local map and published only when complete.
            HashMap temp = new HashMap();
            WebServicesXSDToJavaClass[] xsdTypeToJavaClass = TWConfiguration.getInstance()
                    .getServer().getWebservices().getXsdTypeToJavaClass();
            final int length;
            if (xsdTypeToJavaClass != null)
            {
                length = xsdTypeToJavaClass.length;
                for (int i = 0; i < length; ++i)
                {
                    QName qname = new QName(xsdTypeToJavaClass[i].getXsdNamespace(),
                                                xsdTypeToJavaClass[i].getXsdLocalPart());
                    String theClassName = xsdTypeToJavaClass[i].getJavaClass();
                    Class clazz;

                    try
                    {
                        clazz = Class.forName(theClassName);
                        temp.put(qname, clazz);
                    }

                    catch (ClassNotFoundException e)
                    {
                        Object [] params = {theClassName, e.getMessage()};
                        WLELoggerUtils.logError(logger, "core.classNotFound", params, e);
                        // The field stays null, so the next call rebuilds the map from scratch;
                        // this one fails with the cause wrapped.
                        throw new RuntimeException(e);
                    }


                }
            }
            xsdQNameToJavaClass = temp;
            map = temp;
        }


        return (Class)map.get(xsdType);
    }
    public static Class findHandlerClass (String javaClass)
    {

        if (javaClassToHandlerClass == null)
        {
            // Filled in a local map and published only when complete. If a class lookup fails, the
            // field stays null and the next call retries.
            HashMap temp = new HashMap();
            BeanSerializationEngineHandlerConfig[] handler = TWConfiguration.getInstance()
                    .getServer().getBeanSerializationEngine().getHandler();

            try
            {
                int i;
                if (handler != null)
                {
                    for (i = 0; i < handler.length; i++)
                    {
                        temp.put(handler[i].getJavaClass(), Class.forName(handler[i]
                                .getHandlerJavaClass()));
                    }
                }
            }
            catch (ClassNotFoundException e)
            {
                // Only the text of the cause is kept, not the exception itself.
                throw new RuntimeException(e.toString());
            }

            javaClassToHandlerClass =  temp;
        }

        // Keyed by the configured Java class name string. Unknown names return null.
        return (Class) javaClassToHandlerClass.get(javaClass);
    }

}
