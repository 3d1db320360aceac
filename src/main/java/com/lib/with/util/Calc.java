/*
 * Whole-number percentage helpers, reached through one shared instance made on first use.
 */
package com.lib.with.util;

public class Calc {
    private static Calc instance;

    public static Calc get() {
        if (instance == null) instance = new Calc();
        return instance;
    }

    /** How many percent part is of total (0 when total is 0). */
    public int percent(int total, int part) {
        // The long product keeps part * 100 from overflowing int. The result truncates: total 3
        // with part 1 gives 33.
        return total == 0 ? 0 : (int) ((long) part * 100 / total);
    }

    /** percent percent of base. */
    public int portion(int base, int percent) {
        // Truncates toward zero: base 199 with percent 50 gives 99.
        return (int) ((long) base * percent / 100);
    }
}
