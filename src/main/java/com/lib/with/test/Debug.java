/*
 * Writes the values, joined with spaces by TestLog.join, as one debug log line under tag Debug.
 */
package com.lib.with.test;

import android.util.Log;

/** Debug log lines. */
public class Debug {
    public static void log(Object... values) {
        Log.d("Debug", TestLog.join(values));
    }
}
