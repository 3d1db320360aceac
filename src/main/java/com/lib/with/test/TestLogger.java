/*
 * Logs the message unchanged at debug level under tag TestLogger.
 */
package com.lib.with.test;

import android.util.Log;

/** Debug log lines. */
public class TestLogger {
    public static void log(String message) {
        Log.d("TestLogger", message);
    }
}
