/*
 * Checks strings for emptiness without failing on null, and formats amounts.
 */
package com.lib.with.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** True when s holds more than white space. */
    public static boolean hasText(String s) {
        // Unlike isEmpty, this also rejects blank text: "  " is not empty but has no text.
        return s != null && !s.trim().isEmpty();
    }

    /** The amount with digit grouping, e.g. 12000 gives "12,000". */
    public static String won(int amount) {
        // The grouping is left entirely to NumberFormatter.
        return NumberFormatter.of(amount).text();
    }
}
