package com.alvilin.core.config.server;

/**
 * Names the ExceptionRewriter implementation and holds the rules of the regular-expression
 * rewriter, in the order they are tried.
 */
public class ExceptionRewriterConfig {
    private static final ExceptionRewriterClassMatcherConfig[] NO_CLASS_MATCHERS =
            new ExceptionRewriterClassMatcherConfig[0];

    private String implementation;
    private ExceptionRewriterClassMatcherConfig[] classMatcher;

    /**
     * The class name of the rewriter, or null when none is configured.
     */
    public String getImplementation() {
        return implementation;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    /**
     * The configured class rules, or an empty array when none are set, so that a rewriter with no
     * rules converts every throwable the default way.
     */
    public ExceptionRewriterClassMatcherConfig[] getClassMatcher() {
        return classMatcher == null ? NO_CLASS_MATCHERS : classMatcher;
    }

    public void setClassMatcher(ExceptionRewriterClassMatcherConfig[] classMatcher) {
        this.classMatcher = classMatcher;
    }
}
