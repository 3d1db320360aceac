/*
 * Holds the settings that a grid builder reads when it lays out cells. These are package-private
 * sizes and flags, written by the chaining setters here and in the subclasses, plus px to turn
 * design sizes into device pixels. Nothing is laid out here: every int starts at 0 and every flag
 * at false until a setter changes it.
 */
package com.lib.view;

import android.content.Context;

import com.lib.with.vtil.DimenUtil;

/**
 * How the cells of a grid look and sit in their frame. Sizes are design pixels of a 1080-wide
 * screen. The other spec names (CellSize, CellSpec, SizeSpec, ViewSpec, LayoutSpec, ViewTemplate,
 * CircleBuilder) are builders of this same style.
 */
public class CellStyle {
    /**
     * Supplies the screen metrics that px scales with.
     */
    final Context context;
    int width, height;
    int childWidth, childHeight;
    int margin;
    int pitch;
    int offsetX, offsetY;
    int iconSize;
    int stroke;
    /**
     * Shape and content flags: circle and filled are set by CircleBuilder, fill by CellSize, and
     * the others by the setters below.
     */
    boolean centerH, centerV, fill, fit, compact, clickable, badge, label, rounded, circle, filled;

    CellStyle(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public static CellStyle of(Context context, int width, int height) {
        return new CellStyle(context, width, height);
    }

    public static CellStyle ofSquare(Context context, int size) {
        return new CellStyle(context, size, size);
    }

    /**
     * Turns a size in design pixels into device pixels through DimenUtil.
     */
    int px(int design) {
        return DimenUtil.of(context).scale(design);
    }

    /** Grid centred in its frame. */
    public CellStyle center() {
        centerH = centerV = true;
        return this;
    }

    /** Space around each cell. */
    public CellStyle margin(int margin) {
        this.margin = margin;
        return this;
    }

    /** Text without padding. */
    public CellStyle compact() {
        compact = true;
        return this;
    }

    /** Size of the image inside each cell. */
    public CellStyle iconSize(int size) {
        iconSize = size;
        return this;
    }

    public CellStyle clickable() {
        clickable = true;
        return this;
    }

    /** A small count label in the cell's top corner. */
    public CellStyle withBadge() {
        badge = true;
        return this;
    }

    /** Text under the image. */
    public CellStyle withLabel() {
        label = true;
        return this;
    }

    /** Rounded cell corners. */
    public CellStyle rounded() {
        rounded = true;
        return this;
    }
}
