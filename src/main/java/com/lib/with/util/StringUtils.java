/*
 * Checks string equality, emptiness and list membership without failing on null.
 */
package com.lib.with.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {
    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal; a null never equals a text.
        return TextUtils.equals(a, b);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean contains(List<String> list, String s) {
        // A null list holds nothing, so the result is false.
        return list != null && list.contains(s);
    }
}
