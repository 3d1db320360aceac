package com.lib.with.util;

public class Timers {
    /** Runs the action on the main thread after the given seconds. */
    public static void postDelayed(double seconds, Runnable action) {
        TaskUtil.after(seconds).run(action);
    }
}
