// Stand-in for the application server's first-failure data capture (com.ibm.ffdc.Manager): writes to java.util.logging.
package com.ibm.ffdc;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the application server's first-failure data capture: it writes each captured
 * throwable to java.util.logging under the logger "ffdc".
 */
public class Manager {
	public static class Ffdc {
		private static final Logger logger = Logger.getLogger("ffdc");

		public static void log(Throwable t, Object source, String method, String probe) {
			log(t, source, method, probe, null);
		}

		public static void log(Throwable t, Object source, String method, String probe, Object[] data) {
			String where = source instanceof Class ? ((Class<?>) source).getName()
					: source instanceof String ? (String) source : source == null ? "" : source.getClass().getName();
			logger.log(Level.WARNING, "FFDC " + where + " " + method + " probe " + probe
					+ (data == null ? "" : " " + Arrays.toString(data)), t);
		}
	}
}
