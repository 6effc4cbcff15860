/*
 * Before each test, installs a rewriter configuration with two class rules, and restores the saved
 * configuration afterwards because the server configuration is shared. A class rule's pattern is
 * matched against the exception's class name. Within a class rule, message rules are tried in
 * order, and the first one that matches gives the message key. The arguments are the whole match
 * followed by each capture group. A throwable that no rule matches is wrapped with no key.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.SQLException;
import java.util.logging.Logger;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.ExceptionRewriterClassMatcherConfig;
import com.alvilin.core.config.server.ExceptionRewriterConfig;
import com.alvilin.core.config.server.MessageMatcherConfig;
import com.alvilin.core.config.server.ServerConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegexExceptionRewriterTest {

	private ServerConfig server;
	/**
	 * The rewriter configuration in place before the test, put back by restore.
	 */
	private ExceptionRewriterConfig saved;

	/**
	 * Builds one message rule: a regular expression over the exception message, and the key used
	 * when it matches.
	 */
	private static MessageMatcherConfig message(String pattern, String key) {
		MessageMatcherConfig m = new MessageMatcherConfig();
		m.setPattern(pattern);
		m.setKey(key);
		return m;
	}

	/**
	 * Builds one class rule whose message rules are tried in the order given.
	 */
	private static ExceptionRewriterClassMatcherConfig classRule(String pattern, MessageMatcherConfig... messages) {
		ExceptionRewriterClassMatcherConfig c = new ExceptionRewriterClassMatcherConfig();
		c.setPattern(pattern);
		c.setMessageMatcher(messages);
		return c;
	}

	@BeforeEach
	void configureRules() {
		server = TWConfiguration.getInstance().getServer();
		saved = server.getExceptionRewriter();
		ExceptionRewriterConfig config = new ExceptionRewriterConfig();
		config.setImplementation(RegexExceptionRewriter.class.getName());
		// Order matters here. SQLException messages are first tried against the ORA and deadlock
		// rules, and only when neither matches does the broader Exception$ rule get its turn.
		config.setClassMatcher(new ExceptionRewriterClassMatcherConfig[] {
				classRule("SQLException$", message("^ORA-(\\d+): (.*)$", "DATABASE_ERROR"),
						message("deadlock", "DATABASE_DEADLOCK")),
				classRule("Exception$", message("timeout after (\\d+)ms", "TIMEOUT")) });
		server.setExceptionRewriter(config);
	}

	@AfterEach
	void restore() {
		server.setExceptionRewriter(saved);
	}

	@Test
	void matchingRuleGivesItsKeyWithTheGroups() {
		SQLException cause = new SQLException("ORA-00942: table or view does not exist");
		AlraNoException rewritten = new RegexExceptionRewriter().rewrite(cause);

		assertEquals("DATABASE_ERROR", rewritten.getMessageKey());
		// The arguments are group 0, which is the whole message, followed by the error number and
		// the text captured by the two groups.
		assertArrayEquals(new Object[] { "ORA-00942: table or view does not exist", "00942",
				"table or view does not exist" }, rewritten.getArgs());
		assertSame(cause, rewritten.getCause());
	}

	@Test
	void laterClassRuleIsTriedWhenNoMessageRuleMatches() {
		RegexExceptionRewriter rewriter = new RegexExceptionRewriter();
		assertEquals("DATABASE_DEADLOCK", rewriter.rewrite(new SQLException("a deadlock was found")).getMessageKey());

		// An SQLException whose message fits neither SQL rule falls through to the Exception$
		// rule, whose single group captures 30.
		AlraNoException timeout = rewriter.rewrite(new SQLException("timeout after 30ms"));
		assertEquals("TIMEOUT", timeout.getMessageKey());
		assertArrayEquals(new Object[] { "timeout after 30ms", "30" }, timeout.getArgs());
	}

	@Test
	void unmatchedThrowableIsWrappedPlainly() {
		IllegalStateException cause = new IllegalStateException("nothing to see");
		AlraNoException rewritten = new RegexExceptionRewriter().rewrite(cause);
		// IllegalStateException matches the Exception$ class rule but not its timeout message. No
		// key is set, and the message is the cause's own.
		assertNull(rewritten.getMessageKey());
		assertSame(cause, rewritten.getCause());
		assertEquals("nothing to see", rewritten.getMessage());
	}

	@Test
	void shippedRewriterWrapsAnExceptionForTheHandler() {
		// Restores the configuration that was in place before this class installed its rules, so
		// the handler is checked with that rewriter.
		server.setExceptionRewriter(saved);
		SQLException cause = new SQLException("Table X not found");
		AlraNoException processed = ExceptionHandler.returnProcessedException(Logger.getLogger("test"), cause);
		assertSame(cause, processed.getCause());
		assertEquals("Table X not found", processed.getMessage());
	}
}
