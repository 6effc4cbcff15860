package com.alvilin.core.config.server;

/**
 * Maps the MIME type of a downloaded document attachment to the type it is served as.
 */
public class MimeTypeMapConfig {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
