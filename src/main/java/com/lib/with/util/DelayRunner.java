package com.lib.with.util;

public class DelayRunner {
    /** Runs the action on the main thread after the given seconds. */
    public static void post(double seconds, Runnable action) {
        DelayUtil.post(seconds, action);
    }
}
