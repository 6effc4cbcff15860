package com.alvilin.core.config.server;

/**
 * One message rule of the exception rewriter: a pattern matched against the exception message,
 * and the message key of the AlraNoException made when it matches.
 */
public class MessageMatcherConfig {
    private String pattern;
    private String key;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String toString() {
        return "MessageMatcherConfig[pattern=" + pattern + ", key=" + key + "]";
    }
}
