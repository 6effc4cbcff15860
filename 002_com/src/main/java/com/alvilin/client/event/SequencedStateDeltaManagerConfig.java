package com.alvilin.client.event;

import java.io.Serializable;

/**
 * Serializable holder of timing settings, all in seconds. Unset fields default to 0. The setters
 * do not validate, so zero or negative values are stored exactly as given. Renaming or retyping a
 * field changes the serialized form, so both ends must agree, or serialVersionUID must be changed
 * too.
 */
public class SequencedStateDeltaManagerConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Interval in slow mode to check whether the clocks have diverged enough
     * to have a fallback mode (in seconds).
     */
    private int slowTimeout;
    /**
     * Maximum amount of time following a fresh/full ping result before the
     * current fallback mode is considered invalid (in seconds).
     */
    private int fallbackTimeout;
    /**
     * Padding (in seconds) allowed after the scheduled fallback refresh is due
     * before polling for a fresh/full ping result ourselves.
     */
    private int scheduledTimeoutPadding;
    /**
     * Amount of time (seconds) spent refreshing a fallback before an attempt
     * is made to reset any link that may be faulty.
     */
    private int timeInFallbackBeforeLinkReset;
    /**
     * Amount of time (seconds) after a link reset to wait before attempting
     * a full reset.
     */
    private int timeInFallbackAfterLinkResetBeforeFullReset;
    
    public int getSlowTimeout() {
        return slowTimeout;
    }
    public void setSlowTimeout(int slowTimeout) {
        this.slowTimeout = slowTimeout;
    }
    public int getFallbackTimeout() {
        return fallbackTimeout;
    }
    public void setFallbackTimeout(int fallbackTimeout) {
        this.fallbackTimeout = fallbackTimeout;
    }
    public int getScheduledTimeoutPadding() {
        return scheduledTimeoutPadding;
    }
    public void setScheduledTimeoutPadding(int scheduledTimeoutPadding) {
        this.scheduledTimeoutPadding = scheduledTimeoutPadding;
    }
    public int getTimeInFallbackBeforeLinkReset() {
        return timeInFallbackBeforeLinkReset;
    }
    public void setTimeInFallbackBeforeLinkReset(int timeInFallbackBeforeLinkReset) {
        this.timeInFallbackBeforeLinkReset = timeInFallbackBeforeLinkReset;
    }
    public int getTimeInFallbackAfterLinkResetBeforeFullReset() {
        return timeInFallbackAfterLinkResetBeforeFullReset;
    }
    public void setTimeInFallbackAfterLinkResetBeforeFullReset(int timeInFallbackAfterLinkResetBeforeFullReset) {
        this.timeInFallbackAfterLinkResetBeforeFullReset = timeInFallbackAfterLinkResetBeforeFullReset;
    }

}
