/*
 * Plane distance, reached through one eagerly made instance.
 */
package com.lib.with.util;

public class MathUtil {
    static final MathUtil instance = new MathUtil();

    public static MathUtil get() {
        return instance;
    }

    /** The straight-line distance between (x1, y1) and (x2, y2). */
    public double distance(int x1, int y1, int x2, int y2) {
        // hypot avoids overflow when squaring; (0, 0) to (3, 4) gives 5.0.
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
