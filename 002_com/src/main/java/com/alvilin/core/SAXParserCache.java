/*
 * Keeps a static pool of up to 100 Xerces SAX parsers shared by all callers. borrowReader takes a
 * pooled parser, or builds a new one when the pool is empty. returnReader clears the caller's
 * handlers and puts the parser back, so each borrowed reader should be returned once parsing is
 * done.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.XMLReader;

/** Creates/Caches SAX (SAX2) parsers for reuse.
 */
public class SAXParserCache {

	private static Logger logger = Logger.getLogger(SAXParserCache.class.getName(), "WLEPIIMessages");
    private final static String CLASS_NAME = SAXParserCache.class.getName();

    /**
     * This caps how many idle readers are kept. It does not limit how many can be borrowed at
     * once.
     */
    private static int QUEUE_LENGTH = 100;
    private static LinkedBlockingQueue<XMLReader> readers = new LinkedBlockingQueue<XMLReader>(QUEUE_LENGTH);
    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

	public SAXParserCache() {
	}

	/** Takes a reader from the cache.</br>
     *  If there is none in our cache, make one.
	 */
	public static XMLReader borrowReader() throws AlraNoException {
        final String METHOD_NAME = "borrowReader";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "borrowReader() cache holds " + readers.size());
        }
        // poll does not block and returns null on an empty pool, which leads to a new parser being
        // built. With 0 pooled readers, each concurrent borrower gets its own instance.
        XMLReader reader = readers.poll();

        try {
            // The checked exceptions of the reflective instantiation are each rewrapped below into
            // an AlraNoException with its own message key.
            if (null==reader) {
                // Loaded by name, so a missing Xerces shows up as a AlraNoException rather than
                // a link error.
                reader = (XMLReader) Class.forName("org.apache.xerces.parsers.SAXParser").newInstance();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "borrowReader() build a "+reader.getClass().getName());
                }
            }
            return reader;
        } catch (FactoryConfigurationError fce) {
            throw new AlraNoException("SAXPARSERCACHE_FACTORY_CONFIGURATION_ERROR",fce);
        } catch (ClassNotFoundException cnfe) {
            throw new AlraNoException("SAXPARSERCACDE_CLASS_NOT_FOUND_EXCEPTION",cnfe);
        } catch (InstantiationException ie) {
            throw new AlraNoException("SAXPARSERCACDE_INSTANTIATION_EXCEPTION",ie);
        } catch (IllegalAccessException iae) {
            throw new AlraNoException("SAXPARSERCACDE_ILLEGAL_ACCESS_EXCEPTION",iae);
        }
	}

	/** Clears the reader's handlers and puts it back into the cache for later reuse.
	 */
	public synchronized static void returnReader(XMLReader r) {
        final String METHOD_NAME = "returnReader";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "returnReader() cache holds " + readers.size());
        }
        // The cast requires a Xerces SAXParser, as built by borrowReader. Any other XMLReader
        // fails here with ClassCastException.
        SAXParser parser = (SAXParser) r;
        // Clearing the handlers keeps the pooled parser from holding the previous caller's
        // objects.
        parser.setContentHandler(null);
        parser.setDTDHandler(null);
        parser.setErrorHandler(null);
        parser.setEntityResolver(null);
        // offer does not block. When 100 readers are already pooled it returns false and this
        // reader is dropped.
        readers.offer(r);
	}
}
