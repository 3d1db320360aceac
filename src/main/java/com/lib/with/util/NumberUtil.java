/*
 * Rounds a number and formats it to a fixed count of decimals.
 */
package com.lib.with.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class NumberUtil {
    final double value;

    NumberUtil(double value) {
        this.value = value;
    }

    public static NumberUtil of(double value) {
        return new NumberUtil(value);
    }

    /** The value with the given number of decimals, e.g. 1.25 and 1 give "1.3". */
    public String format(int decimals) {
        // Locale.US keeps a dot as the decimal sign whatever the device locale, and rounding first
        // makes the text follow half-up rules.
        return String.format(Locale.US, "%." + decimals + "f", round(decimals));
    }

    /** The value rounded half up to the given number of decimals. */
    public double round(int decimals) {
        // valueOf goes through the double's shortest text, so 1.005 rounds to 1.01 instead of
        // slipping below it through binary error.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
