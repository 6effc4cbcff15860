/*
 * Covers how ExceptionHandler walks cause chains, how it replaces throwables that cannot be
 * serialized, the encoded message format of AlraNoDecoratingException, localized AlraNoException
 * messages, and the LoggingLevelUtils checks that look at the root cause. Chains are built from
 * InvocationTargetException and the servlet and tag exception wrappers. One chain puts a plain
 * RuntimeException in the middle to show that the lowest-throwable search stops there, while the
 * root search goes on to the end.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.logging.Logger;

import com.alvilin.servlet.exceptions.LswServletException;
import com.alvilin.servlet.exceptions.LswTagException;
import com.alvilin.utility.logging.LoggingLevelReduceable;
import com.alvilin.utility.logging.LoggingLevelUtils;
import com.alvilin.utility.logging.SkipLoggingException;

import org.junit.jupiter.api.Test;

class ExceptionHandlerTest {

	/**
	 * Marker exception: with this as a cause, logging may be reduced, but only while the reduce
	 * flag is set.
	 */
	static class Reduceable extends RuntimeException implements LoggingLevelReduceable {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Marker exception whose presence in a cause chain makes shouldSkipLogging return true.
	 */
	static class Skip extends RuntimeException implements SkipLoggingException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Holds a plain Object field, which is neither Serializable nor transient. Serializing this
	 * exception would therefore fail, so ensureSerializable has to replace it.
	 */
	static class NotSerializable extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final Object payload = new Object();

		NotSerializable(String msg) {
			super(msg);
		}
	}

	@Test
	void lowestAndRootThrowablesAreFoundThroughKnownWrappers() {
		AlraNoException business = new AlraNoException("business failure");
		Throwable wrapped = new InvocationTargetException(new RuntimeException("wrapper", business));

		// The root search follows every cause, passing the RuntimeException at which the
		// lowest-throwable search stops.
		assertSame(business, ExceptionHandler.findRootThrowable(wrapped));
		// RuntimeException is not a known wrapper, so the descent stops at it
		assertEquals("wrapper", ExceptionHandler.findLowestThrowable(wrapped).getMessage());
		assertSame(business, ExceptionHandler.findLowestThrowable(new InvocationTargetException(business)));
		assertEquals("business failure", ExceptionHandler.getLowestMessage(new InvocationTargetException(business)));
		assertTrue(ExceptionHandler.getStackTrace(wrapped).contains("business failure"));
	}

	@Test
	void lowestThrowableIsFoundThroughServletAndTagWrappers() {
		AlraNoException business = new AlraNoException("business failure");
		Logger log = Logger.getLogger("test");
		assertSame(business, ExceptionHandler.findLowestThrowable(new LswServletException(log, business)));
		assertSame(business, ExceptionHandler.findLowestThrowable(new LswTagException(log, business)));
	}

	@Test
	void processedExceptionIsTheNestedAlraNoException() {
		AlraNoException business = new AlraNoException("business failure");
		assertSame(business, ExceptionHandler.returnProcessedException(Logger.getLogger("test"),
				new InvocationTargetException(business)));
	}

	@Test
	void unserializableThrowablesAreReplaced() {
		AlraNoException business = new AlraNoException("kept");
		assertSame(business, ExceptionHandler.ensureSerializable(business));
		IllegalStateException plain = new IllegalStateException("fine");
		assertSame(plain, ExceptionHandler.ensureSerializable(plain));

		Throwable replaced = ExceptionHandler.ensureSerializable(new NotSerializable("bad"));
		assertTrue(replaced instanceof AlraNoNotSerializableException);
		// The replacement's message starts with the original class name and its message, joined by
		// a space.
		assertTrue(replaced.getMessage().startsWith(NotSerializable.class.getName() + " bad"));
	}

	@Test
	void decoratedMessagesEncodeAndDecode() {
		AlraNoDecoratingException ex = new AlraNoDecoratingException(new AlraNoException("Oops: <x>"));
		ex.addErrorCode("E1");
		ex.addFlowObjectId("f:2");
		// Each part is written as <N name:value>, where N is the length of the value: 9 for "Oops:
		// <x>", 2 for "E1" and 3 for "f:2". That length lets a value contain < and > and colons,
		// as it does here.
		assertEquals("[<9message:Oops: <x>><2errorCode:E1><3flowObjectID:f:2>]", ex.getMessage());

		AlraNoDecoratingException.MessageDecoder decoder = AlraNoDecoratingException.newDecoder(ex.getMessage());
		assertEquals("Oops: <x>", decoder.getMessage());
		assertEquals("E1", decoder.getErrorCode());
		assertEquals("f:2", decoder.getFlowObjectId());
		// A message that is not in the bracketed form decodes to itself, with no error code.
		assertEquals("plain", AlraNoDecoratingException.newDecoder("plain").getMessage());
		assertNull(AlraNoDecoratingException.newDecoder("plain").getErrorCode());
	}

	@Test
	void shortenedDecoratedMessageLeavesTheFullOneIntact() {
		AlraNoDecoratingException ex = new AlraNoDecoratingException(new AlraNoException("Oops, it failed"));
		ex.addErrorCode("E1");
		// The limit of 33 shortens only the message value, here to its first four characters, and
		// keeps the error code whole; the result is 32 characters. The full message is still
		// returned by getMessage() afterwards.
		assertEquals("[<4message:Oops><2errorCode:E1>]", ex.getMessage(33));
		assertEquals("[<15message:Oops, it failed><2errorCode:E1>]", ex.getMessage());
	}

	@Test
	void localizedMessageOfAPlainMessageIsThatMessage() {
		assertEquals("business failure", new AlraNoException("business failure").getMessage(Locale.GERMAN));
		AlraNoRuntimeException keyed = new AlraNoRuntimeException("NO_VALUE_FOUND_FOR_PROPERTY", new String[] { "x" });
		// The key NO_VALUE_FOUND_FOR_PROPERTY with argument x gives the English text both when
		// converted by asAlraNoException and when wrapped as a cause. The localized message
		// therefore comes from the keyed exception, not from the wrapper's plain text.
		assertEquals("No value is set for x.", AlraNoException.asAlraNoException(keyed).getMessage(Locale.ENGLISH));
		assertEquals("No value is set for x.", new AlraNoException("wrapped", keyed).getMessage(Locale.ENGLISH));
	}

	@Test
	void loggingLevelFollowsTheRootCause() {
		Throwable reduceable = new RuntimeException(new Reduceable());
		// With the reduce flag unset, even a reduceable root cause does not lower the logging
		// level.
		assertFalse(LoggingLevelUtils.isReduceLoggingLevel(reduceable));
		LoggingLevelUtils.setReduceLoggingLevel();
		try {
			assertTrue(LoggingLevelUtils.isReduceLoggingLevel(reduceable));
			assertFalse(LoggingLevelUtils.isReduceLoggingLevel(new RuntimeException()));
		} finally {
			// The flag is cleared in finally so that later tests see the default state.
			LoggingLevelUtils.unsetReduceLoggingLevel();
		}
		assertTrue(LoggingLevelUtils.shouldSkipLogging(new IllegalStateException(new Skip())));
		assertFalse(LoggingLevelUtils.shouldSkipLogging(new IllegalStateException()));
	}
}
