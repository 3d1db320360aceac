/*
 * Tests touch points against a circle.
 */
package com.lib.with.util;

import android.content.Context;

public class TouchShapes {
    /** A round touch target centred on (x, y), in the same units as the touches it is tested with. */
    public static TouchShape create(Context context, int x, int y, int radius) {
        return new TouchShape(x, y, radius);
    }

    public static class TouchShape {
        final int x;
        final int y;
        final int radius;

        TouchShape(int x, int y, int radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        public boolean contains(int px, int py) {
            long dx = px - x, dy = py - y;
            // Comparing squared distances avoids a square root, and a point on the edge counts as
            // inside: centre (100, 100), radius 50 and point (130, 140) give 900 + 1600 = 2500 ≤
            // 2500.
            return dx * dx + dy * dy <= (long) radius * radius;
        }
    }
}
