package com.alvilin.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Carries call arguments and results as Java-serialized bytes, so the transport in between (the
 * HTTP tunnel, a remote genericCall) moves only byte arrays and the receiving side resolves the
 * classes itself, through the thread's context class loader.
 * <p>
 * The sender uses serializeParams for arguments and the receiver deserializeParams; the result
 * goes back through serializeReturn and deserializeReturn.
 */
public class SerializationUtils {

	/**
	 * The packages whose classes call arguments are made of. deserializeParams refuses any other
	 * class, so argument bytes cannot build objects of other libraries' classes.
	 */
	private static final String[] PARAM_PACKAGES = { "java.beans.", "java.lang.", "java.math.", "java.sql.", "java.util.",
		"com.alvilin.", "com.gartaro.", "com.ibm.bpm." };

	private SerializationUtils() {
	}

	/**
	 * Serializes each argument on its own: element i of the result is the byte[] form of params[i],
	 * or null where params[i] is null.
	 *
	 * @throws java.io.NotSerializableException when an argument cannot be serialized
	 */
	public static Object[] serializeParams(Object[] params) throws IOException {
		if (params == null) {
			return null;
		}
		Object[] bytes = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			bytes[i] = (params[i] == null) ? null : toBytes(params[i]);
		}
		return bytes;
	}

	/**
	 * Reverses serializeParams, for the classes of PARAM_PACKAGES (and their arrays) only.
	 *
	 * @throws InvalidClassException when the bytes name a class of another package
	 */
	public static Object[] deserializeParams(Object[] paramsBytes) throws IOException, ClassNotFoundException {
		if (paramsBytes == null) {
			return null;
		}
		Object[] params = new Object[paramsBytes.length];
		for (int i = 0; i < paramsBytes.length; i++) {
			params[i] = (paramsBytes[i] == null) ? null : fromBytes((byte[]) paramsBytes[i], true);
		}
		return params;
	}

	/**
	 * A one-element array holding the byte[] form of the result (null for a null result).
	 */
	public static Object[] serializeReturn(Object returnValue) throws IOException {
		return new Object[] { returnValue == null ? null : toBytes(returnValue) };
	}

	/**
	 * Reverses serializeReturn. A null or empty array gives null.
	 */
	public static Object deserializeReturn(Object[] retValBytes) throws IOException, ClassNotFoundException {
		if (retValBytes == null || retValBytes.length == 0 || retValBytes[0] == null) {
			return null;
		}
		return fromBytes((byte[]) retValBytes[0], false);
	}

	private static byte[] toBytes(Object o) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		try {
			out.writeObject(o);
		} finally {
			out.close();
		}
		return byteOut.toByteArray();
	}

	private static Object fromBytes(byte[] bytes, boolean params) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ContextObjectInputStream(new ByteArrayInputStream(bytes), params);
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Resolves classes through the thread's context class loader first, then as ObjectInputStream
	 * does by default. For parameters, only the classes of PARAM_PACKAGES are resolved.
	 */
	private static class ContextObjectInputStream extends ObjectInputStream {

		private final boolean params;

		ContextObjectInputStream(InputStream in, boolean params) throws IOException {
			super(in);
			this.params = params;
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (params && !isParamClass(desc.getName())) {
				throw new InvalidClassException(desc.getName(), "not a class of call arguments");
			}
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader != null) {
				try {
					return Class.forName(desc.getName(), false, loader);
				} catch (ClassNotFoundException e) {
					// primitives and classes the context loader does not see
				}
			}
			return super.resolveClass(desc);
		}

		/** A class of PARAM_PACKAGES, an array of such classes, or an array of primitives. */
		private static boolean isParamClass(String name) {
			int dimensions = name.lastIndexOf('[') + 1;
			if (dimensions > 0) {
				if (name.charAt(dimensions) != 'L') {
					return true;
				}
				// "[[Ljava.lang.String;" has the element class java.lang.String
				name = name.substring(dimensions + 1, name.length() - 1);
			}
			for (String prefix : PARAM_PACKAGES) {
				if (name.startsWith(prefix)) {
					return true;
				}
			}
			return false;
		}
	}
}
