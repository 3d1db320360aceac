/*
 * Compares two texts that may be null, ordering null before any text.
 */
package com.lib.with.util;

public class StringCompare {
    final String a;
    final String b;

    StringCompare(String a, String b) {
        this.a = a;
        this.b = b;
    }

    public static StringCompare of(String a, String b) {
        return new StringCompare(a, b);
    }

    /** Negative, zero or positive as a sorts before, with or after b; null sorts first. */
    public int result() {
        // Both null give 0 - 0 = 0, only a null gives -1 and only b null gives 1; otherwise
        // compareTo orders by UTF-16 code units and is case-sensitive.
        if (a == null || b == null) return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        return a.compareTo(b);
    }
}
