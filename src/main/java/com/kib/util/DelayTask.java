/*
 * Turns the seconds into milliseconds and posts the block to a new main-looper Handler; schedule
 * is the same as start.
 */
package com.kib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a block on the main thread after a delay in seconds.
 */
public class DelayTask {
    private final double seconds;

    public DelayTask(double seconds) {
        this.seconds = seconds;
    }

    public void start(Runnable block) {
        // Rounded and floored at 0: 0.25 s gives 250 ms, and a negative delay posts with no wait.
        new Handler(Looper.getMainLooper()).postDelayed(block, Math.max(0, Math.round(seconds * 1000)));
    }

    public void schedule(Runnable block) {
        start(block);
    }
}
