/*
 * Sets the cell size for a GridFrame by writing the CellStyle fields directly; each setter returns
 * CellSize so that calls chain without casts.
 */
package com.lib.view;

import android.content.Context;

/** Cell size for a {@link GridFrame}: slot size, optional smaller child size, centring, fill. */
public class CellSize extends CellStyle {
    private CellSize(Context context, int width, int height) {
        super(context, width, height);
    }

    public static CellSize create(Context context) {
        return new CellSize(context, 0, 0);
    }

    public static CellSize sized(Context context, int width, int height) {
        return new CellSize(context, width, height);
    }

    public CellSize setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** The cell view inside each slot, centred. */
    public CellSize setChildSize(int width, int height) {
        childWidth = width;
        childHeight = height;
        return this;
    }

    /**
     * Overridden only to narrow the return type, so a chain that continues after center() keeps
     * the CellSize setters.
     */
    @Override
    public CellSize center() {
        super.center();
        return this;
    }

    /** Slots share the whole frame evenly. */
    public CellSize fill() {
        fill = true;
        return this;
    }
}
