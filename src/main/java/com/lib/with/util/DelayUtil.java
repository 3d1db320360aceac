/*
 * Posts actions to the main thread after a delay, through one Handler made on first use.
 */
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

public class DelayUtil {
    private static Handler handler;

    /** Runs the action on the main thread after the given seconds. */
    public static void post(double seconds, Runnable action) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Seconds become whole milliseconds by truncation: 0.25 gives 250, and 0.0009 gives 0.
        handler.postDelayed(action, (long) (seconds * 1000));
    }
}
