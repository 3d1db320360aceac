/*
 * A CellStyle for cells of one size or of a given width and height. Its margin and centring
 * overrides return SizeSpec instead of the base type, so chains keep access to the SizeSpec
 * methods.
 */
package com.lib.view;

import android.content.Context;

/** Cell style by size, margin and centring. */
public class SizeSpec extends CellStyle {
    private SizeSpec(Context context, int width, int height) {
        super(context, width, height);
    }

    public static SizeSpec of(Context context, int size) {
        return new SizeSpec(context, size, size);
    }

    public static SizeSpec of(Context context, int width, int height) {
        return new SizeSpec(context, width, height);
    }

    public SizeSpec square() {
        // Copies the width as it is at this moment, so call it after the width is final.
        height = width;
        return this;
    }

    @Override
    public SizeSpec margin(int margin) {
        super.margin(margin);
        return this;
    }

    @Override
    public SizeSpec center() {
        super.center();
        return this;
    }

    public SizeSpec build() {
        return this;
    }
}
