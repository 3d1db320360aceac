/*
 * Holds two ints and gives the sign of their comparison.
 */
package com.lib.with.util;

public class CompareUtil {
    final int a;
    final int b;

    CompareUtil(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public static CompareUtil of(int a, int b) {
        return new CompareUtil(a, b);
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public int result() {
        // Integer.compare does not overflow, as a - b would for values far apart.
        return Integer.compare(a, b);
    }
}
