/*
 * Runs an action once on the main thread after a delay, by handing it to TaskUtil.
 */
package com.lib.with.util;

public class Scheduler {
    /** Runs the action on the main thread after the given seconds. */
    public static void after(double seconds, Runnable action) {
        TaskUtil.after(seconds).run(action);
    }
}
