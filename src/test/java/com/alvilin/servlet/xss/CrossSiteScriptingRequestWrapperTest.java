/*
 * Wraps a request whose parameters come from a map in CrossSiteScriptingRequestWrapper, then reads
 * them back through the wrapper. The test checks that HTML characters are escaped and line breaks
 * removed. It also checks the exceptions: a name listed as exempt is returned untouched, and the
 * tw#local.text parameter keeps its line break. Multi-value and map access must be escaped too,
 * without changing the caller's arrays.
 */
package com.alvilin.servlet.xss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class CrossSiteScriptingRequestWrapperTest {

	/**
	 * The proxy answers only the three parameter methods; any other call throws, which fails the
	 * test.
	 */
	private static HttpServletRequest request(final Map<String, String[]> parameters) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getParameter")) {
							String[] values = parameters.get(args[0]);
							// A single-value lookup returns the first value of the array, or null
							// when the name is missing.
							return values == null ? null : values[0];
						}
						if (name.equals("getParameterValues")) {
							return parameters.get(args[0]);
						}
						if (name.equals("getParameterMap")) {
							return parameters;
						}
						throw new UnsupportedOperationException(name);
					}
				});
	}

	@Test
	void parametersComeBackEscapedWithoutLineBreaks() {
		Map<String, String[]> parameters = new HashMap<String, String[]>();
		parameters.put("comment", new String[] { "<script>alert('x')</script>\r\nnext & \"last\"" });
		parameters.put("tw#local.text", new String[] { "line1\nline2 <b>" });
		parameters.put("html", new String[] { "<b>\r\n</b>" });
		parameters.put("multi", new String[] { "a<", "b\n>" });
		String[] original = parameters.get("multi").clone();

		CrossSiteScriptingRequestWrapper wrapper = new CrossSiteScriptingRequestWrapper(request(parameters),
				new String[] { "html" });

		// Angle brackets, quotes and & become entities, and the CR LF pair is removed.
		assertEquals("&lt;script&gt;alert(&#39;x&#39;)&lt;/script&gt;next &amp; &quot;last&quot;",
				wrapper.getParameter("comment"));
		// For this name the newline is kept, while the < and > are still escaped.
		assertEquals("line1\nline2 &lt;b&gt;", wrapper.getParameter("tw#local.text"));
		// "html" is passed to the constructor as exempt, so its value comes back unescaped, line
		// break included.
		assertEquals("<b>\r\n</b>", wrapper.getParameter("html"));
		assertNull(wrapper.getParameter("absent"));
		// Each value is escaped separately, and the newline in "b\n>" is removed.
		assertArrayEquals(new String[] { "a&lt;", "b&gt;" }, wrapper.getParameterValues("multi"));
		// The array held by the request must be unchanged, so the wrapper has to escape copies.
		assertArrayEquals(original, parameters.get("multi"));

		Map<?, ?> map = wrapper.getParameterMap();
		// The map holds all four parameters, and its values are escaped as well.
		assertEquals(4, map.size());
		assertArrayEquals(new String[] { "a&lt;", "b&gt;" }, (String[]) map.get("multi"));
	}
}
