package com.lib.with.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd"};
    final long millis;

    DateUtil(long millis) {
        this.millis = millis;
    }

    /** The time from start to end; both are timestamps as text (a date format or epoch millis). */
    public static DateUtil between(String start, String end) {
        return new DateUtil(toMillis(end) - toMillis(start));
    }

    static long toMillis(String text) {
        if (text.matches("\\d{12,13}")) return Long.parseLong(text);
        for (String f : FORMATS) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("not a timestamp: " + text);
    }

    /** Whole days between the two times. */
    public int days() {
        return (int) (millis / 86_400_000L);
    }
}
