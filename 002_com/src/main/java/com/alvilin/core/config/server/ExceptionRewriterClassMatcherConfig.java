package com.alvilin.core.config.server;

/**
 * One class rule of the exception rewriter: a pattern matched against the exception class name,
 * and the message rules tried, in order, when it matches.
 */
public class ExceptionRewriterClassMatcherConfig {
    private static final MessageMatcherConfig[] NO_MESSAGE_MATCHERS = new MessageMatcherConfig[0];

    private String pattern;
    private MessageMatcherConfig[] messageMatcher;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * The configured message rules, or an empty array when none are set (the class rule then
     * never rewrites).
     */
    public MessageMatcherConfig[] getMessageMatcher() {
        return messageMatcher == null ? NO_MESSAGE_MATCHERS : messageMatcher;
    }

    public void setMessageMatcher(MessageMatcherConfig[] messageMatcher) {
        this.messageMatcher = messageMatcher;
    }

    public String toString() {
        return "ExceptionRewriterClassMatcherConfig[pattern=" + pattern + ", messageMatchers="
                + getMessageMatcher().length + "]";
    }
}
