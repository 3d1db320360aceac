/*
 * Scales sizes given for the 480-wide design to a view's real size.
 */
package com.lib.with.util;

public class SizeScaler {
    /** The width (or height) that design sizes are given for. */
    static final int DESIGN_SIZE = 480;
    static final SizeScaler instance = new SizeScaler();

    public static SizeScaler get() {
        return instance;
    }

    /** A design size scaled to a view of the given actual size. */
    public int scale(int actual, int designSize) {
        // Multiplying in long keeps the product from overflowing int, and the division truncates,
        // e.g. design 100 at actual 700 gives 70000 / 480 = 145.
        return (int) ((long) designSize * actual / DESIGN_SIZE);
    }
}
