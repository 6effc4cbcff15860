package com.ibm.bpm.config.model.bean;

/**
 * One section of the process console: its name and the URL it opens.
 */
public class ConsoleSection {

    private final String name;

    private final String url;

    public ConsoleSection(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
