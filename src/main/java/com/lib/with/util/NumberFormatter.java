/*
 * Formats a number with digit grouping and at most two decimals.
 */
package com.lib.with.util;

import java.text.DecimalFormat;

public class NumberFormatter {
    final double value;

    NumberFormatter(double value) {
        this.value = value;
    }

    public static NumberFormatter of(double value) {
        return new NumberFormatter(value);
    }

    /** The value with digit grouping and no trailing zeros, e.g. 12000.0 gives "12,000". */
    public String text() {
        // The device locale picks the separators, and digits past the second decimal are rounded
        // half to even, which is DecimalFormat's default.
        return new DecimalFormat("#,##0.##").format(value);
    }
}
