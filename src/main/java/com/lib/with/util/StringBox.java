/*
 * Wraps one key text for trimming and formats the current time. getInstance and instance share a
 * single object that holds no text, so its value() is empty.
 */
package com.lib.with.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Timestamps as text, and key text as it is stored and matched in the tables. */
public class StringBox {
    /**
     * Millisecond precision; TimeSpan parses timestamps back with this same pattern.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    static final StringBox instance = new StringBox(null);
    final String text;

    StringBox(String text) {
        this.text = text;
    }

    public static StringBox getInstance() {
        return instance;
    }

    public static StringBox instance() {
        return instance;
    }

    public static StringBox of(String text) {
        return new StringBox(text);
    }

    /** The current time, e.g. "2024-05-01 13:45:30.250". */
    public String nowText() {
        // Each call builds a new SimpleDateFormat, so no formatter is shared across threads,
        // because the class is not thread-safe. Locale.US fixes the digits whatever the device
        // locale is, and the device's default time zone applies.
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    public String now() {
        return nowText();
    }

    /** The key trimmed, "" for null; it goes to SQL as a parameter, so nothing needs escaping. */
    public String value() {
        return text == null ? "" : text.trim();
    }

    public String getValue() {
        return value();
    }

    /**
     * clean, escape and normalized all return exactly what value() returns: the trimmed text.
     */
    public String clean() {
        return value();
    }

    public String escape() {
        return value();
    }

    public String normalized() {
        return value();
    }
}
