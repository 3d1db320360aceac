/*
 * An immutable touch point with a size. The plain getters return the stored coordinates, while the
 * In variants clamp them to the display of the given context.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.util.DisplayMetrics;

/** A touch point (x, y in view pixels) with the size of the touched area. */
public class TouchArea {
    private final int x;
    private final int y;
    private final int size;

    public TouchArea(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** x kept inside the display of the given context. */
    public int getXIn(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Example: an x of -5 gives 0, and an x of 2000 on a display 1080 pixels wide gives 1080.
        return Math.max(0, Math.min(x, m.widthPixels));
    }

    /** y kept inside the display of the given context. */
    public int getYIn(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.max(0, Math.min(y, m.heightPixels));
    }
}
