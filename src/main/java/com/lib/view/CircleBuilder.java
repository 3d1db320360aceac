/*
 * Makes a square CellStyle marked as a circle. setStroke and setFilled write the ring width and
 * the fill flag, and build returns the same object as its CellStyle.
 */
package com.lib.view;

import android.content.Context;

/** Round cells: a ring of the given stroke, optionally filled. */
public class CircleBuilder extends CellStyle {
    private CircleBuilder(Context context, int size) {
        super(context, size, size);
        // The flag is set in the constructor, so every style made by this builder is round.
        circle = true;
    }

    public static CircleBuilder circle(Context context, int size) {
        return new CircleBuilder(context, size);
    }

    public CircleBuilder setStroke(int stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleBuilder setFilled() {
        filled = true;
        return this;
    }

    public CellStyle build() {
        return this;
    }
}
