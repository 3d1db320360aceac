/*
 * A CellStyle built up by chained setters. Width and height fix each cell's size when positive,
 * and the centring flags move the whole grid to the middle of the frame along either axis.
 */
package com.lib.view;

import android.content.Context;

/** Cell style by width, height and centring on each axis. */
public class LayoutSpec extends CellStyle {
    private LayoutSpec(Context context, int width) {
        // Height starts at 0, so unless fill is set, cells wrap their content vertically until
        // setHeight gives a positive value.
        super(context, width, 0);
    }

    public static LayoutSpec of(Context context) {
        return new LayoutSpec(context, 0);
    }

    public static LayoutSpec ofWidth(Context context, int width) {
        return new LayoutSpec(context, width);
    }

    public LayoutSpec setWidth(int width) {
        this.width = width;
        return this;
    }

    public LayoutSpec setHeight(int height) {
        this.height = height;
        return this;
    }

    public LayoutSpec centerHorizontal() {
        centerH = true;
        return this;
    }

    public LayoutSpec centerVertical() {
        centerV = true;
        return this;
    }
}
