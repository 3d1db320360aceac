/*
 * Wraps one MotionEvent to read its position in whole pixels and to test its masked action; every
 * getter reads the held event at call time.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Integer view of a MotionEvent.
 */
public class TouchUtil {

    private TouchUtil() {
    }

    public static TouchEvent from(Context context, MotionEvent event) {
        return new TouchEvent(event);
    }

    public static class TouchEvent {
        private final MotionEvent event;

        TouchEvent(MotionEvent event) {
            this.event = event;
        }

        public int getX() { return Math.round(event.getX()); }
        public int getY() { return Math.round(event.getY()); }
        public boolean isDown() { return event.getActionMasked() == MotionEvent.ACTION_DOWN; }
        public boolean isMove() { return event.getActionMasked() == MotionEvent.ACTION_MOVE; }
        public boolean isUp() { return event.getActionMasked() == MotionEvent.ACTION_UP; }

        /** True when the touch lies within radius px of (x, y). */
        public boolean isNear(int x, int y, int radius) {
            float dx = event.getX() - x, dy = event.getY() - y;
            // Comparing squared distances avoids a square root: a touch at (13, 14) with centre
            // (10, 10) and radius 5 gives 9 + 16 = 25, which counts as near.
            return dx * dx + dy * dy <= (float) radius * radius;
        }
    }
}
