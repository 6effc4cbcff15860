package com.gartaro.langutil.templates;

/**
 * A test of one argument.
 */
public interface UnaryPredicate<A> {
	boolean execute(A argument);
}
