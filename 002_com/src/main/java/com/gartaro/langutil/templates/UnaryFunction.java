package com.gartaro.langutil.templates;

/**
 * A function of one argument that may throw E.
 */
public interface UnaryFunction<A, R, E extends Throwable> {
	R execute(A argument) throws E;
}
