/*
 * Resolves named SQL queries from the server's portal configuration. Queries holds property names,
 * and getQuery uses Spring's BeanUtils to find the property of that name on PortalConfig, calls
 * its getter on the portal configuration and returns the result as a String. Reflection failures
 * are logged and rethrown as AlraNoException.
 */
package com.alvilin.utility.db;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.PortalConfig;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

import org.springframework.beans.BeanUtils;

public class Constants {

    private static Logger logger = Logger.getLogger(Constants.class.getName(), "WLEPIIMessages");

    static {
        // Runs once when the class loads, so the logger is in the WLE logger group before getQuery
        // can log through it.
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    public static class Queries {
        /**
         * Read once when Queries is first initialized; every getQuery call reads from this same
         * instance.
         */
        private final static PortalConfig portalConfig = TWConfiguration.getInstance().getServer().getPortal();

        /**
         * Each value is a property name, not SQL: getQuery(FIND_ALL_BPDS) calls the getter for
         * property "findAllBpdsQuery", by JavaBeans naming getFindAllBpdsQuery.
         */
        public final static String FIND_BPD_BY_ID = "findBpdByIdQuery";
        public final static String FIND_ALL_BPDS = "findAllBpdsQuery";
        public final static String FIND_BPDID_BY_BYNAME = "findBpdIdByNameQuery";
        public final static String FIND_BPD_BY_BPDINSTANCEID = "findBpdByBpdInstanceIdQuery";
        public static final String FIND_BPD_ID_TASK_CREATED_FROM_USING_FLOWOBJECT_ID_QUERY = "findBpdIdTaskCreatedFromUsingFlowobjectIdQuery";
        public static final String FIND_SEARCHABLE_BUSINESS_DATA_ALIASES = "findSearchableBusinessDataAliasesForProcessInstances";

        /**
         * Method returns the query held by the portal configuration property of the given name. If invoking the
         * property's getter fails, the error is logged and a AlraNo exception is thrown.
         */
        public static String getQuery(String queryConstant) throws AlraNoException {
            // Holds whichever reflection failure was caught, so both catch branches share the
            // log-and-throw steps below.
            Exception exception;
            try {
                System.out.println("portalConfig = " + portalConfig);
                // The cast returns null unchanged but throws ClassCastException if the getter
                // returns a non-String.
                return String.class.cast(BeanUtils.getPropertyDescriptor(PortalConfig.class, queryConstant).getReadMethod().invoke(portalConfig));
            } catch (IllegalAccessException e) {
                exception = e;
            } catch (InvocationTargetException e) {
                exception = e;
            }
            WLELoggerUtils.logError(logger, "utility.db.invalidName",
                    new Object[]{queryConstant, exception.getMessage()}, exception);
            throw new AlraNoException("Invalid query name passed. Query name: " + queryConstant, exception);
        }
    }

}
