package com.lib.with.util;

public class IntComparison {
    final int a;
    final int b;

    IntComparison(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public static IntComparison of(int a, int b) {
        return new IntComparison(a, b);
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public int result() {
        return Integer.compare(a, b);
    }
}
