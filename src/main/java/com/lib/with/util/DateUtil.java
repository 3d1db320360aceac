/*
 * Turns timestamp text into epoch milliseconds.
 */
package com.lib.with.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd"};

    static long toMillis(String text) {
        // Twelve or thirteen digits are taken as milliseconds as they stand.
        if (text.matches("\\d{12,13}")) return Long.parseLong(text);
        // Patterns are tried longest first, because parse reads from the start and may stop before
        // the end. The device's time zone applies, and text that no pattern reads throws
        // IllegalArgumentException.
        for (String f : FORMATS) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("not a timestamp: " + text);
    }
}
