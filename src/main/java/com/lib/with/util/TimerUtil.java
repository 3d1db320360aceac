package com.lib.with.util;

public class TimerUtil {
    /** Runs the action on the main thread after the given seconds. */
    public static void schedule(double seconds, Runnable action) {
        TaskUtil.after(seconds).run(action);
    }
}
