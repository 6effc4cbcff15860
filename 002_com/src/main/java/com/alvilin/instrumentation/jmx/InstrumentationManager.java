package com.alvilin.instrumentation.jmx;

import com.ibm.json.xml.XMLToJSONTransformer;
import com.ibm.websphere.management.exception.AdminException;
import com.alvilin.jmx.JMXEnvironment;
import com.alvilin.jmx.AlraNoBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

/**
 * The <code>InstrumentationManager</code> MBean interacts with the
 * <code>InstrumentationManager</code> within the Instrumentation Service. The
 * MBean interface implemented as {@link InstrumentationManagerMBean}
 * .
 */
public class InstrumentationManager extends AlraNoBase implements InstrumentationManagerMBean {

    /**
     * The bean is registered under the display name "InstrumentationManager".
     */
    public InstrumentationManager() {
        super("InstrumentationManager");
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#startLogging()
     */
    public void startLogging() {
        // The static service methods are called by their full name because that class has the same
        // simple name as this one.
        com.alvilin.instrumentation.core.InstrumentationManager.startLogging();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#stopLogging()
     */
    public void stopLogging() {
        com.alvilin.instrumentation.core.InstrumentationManager.stopLogging();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#isLogging()
     */
    public boolean isLogging() {
        return com.alvilin.instrumentation.core.InstrumentationManager.isLogging();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#getLogFilePath()
     */
    public String getLogFilePath() {
        return com.alvilin.instrumentation.core.InstrumentationManager.getLogFilePath();
    }

    /**
     * Gets the server name.
     *
     * @return the server name
     */
    private String getServerName() {
        return this.getExposedObjectName().getCanonicalName();
    }

    /**
     * Gets the scope.
     *
     * @return the scope
     */
    private String getScope() {
        // This is the Scope key of this bean's own ObjectName. It is null when the name has no
        // Scope key.
        return this.getExposedObjectName().getKeyProperty("Scope");
    }

    /**
     * Transform of regular xml string to JSON format
     * 
     * @param buffer - String containing xml data
     * @return transformed string containing valid JSON data
     * @throws AdminException if there is an exception while transforming the string
     */
    private String transformToJSON(String buffer) throws AdminException {
        try {
            // The XML is encoded as UTF-8 bytes for the transformer. The catches below pass on
            // only the message, so the cause and its stack trace are lost.
            InputStream is = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
            String result = XMLToJSONTransformer.transform(is, true);
            is.close();
            return result;
        } catch (UnsupportedEncodingException e) {
            throw new AdminException(e.getMessage());
        } catch (SAXException e) {
            throw new AdminException(e.getMessage());
        } catch (IOException e) {
            throw new AdminException(e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#retrieveInstrumentationByFilterAsJSON(boolean)
     */
    public String retrieveInstrumentationByFilterAsJSON(boolean showVisibleOnly) throws AdminException {
        String result = retrieveInstrumentationByFilter(showVisibleOnly);
        return transformToJSON(result);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#retrieveInstrumentationByFilter(boolean)
     */
    public String retrieveInstrumentationByFilter(boolean showVisibleOnly) throws AdminException {
        // All output goes to this in-memory buffer, so the whole tree is held as one String.
        StringWriter buffer = new StringWriter();
        PrintWriter pw = new PrintWriter(buffer);
        try {
            // Only MBeans are listed that match the Scope of this bean's own name.
            JMXEnvironment.getDefaultEnvironment().outputMBeanData(pw, showVisibleOnly, getScope());
        }/*exception is transformed into AdminException*/catch (Exception e) {
            // Every failure, including runtime exceptions, reaches JMX clients as an
            // AdminException that carries only the message.
            throw new AdminException(e.getMessage());
        }
        // The writer is flushed before toString so no buffered text is left out of the result.
        pw.flush();
        return buffer.toString();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#retrieveInstrumentationAllAsJSON()
     */
    public String retrieveInstrumentationAllAsJSON() throws AdminException {
        String result = retrieveInstrumentationAll();
        return transformToJSON(result);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationManagerMBean#retrieveInstrumentationAll()
     */
    public String retrieveInstrumentationAll() throws AdminException {
        // This is the same as the filtered call with no visibility filter.
        return retrieveInstrumentationByFilter(false);
    }

}
