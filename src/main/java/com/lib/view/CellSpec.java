/*
 * Builds a CellStyle for a GridHelper from one width, which starts out as both the width and the
 * height.
 */
package com.lib.view;

import android.content.Context;

/** Cell style by width, for a {@link GridHelper}. */
public class CellSpec extends CellStyle {
    private CellSpec(Context context, int width) {
        super(context, width, width);
    }

    public static CellSpec of(Context context, int width) {
        return new CellSpec(context, width);
    }

    public CellSpec square() {
        // Resets height to width, undoing any height written to the field since construction.
        height = width;
        return this;
    }

    public CellStyle build() {
        return this;
    }
}
