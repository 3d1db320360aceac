package com.kib.util;

/**
 * Runs a block on the main thread after a delay in seconds; see {@link DelayTask}.
 */
public class Delay {
    private final double seconds;

    public Delay(double seconds) {
        this.seconds = seconds;
    }

    public void start(Runnable block) {
        new DelayTask(seconds).start(block);
    }
}
