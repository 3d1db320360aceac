/*
 * Joins values with single spaces and logs them under one tag: d and debug log at debug level, log
 * at info, trace at verbose, and logPoint writes a labelled x, y pair.
 */
package com.lib.with.util;

import android.util.Log;

public class LogUtil {
    static final String TAG = "LogUtil";

    static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            // A space goes in only after some text exists, so an empty first value gets no space
            // after it; null prints as null.
            if (sb.length() > 0) sb.append(' ');
            sb.append(v);
        }
        return sb.toString();
    }

    public static void d(Object... values) {
        Log.d(TAG, join(values));
    }

    public static void log(Object... values) {
        Log.i(TAG, join(values));
    }

    public static void debug(Object... values) {
        Log.d(TAG, join(values));
    }

    public static void trace(Object... values) {
        Log.v(TAG, join(values));
    }

    public static void logPoint(double x, double y) {
        Log.d(TAG, "point " + x + ", " + y);
    }
}
