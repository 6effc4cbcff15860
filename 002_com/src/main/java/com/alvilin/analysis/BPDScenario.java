package com.alvilin.analysis;

/**
 * A named scenario of a process (BPD) that analysis runs over.
 */
public interface BPDScenario {

    public String getName();

    /**
     * A code for the kind of scenario, e.g. completed or in-flight history.
     */
    public int getScenarioType();
}
