/*
 * Picks one platform handler on first use and forwards the static server-subject and
 * security-domain queries to it. getDelegate tries each listed class name in order by reflection
 * and keeps the first that loads and whose initAndCheckAvailable returns true. It caches that
 * handler in the static delegate field, so later calls skip the search. If no handler qualifies,
 * it logs and throws a RuntimeException, and because nothing is cached the next call searches
 * again.
 */
package com.alvilin.server.platform;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Logger;

public class PlatformUtils
{
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2018.";

    private static final String CLASS_NAME = PlatformUtils.class.getName();
    private static Logger logger = Logger.getLogger(CLASS_NAME, "WLEPIIMessages");
    static
    {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.SECURITY_LOGGER);
    }
    /**
     * Order matters: the first name here that loads and reports itself available wins, and later
     * names are not tried.
     */
    private static String[] platformHandlerClasses = {
        "com.alvilin.server.platform.WSPlatformHandler",
        "com.alvilin.server.platform.LibertyPlatformHandler"};

    static PlatformHandler delegate = null;

    private static PlatformHandler getDelegate()
    {
        final String METHOD_NAME = "getDelegate";
        if (delegate==null)
        {
            PlatformHandler handler = null;
            for (String className : platformHandlerClasses)
            {
                try
                {
                    Class<?> handlerClass = Class.forName(className);
                    handler = (PlatformHandler) handlerClass.newInstance();
                    if (handler.initAndCheckAvailable()) break;
                    // Reset so that a handler that loaded but reported unavailable is not kept as
                    // the result if it was the last candidate.
                    handler = null;
                } catch (ClassNotFoundException e2)
                {
                    // don't log the exception: expected and part of the algorithm
                } catch (Exception e2)
                {
                    handler = null;
                    logger.severe("Cannot instantiate "+className);
                    Manager.Ffdc.log(e2, PlatformUtils.class, CLASS_NAME+"."+METHOD_NAME, "0x1");
                }
            }
            if (handler==null)
            {
                StringBuffer allHandlers = new StringBuffer();
                for (String handlerName : platformHandlerClasses)
                {
                    // The separator goes only before the second and later names, giving for
                    // example "A, B" for two handlers.
                    if (allHandlers.length()>0)
                    {
                        allHandlers.append(", ");
                    }
                    allHandlers.append(handlerName);
                }
                String msg = "Cannot instantiate any platform handler. Tried the following handlers: "+allHandlers;
                RuntimeException exception = new RuntimeException(msg);
                logger.severe(msg);
                Manager.Ffdc.log(exception, PlatformUtils.class, CLASS_NAME+"."+METHOD_NAME, "0x2");
                throw exception;
            }
            delegate = handler;
        }
        return delegate;
    }

    /**
     * Checks whether the provided user is the special server subject of the platform.
     * @param user 'caller'
     * @return true if 'caller' is the server subject credentials
     */
    public static boolean isServerSubject(String user)
    {
        return getDelegate().isServerSubject(user);
    }

    public static boolean isMultipleSecurityDomainEnvironment() throws Exception
    {
        return getDelegate().isMultipleSecurityDomainEnvironment();
    }
}
