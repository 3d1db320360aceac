/*
 * Builds a Path of translation offsets that carries a view round a circle of fixed radius. of()
 * fixes the radius in pixels and the sweep in degrees, at() picks each item's start angle, and
 * toPath() turns these into the arc.
 */
package com.lib.with.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/** A circular move: the view leaves its place, runs round a circle and comes back to it. */
public class CirclePath {
    static final float RADIUS_DP = 16f;
    final float radius;
    final float sweep;

    CirclePath(Context context, int degrees) {
        // The 16 dp radius becomes pixels through the screen density; density 3 gives a 48-pixel
        // radius.
        this.radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        this.sweep = degrees;
    }

    public static CirclePath of(Context context, int degrees) {
        return new CirclePath(context, degrees);
    }

    /** The path of item index out of count: each item starts at its own angle on the circle. */
    public Builder at(int index, int count) {
        // Items are spread evenly round the circle: index 1 of 4 starts at 90 degrees. A count of
        // 0 gives angle 0 and so never divides by zero.
        return new Builder(radius, count == 0 ? 0 : 360f * index / count, sweep);
    }

    public static class Builder {
        final float radius;
        final float startAngle;
        final float sweep;

        Builder(float radius, float startAngle, float sweep) {
            this.radius = radius;
            this.startAngle = startAngle;
            this.sweep = sweep;
        }

        /** The move as translation offsets from the view's place (starts at 0,0), for ObjectAnimator.ofFloat(view, "translationX", "translationY", path). */
        public Path toPath() {
            double a = Math.toRadians(startAngle);
            // The center sits one radius back from the start angle, so the circle's point at that
            // angle is (0,0) and the view starts where it already is; angle 0 puts the center at
            // (-radius, 0).
            float cx = (float) (-radius * Math.cos(a));
            float cy = (float) (-radius * Math.sin(a));
            Path path = new Path();
            path.moveTo(0, 0);
            // The arc begins at (0,0), so moveTo draws no joining line. The sweep stops just short
            // of 360, where the start and end points would meet.
            path.arcTo(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), startAngle, Math.min(sweep, 359.9f), false);
            return path;
        }
    }
}
