package com.alvilin.instrumentation.jmx;

import com.ibm.websphere.management.exception.AdminException;
import com.alvilin.jmx.AlraNoBaseMBean;

/**
 * The JMX management interface of InstrumentationManager. Every retrieve method can throw
 * AdminException, which carries only the message of the underlying failure.
 */
public interface InstrumentationManagerMBean extends AlraNoBaseMBean {

    /**
     * This method reactivates the instrumentation output stream after it has
     * been {@link #stopLogging()}
     */
    void startLogging();

    /**
     * This method stops instrumentation output.
     */
    void stopLogging();

    /**
     * Determines whether instrumentation is being output.
     */
    boolean isLogging();

    /**
     * Gets the log file path.
     *
     * @return the log file path
     */
    String getLogFilePath();

    /**
     * gets the instrumentation tree in XML format, optionally filtering out
     * anything that is not User Visible.
     * 
     * @param showVisibleOnly
     *            if true, will only show user visible Instrumentation; if
     *            false, will show all Instrumentation trees.
     * @throws AdminException
     *             if the instrumentation data could not be output
     */
    String retrieveInstrumentationByFilter(boolean showVisibleOnly) throws AdminException;

    /**
     * Returns the full tree as XML, the same as retrieveInstrumentationByFilter(false).
     */
    String retrieveInstrumentationAll() throws AdminException;

    /**
     * Returns the same content as the XML variant, converted to JSON.
     */
    String retrieveInstrumentationByFilterAsJSON(boolean showVisibleOnly) throws AdminException;

    /**
     * Returns the unfiltered tree as JSON.
     */
    String retrieveInstrumentationAllAsJSON() throws AdminException;
}
