package com.alvilin.instrumentation.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The clock of the instrumentation. It never goes back, so a period never gets a negative
 * duration and log times only grow, even when the system clock is set back.
 */
public final class Timing {

    private static final AtomicLong last = new AtomicLong();

    private Timing() {
    }

    /** Milliseconds since the epoch, never less than a value returned before. */
    public static long currentTimeMillis() {
        long now = System.currentTimeMillis();
        while (true) {
            long previous = last.get();
            if (now <= previous) {
                return previous;
            }
            if (last.compareAndSet(previous, now)) {
                return now;
            }
        }
    }
}
