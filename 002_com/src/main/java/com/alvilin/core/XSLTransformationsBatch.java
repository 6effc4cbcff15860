/*
 * Runs an input XML file through one or more XSL transforms named on the command line and writes
 * the result to an output file, using XSLTransformations.transform for the work. Arguments are
 * positional: every argument but the last two is a transform, then come the input path and the
 * output path. Failures are logged rather than thrown. Both streams are closed in the finally
 * block.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * This class is a simple command line tool for batching XSL Transformations.
 * 
 */
public class XSLTransformationsBatch {

	private static Logger logger = Logger.getLogger(XSLTransformationsBatch.class.getName(),
			"WLEPIIMessages");
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}
	private static final String CLASS_NAME = XSLTransformationsBatch.class.getName();

	public XSLTransformationsBatch() {
	}

	public static void main(String[] args) {
		final String METHOD_NAME = "main";

		// A transform, an input path and an output path are the minimum. With fewer arguments the
		// usage line is printed and no file is opened.
		if (args.length < 3) {
			System.err.println("Usage: XSLTransformationsBatch <transform>+ <input> <output>");
			return;
		}

		InputSource in;
		StreamResult res;
		int i = 0;
		String[] transformNames;
		String inputFileName, outputFileName;

		// For the arguments "a.xsl b.xsl in.xml out.xml" this holds two transforms. The counter i
		// ends at 2, so the input is args[2] and the output is args[3].
		transformNames = new String[args.length - 2];
		for (int j = 0; j < transformNames.length; j++) {
			transformNames[j] = args[i++];
		}
		inputFileName = args[i++];
		outputFileName = args[i++];

		// The per-argument messages are only built when FINE logging is enabled.
		if (logger.isLoggable(Level.FINE)) {
			for (int j = 0; j < transformNames.length; j++) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "transformNames[" + j + "] : " + transformNames[j]);
			}

			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "inputFileName  : " + inputFileName);
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "outputFileName : " + outputFileName);
		}

		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			reader = new BufferedReader(new FileReader(inputFileName));
			in = new InputSource(reader);
			writer = new BufferedWriter(new FileWriter(outputFileName));
			res = new StreamResult(writer);

			XSLTransformations.transform(in, transformNames, res);
			// Closing the writer through the StreamResult flushes the buffered output to the file;
			// the finally block closes it again.
			res.getWriter().close();
		} catch (Exception e) {
			Object[] params = new Object[] { e };
			// Any failure, such as a missing input, an unwritable output or a transform error, is
			// logged and main still returns normally.
			WLELoggerUtils.logError(logger, "exception.no.data", params, e);
		} finally {
			// Each stream is closed in its own try, so a failure closing the reader still lets the
			// writer close.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

}
