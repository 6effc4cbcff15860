/*
 * Base checked exception that carries plain text, a message key, or a major/minor pair, with
 * arguments. All of these are resolved through one shared MessageCache built from the
 * AlraNoMessages properties. Key and major/minor constructors format the text immediately for
 * getMessage, and keep their inputs so getMessage(Locale) can format again for another locale.
 * Wrapping constructors copy the key and arguments of a nested AlraNoException or
 * AlraNoRuntimeException, so the wrapper localizes like what it wraps.
 */
package com.alvilin.core;

import com.alvilin.core.util.MessageCache;
import com.alvilin.core.util.PropertyMessageConfigurator;

import java.util.Locale;

/**
 * Base checked exception of the Alrano system.
 */
public class AlraNoException extends Exception {
	/**
	 * Explicit text. It stays null for the no-argument and cause-only constructors, and getMessage
	 * then falls back to the cause.
	 */
	protected String message = null;
	protected String major = null;
	protected String minor = null;

	protected String messageKey = null;
	protected Object[] args = null;
	protected String errorCodeString = null;

	protected static MessageCache cache = new MessageCache(new PropertyMessageConfigurator("AlraNoMessages"));

	static final long serialVersionUID = -6312917848314468522L;

	public AlraNoException() {
	}

	public AlraNoException(String msg) {
		super(msg);
		message = msg;
	}

	/**
	 * The Exception(Throwable) superclass constructor sets the detail message to the cause's
	 * toString(). getMessage returns that only when the cause's own message is null.
	 */
	protected AlraNoException(Throwable nestedException) {
		super(ExceptionHandler.ensureSerializable(nestedException));
		if (nestedException instanceof AlraNoException) {
			this.messageKey = ((AlraNoException) nestedException).getMessageKey();
		} else if (nestedException instanceof AlraNoRuntimeException) {
			this.messageKey = ((AlraNoRuntimeException) nestedException).getMessageKey();
		}

		if (nestedException instanceof AlraNoException) {
			this.args = ((AlraNoException) nestedException).getArgs();
		} else if (nestedException instanceof AlraNoRuntimeException) {
			this.args = ((AlraNoRuntimeException) nestedException).getArgs();
		}

	}

	public AlraNoException(String message, Throwable nestedException) {
		super(message, ExceptionHandler.ensureSerializable(nestedException));
		this.message = message;
		if (nestedException instanceof AlraNoException) {
			this.messageKey = ((AlraNoException) nestedException).getMessageKey();
		} else if (nestedException instanceof AlraNoRuntimeException) {
			this.messageKey = ((AlraNoRuntimeException) nestedException).getMessageKey();
		}

		if (nestedException instanceof AlraNoException) {
			this.args = ((AlraNoException) nestedException).getArgs();
		} else if (nestedException instanceof AlraNoRuntimeException) {
			this.args = ((AlraNoRuntimeException) nestedException).getArgs();
		}

	}

	public AlraNoException(String major, String minor, Object[] args) {
		this(cache.getMessage(major, minor, args));
		this.major = major;
		this.minor = minor;
		this.args = args;
	}

	/**
	 * This calls this(...) first, so the resolved text becomes the message; the key and arguments
	 * are stored afterwards.
	 */
	public AlraNoException(String messageKey, Object[] args) {
		this(cache.getMessage(messageKey, args));
		this.messageKey = messageKey;
		this.args = args;
	}

	public AlraNoException(String messageKey, Object[] args, Throwable nestedException) {
		// The wrapping constructor first copies the nested key and arguments, and the two
		// assignments below then replace them with the given ones.
		this(cache.getMessage(messageKey, args), nestedException);
		this.messageKey = messageKey;
		this.args = args;
	}

	public AlraNoException(String major, String minor, Object[] args, Throwable nestedException) {
		// Only major, minor and arguments are set here. A key copied from the nested exception
		// stays, and getMessage(Locale) prefers it over major/minor.
		this(cache.getMessage(major, minor, args), nestedException);
		this.major = major;
		this.minor = minor;
		this.args = args;
	}

	/**
	 * Returns the same instance when it is already a AlraNoException, so it is never wrapped
	 * twice.
	 */
	public static AlraNoException asAlraNoException(Throwable t) {
		if (t instanceof AlraNoException) {
			return (AlraNoException) t;
		}
		return new AlraNoException(t);
	}

	/**
	 * Returns the explicit message, or the cause's message when no message was given.
	 */
	public String getMessage() {
		if (message == null) {
			Throwable cause = getCause();
			if (cause != null && cause.getMessage() != null) {
				return cause.getMessage();
			} else {
				return super.getMessage();
			}
		} else {
			return message;
		}
	}

	public String getMessage(Locale locale) {
		// Wrapping constructors copy messageKey but leave message null; the key is resolved for
		// the locale here.
		if (messageKey != null) {
			// The message key wins first, then plain text when neither major nor minor is set, and
			// otherwise major/minor through the cache.
			return cache.getMessage(messageKey, locale, args);
		} else if (major == null && minor == null) { // no message key or major/minor was given
			return message == null ? super.getMessage() : message;
		} else {
			return cache.getMessage(locale, major, minor, args);
		}
	}

	public String getMessageKey() {
		return messageKey;
	}

	public String getErrorCodeString() {
		return errorCodeString;
	}

	public void setErrorCodeString(String errorCodeString) {
		this.errorCodeString = errorCodeString;
	}

	public Object[] getArgs() {
		return args;
	}
}
