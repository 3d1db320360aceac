/*
 * Measures the time between two timestamp texts, in seconds.
 */
package com.lib.with.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeSpan {
    final long millis;

    TimeSpan(long millis) {
        this.millis = millis;
    }

    /** The time from start to end, two timestamps as StringBox writes them (or as DateUtil reads them). */
    public static TimeSpan between(String start, String end) {
        // An end before the start gives a negative span.
        return new TimeSpan(toMillis(end) - toMillis(start));
    }

    static long toMillis(String text) {
        try {
            // The pattern is read in the device's default time zone; a text it cannot parse goes
            // to DateUtil.toMillis instead.
            return new SimpleDateFormat(StringBox.TIME_FORMAT, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return DateUtil.toMillis(text);
        }
    }

    public double getSeconds() {
        return millis / 1000.0;
    }
}
