/*
 * Joins values with single spaces and logs them under one tag: d logs at debug level and print at
 * info level.
 */
package com.lib.with.test;

import android.util.Log;

/** Debug log lines made of the values separated by spaces. */
public class TestLog {
    static final String TAG = "TestLog";

    static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        // A space goes in only once some text exists, so an empty first value leaves no space
        // before the next one; null prints as null.
        for (Object v : values) sb.append(sb.length() == 0 ? "" : " ").append(v);
        return sb.toString();
    }

    public static void d(Object... values) {
        Log.d(TAG, join(values));
    }

    public static void print(Object... values) {
        Log.i(TAG, join(values));
    }
}
