package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Runs one input through a chain of stylesheets: each stylesheet's output is the next one's
 * input, and the last one writes to the given result. Compiled stylesheets are kept per name; a
 * stylesheet read from a file is compiled again when the file changes.
 */
public class XSLTransformations {

	private static Logger logger = Logger.getLogger(XSLTransformations.class.getName(), "WLEPIIMessages");
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}
	private static final String CLASS_NAME = XSLTransformations.class.getName();

	private static final String LEXICAL_HANDLER = "http://xml.org/sax/properties/lexical-handler";

	/** Compiled stylesheets, keyed by "file:" plus the absolute path or "resource:" plus the name. */
	private static final Map<String, CachedTransformer> transformers = new ConcurrentHashMap<String, CachedTransformer>();

	private XSLTransformations() {
	}

	/**
	 * Applies the named stylesheets in order. A name is a file path; when no such file exists it
	 * is looked up on the context class path, under the configured default XSL location when the
	 * registry is loaded, else as given.
	 */
	public static void transform(InputSource in, String[] transformNames, Result result) throws AlraNoException {
		final String METHOD_NAME = "transform";
		if (transformNames == null || transformNames.length == 0) {
			throw new AlraNoException("No transform was given.");
		}

		TransformerHandler[] handlers = new TransformerHandler[transformNames.length];
		for (int i = 0; i < transformNames.length; i++) {
			handlers[i] = getCachedTransformer(transformNames[i]).getTransformer();
		}
		for (int i = 0; i < handlers.length - 1; i++) {
			handlers[i].setResult(new SAXResult(handlers[i + 1]));
		}
		handlers[handlers.length - 1].setResult(result);

		XMLReader reader = SAXParserCache.borrowReader();
		try {
			reader.setContentHandler(handlers[0]);
			reader.setProperty(LEXICAL_HANDLER, handlers[0]);
			reader.parse(in);
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "transformed through " + transformNames.length + " transform(s)");
			}
		} catch (SAXException e) {
			throw new AlraNoException("The transformation failed: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new AlraNoException("The input could not be read: " + e.getMessage(), e);
		} finally {
			try {
				reader.setProperty(LEXICAL_HANDLER, null);
			} catch (SAXException e) {
				// the reader is returned anyway; its next borrower sets its own handler
			}
			SAXParserCache.returnReader(reader);
		}
	}

	private static CachedTransformer getCachedTransformer(String name) throws AlraNoException {
		File file = new File(name);
		try {
			if (file.isFile()) {
				String key = "file:" + file.getAbsolutePath();
				CachedTransformer ct = transformers.get(key);
				if (ct == null || ct.getLastModified() != file.lastModified()) {
					ct = new CachedTransformer(file);
					transformers.put(key, ct);
				}
				return ct;
			}

			String key = "resource:" + name;
			CachedTransformer ct = transformers.get(key);
			if (ct == null) {
				InputStream is = openResource(name);
				if (is == null) {
					throw new AlraNoException("The transform " + name + " was not found.");
				}
				try {
					ct = new CachedTransformer(is);
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						// the stylesheet is already compiled
					}
				}
				transformers.put(key, ct);
			}
			return ct;
		} catch (TransformerConfigurationException e) {
			throw new AlraNoException("The transform " + name + " could not be compiled: " + e.getMessage(), e);
		}
	}

	private static InputStream openResource(String name) {
		ClassLoader ccl = Thread.currentThread().getContextClassLoader();
		if (ccl == null) {
			ccl = XSLTransformations.class.getClassLoader();
		}
		String prefix = getXslDefaultLocation();
		InputStream is = null;
		if (prefix.length() > 0) {
			is = ccl.getResourceAsStream(prefix + name);
		}
		if (is == null) {
			is = ccl.getResourceAsStream(name);
		}
		return is;
	}

	/**
	 * The configured prefix of stylesheet resources, or "" when the registry is not loaded (a
	 * command-line run) or the setting cannot be read.
	 */
	private static String getXslDefaultLocation() {
		if (!Registry.isReady()) {
			return "";
		}
		try {
			String location = TWConfiguration.getInstance().getServer().getTransformations().getXslDefaultLocation();
			return location == null ? "" : location;
		} catch (Exception e) {
			logger.log(Level.WARNING, "core.noDefaultLocation", new Object[] { e });
			return "";
		}
	}
}
