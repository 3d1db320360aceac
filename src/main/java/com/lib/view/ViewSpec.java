/*
 * A CellStyle set through chained calls that return ViewSpec. Besides size, it controls the grid's
 * offset from the frame corner, how images are fitted, and a pitch that GridBuilder turns into
 * extra space between cells.
 */
package com.lib.view;

import android.content.Context;

/** Cell style by size, spacing (distance from one cell to the next) and offset. */
public class ViewSpec extends CellStyle {
    private ViewSpec(Context context, int width, int height) {
        super(context, width, height);
    }

    public static ViewSpec sized(Context context, int width, int height) {
        return new ViewSpec(context, width, height);
    }

    public static ViewSpec scaled(Context context, int size) {
        return new ViewSpec(context, size, size);
    }

    public ViewSpec centered() {
        center();
        return this;
    }

    /** Grid shifted right and down from the frame's corner. */
    public ViewSpec offset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    /** Images scaled to fit their cell. */
    public ViewSpec fitted() {
        fit = true;
        return this;
    }

    public ViewSpec spacing(int spacing) {
        // The spacing is the full step from one cell's start to the next, not the gap; GridBuilder
        // subtracts the size and both margins from it.
        pitch = spacing;
        return this;
    }

    public ViewSpec square() {
        height = width;
        return this;
    }
}
