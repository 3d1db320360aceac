package com.lib.with.util;

public class Delay {
    /** Runs the action on the main thread after the given seconds. */
    public static void after(double seconds, Runnable action) {
        DelayUtil.post(seconds, action);
    }
}
