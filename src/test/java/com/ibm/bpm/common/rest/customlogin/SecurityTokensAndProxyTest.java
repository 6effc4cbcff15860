/*
 * Checks how SecurityTokenData merges a cookie update into the cookies it holds. A cookie with a
 * held name replaces that cookie, an already expired cookie removes its namesake, and a cookie
 * with a new name is added.
 */
package com.ibm.bpm.common.rest.customlogin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvilin.core.SecurityTokenData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.httpclient.Cookie;
import org.junit.jupiter.api.Test;

/**
 * The cookie rules of the security token cache.
 */
class SecurityTokensAndProxyTest {

	@Test
	void newerCookiesReplaceTheirNamesakesAndExpiredOnesDelete() {
		Cookie a = new Cookie("h", "A", "1", "/", null, false);
		Cookie b = new Cookie("h", "B", "1", "/", null, false);
		SecurityTokenData data = new SecurityTokenData(new ArrayList<Cookie>(Arrays.asList(a, b)));

		Cookie newA = new Cookie("h", "A", "2", "/", null, false);
		// The expiry is one second in the past, so this update must drop B rather than store it.
		Cookie expiredB = new Cookie("h", "B", "x", "/", new java.util.Date(System.currentTimeMillis() - 1000), false);
		data.updateCookies(Arrays.asList(newA, expiredB));

		Collection<Cookie> now = data.getCookies();
		assertEquals(1, now.size());
		// Only the replaced A is left, now with the value "2".
		assertEquals("2", now.iterator().next().getValue());

		// C has a name not held yet, so it joins A and the count goes from 1 to 2.
		data.updateCookies(Collections.singletonList(new Cookie("h", "C", "3", "/", null, false)));
		assertEquals(2, data.getCookies().size());
	}
}
