package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.AlraNoException;
import com.alvilin.utility.SerializationUtils;
import com.ibm.bpm.ejbproxy.rest.EJBRequestWrapper;

import java.io.NotSerializableException;
import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * The tunnel's wire form (SerializationUtils) and the delegates' error wrapping.
 */
class SerializationAndExceptionsTest {

	@Test
	void argumentsAndResultsTravelAsBytes() throws Exception {
		EJBRequestWrapper request = new EJBRequestWrapper("a.B", "m", new String[] { "int" }, new Object[] { Integer.valueOf(3) });
		Object[] bytes = SerializationUtils.serializeParams(new Object[] { request, null, "x" });
		assertTrue(bytes[0] instanceof byte[]);
		assertNull(bytes[1]);
		Object[] back = SerializationUtils.deserializeParams(bytes);
		EJBRequestWrapper copy = (EJBRequestWrapper) back[0];
		assertEquals("m", copy.getMethodName());
		assertArrayEquals(new Object[] { Integer.valueOf(3) }, copy.getParameters());
		assertEquals("x", back[2]);

		assertEquals(BigDecimal.TEN, SerializationUtils.deserializeReturn(SerializationUtils.serializeReturn(BigDecimal.TEN)));
		assertNull(SerializationUtils.deserializeReturn(SerializationUtils.serializeReturn(null)));
	}

	@Test
	void anArgumentThatCannotBeSerializedIsRefused() {
		assertThrows(NotSerializableException.class, () -> SerializationUtils.serializeParams(new Object[] { new Object() }));
	}

	@Test
	void businessDelegateExceptionIsNeverWrappedTwice() {
		BusinessDelegateException e = new BusinessDelegateException("failed");
		assertSame(e, BusinessDelegateException.asBusinessDelegateException(e));
		AlraNoException cause = new AlraNoException("core failed");
		BusinessDelegateException wrapped = BusinessDelegateException.asBusinessDelegateException(cause);
		assertSame(cause, wrapped.getCause());
		assertEquals("core failed", wrapped.getMessage());
	}
}
