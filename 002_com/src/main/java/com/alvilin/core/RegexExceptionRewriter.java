/*
 * Turns any Throwable into an AlraNoException by matching configured regular expressions. The
 * constructor reads the exception-rewriter configuration once and compiles it into class matchers,
 * each holding its own ordered message matchers. rewrite tries the class matchers in configuration
 * order. A class matcher tests the runtime class name and then its message patterns, and the first
 * message hit builds the result from its key and the captured groups. The compiled patterns are
 * shared, while each call gets its own Perl5Matcher for match state.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.ExceptionRewriterClassMatcherConfig;
import com.alvilin.core.config.server.MessageMatcherConfig;
import com.alvilin.logger.WLELoggerConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Rewrites a Throwable into a AlraNoException using configured rules, tried in configuration
 * order. A rule first matches the exception class name and then the message. The first message
 * rule that matches wins. If none matches, the Throwable is converted with asAlraNoException.
 */
public class RegexExceptionRewriter implements ExceptionRewriter {

	private static Logger logger = Logger
			.getLogger(RegexExceptionRewriter.class.getName(),
					"WLEPIIMessages");	
	static{
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}	
	private static final String CLASS_NAME = RegexExceptionRewriter.class.getName();	
	
	public RegexExceptionRewriter() {
		String METHOD_NAME = "RegexExceptionRewriter";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "RegexExceptionRewriter()");
		}
		
		// Entries with a null class pattern are dropped, so they never take part in matching; a
		// malformed pattern makes the whole constructor fail with AlraNoRuntimeException.
		ExceptionRewriterClassMatcherConfig[] array = TWConfiguration
				.getInstance().getServer().getExceptionRewriter()
				.getClassMatcher();

		// One compiler serves every pattern, and each pattern is compiled read-only so concurrent
		// rewrite calls can share it.
		Perl5Compiler patternCompiler = new Perl5Compiler();
		classMatchers = new ArrayList(array.length);
		for (int i=0;i<array.length;i++) {
			if (array[i].getPattern() != null) {
				classMatchers.add(new ClassMatcher(array[i], patternCompiler));
			}
		}
	}

	
	public AlraNoException rewrite(Throwable t) {
		String METHOD_NAME = "rewrite";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "rewrite(...) t " + t.getClass().getName());
		}
		
		// A fresh matcher per call, because Perl5Matcher keeps the last match as its own state and
		// MessageMatcher reads that state right after contains.
		Perl5Matcher regexMatcher = new Perl5Matcher();

		for (Iterator it = classMatchers.listIterator(); it.hasNext();) {
			ClassMatcher cm = (ClassMatcher) it.next();
			AlraNoException twe = cm.rewrite(t, regexMatcher);
			if (twe != null) {
				return twe;
			}
		}

		// Reached when no class matcher returns a result, including when a class matched but none
		// of its message patterns did.
		return AlraNoException.asAlraNoException(t);
	}

	
	/**
	 * Holds one compiled pattern; contains succeeds if the pattern occurs anywhere in the string,
	 * not only when it matches the whole of it.
	 */
	private class Matcher {
		
		protected Pattern pattern = null;
		
		private Matcher(String patternString, Perl5Compiler compiler) {
			String METHOD_NAME = "Matcher";
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Matcher(...) pattern = " + patternString);
			}
			
			try {
				pattern = compiler.compile(
					patternString, 
					Perl5Compiler.READ_ONLY_MASK);
			} catch (MalformedPatternException mpe) {
				throw new AlraNoRuntimeException(
						"MALFORMED_PATTERN_EXCEPTION",
						new String[] { patternString, mpe.getMessage() });
			}
		}
		
		protected boolean matches(String s, Perl5Matcher regexMatcher) {
			return regexMatcher.contains(s, pattern);
		}
	}

	
	private class ClassMatcher extends Matcher {

		private List messageMatchers = null;

		private ClassMatcher(
				ExceptionRewriterClassMatcherConfig classMatcherConfig,
				Perl5Compiler compiler) {
			super(classMatcherConfig.getPattern(), compiler);
			String METHOD_NAME = "ClassMatcher";
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "ClassMatcher(...) classMatcherConfig " + classMatcherConfig);
			}

			MessageMatcherConfig[] messageMatchersConfig = classMatcherConfig
					.getMessageMatcher();
			messageMatchers = new ArrayList(messageMatchersConfig.length);
			for (int i = 0; i < messageMatchersConfig.length; i++) {
				messageMatchers.add(new MessageMatcher(messageMatchersConfig[i], compiler));
			}
		}

		/**
		 * Tests only the exact runtime class name, not superclasses; null means either no class
		 * match or no message hit, and the caller then moves on to the next class matcher.
		 */
		private AlraNoException rewrite(Throwable t, Perl5Matcher regexMatcher) {
			String METHOD_NAME = "rewrite";
			String className = t.getClass().getName();
			if (matches(className, regexMatcher)) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "ClassMatcher.rewrite(...) matched pattern " 
							+ pattern.getPattern() + " to class " + className);
				}
				
				for (Iterator it = messageMatchers.listIterator(); it.hasNext();) {
					MessageMatcher mm = (MessageMatcher) it.next();
					AlraNoException twe = mm.rewrite(t,regexMatcher);
					if (twe != null) {
						return twe;
					}
				}
			}
			return null;
		}
	}

	
	private class MessageMatcher extends Matcher{

		private String key = null;	

		private MessageMatcher(MessageMatcherConfig messageMatcherConfig, Perl5Compiler compiler) {
			super(messageMatcherConfig.getPattern(), compiler);
			String METHOD_NAME = "MessageMatcher(MessageMatcherConfig";
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "MessageMatcher(...) messageMatcherConfig = " 
						+ messageMatcherConfig);
			}
			
			key = messageMatcherConfig.getKey();
		}

		private AlraNoException rewrite(Throwable t, Perl5Matcher regexMatcher) {
			String message = t.getMessage();
			// A null or blank message falls back to toString, so patterns can still match the
			// class name text.
			if (message == null || message.trim().equals("")) {
				message = t.toString();
			}
			
			if (matches(message, regexMatcher)) {
				MatchResult match = regexMatcher.getMatch();
				// groups() counts group 0, the whole match: timeout after (\d+) against Read
				// timeout after 30 ms gives two entries, timeout after 30 and 30; a group that
				// took no part yields null.
				final int groups =  match.groups();
				String[] subexpressions = new String[groups];
				
				for (int i = 0; i < groups; i++){
					subexpressions[i] = match.group(i); 
				}
				
				// The configured key selects the message, the captured groups become its
				// arguments, and t is kept as the cause.
				return new AlraNoException(key, subexpressions, t);
			}
			
			return null;
		}
	}

	private List classMatchers = null;
}
