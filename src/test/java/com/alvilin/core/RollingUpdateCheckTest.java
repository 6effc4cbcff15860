package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.utility.ServerUtils;
import com.ibm.bpm.common.rest.TestHttpServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/**
 * J16: the version rules of the rolling-update check, and its first step, the endpoint URL asked
 * of the Process Center with Basic authentication (the tunnelled getConfiguration that follows
 * needs the stand-in host).
 */
class RollingUpdateCheckTest {

	@Test
	void dottedVersionsCompareNumerically() {
		assertEquals(0, ServerUtils.compareVersionsXXXX("8.5.5.0", "8.5.5.0"));
		assertEquals(0, ServerUtils.compareVersionsXXXX("8.5", "8.5.0.0"));
		assertTrue(ServerUtils.compareVersionsXXXX("8.5.10.0", "8.5.9.0") > 0);
		assertTrue(ServerUtils.compareVersionsXXXX("8.5.0.1", "8.5.5.0") < 0);
		assertTrue(ServerUtils.compareVersionsXXXX("8.6", "8.5.5.0") > 0);
		// Fuji: from 8.5.0.1 up to (not including) 8.5.5.0
		String fuji = "8.5.0.2";
		assertTrue(ServerUtils.compareVersionsXXXX(fuji, "8.5.0.1") >= 0 && ServerUtils.compareVersionsXXXX(fuji, "8.5.5.0") < 0);
	}

	@Test
	void theEndpointUrlIsAskedWithBasicAuthentication() throws Exception {
		try (TestHttpServer pc = new TestHttpServer("ps", "pw6")) {
			pc.setEndpointUrl(pc.url() + "/bpm/repo");
			Method ask = RollingUpdateHelper.class.getDeclaredMethod("getEndpointUrlForBPMRepoWeb", TWHttpClientBase.class,
					String.class);
			ask.setAccessible(true);

			TWHttpClientBase client = new TWHttpClientBase(pc.url(), "ps", "pw6");
			assertEquals(pc.url() + "/bpm/repo", ask.invoke(RollingUpdateHelper.getInstance(), client, pc.url()));
			assertEquals("webAppName=bpmrepo-services.war&defaultScenario=INTERNAL_CLIENT", pc.lastEndpointQuery);

			TWHttpClientBase wrong = new TWHttpClientBase(pc.url(), "ps", "nope");
			InvocationTargetException e = assertThrows(InvocationTargetException.class,
					() -> ask.invoke(RollingUpdateHelper.getInstance(), wrong, pc.url() + "/"));
			assertTrue(e.getCause() instanceof AlraNoException);
			assertTrue(e.getCause().getMessage().contains("401"), e.getCause().getMessage());
		}
	}
}
