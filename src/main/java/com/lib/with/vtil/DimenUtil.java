/*
 * Converts dp, sp and dimension resources to pixels, and scales sizes designed for a 1080 px width
 * to the screen width. Every factory method builds a new instance around the given context.
 */
package com.lib.with.vtil;

import android.content.Context;

/**
 * dp/px conversion and screen scaling.
 */
public class DimenUtil {

    /** Screen width in px that the app's sizes are designed for; scale() maps them onto the real width. */
    private static final float DESIGN_WIDTH_PX = 1080f;

    private final Context context;

    private DimenUtil(Context context) {
        this.context = context;
    }

    public static DimenUtil of(Context context) { return new DimenUtil(context); }
    public static DimenUtil get(Context context) { return new DimenUtil(context); }
    public static DimenUtil getInstance(Context context) { return new DimenUtil(context); }
    public static DimenUtil from(Context context) { return new DimenUtil(context); }
    public static DimenUtil with(Context context) { return new DimenUtil(context); }

    /** dp to px. */
    public int toPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A design size in px scaled to this screen. */
    public int px(int designPx) { return scale(designPx); }

    /** sp to px. */
    public int toPixel(int sp) {
        // applyDimension uses the scaled density, so the user's font scale changes the result.
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    /** Size of a dimension resource in px. */
    public int getPixels(int dimenRes) {
        // getPixels truncates the size, while getPixelSize below rounds it and gives at least 1 px
        // for a nonzero size.
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    public int getPixelSize(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** A design size in px scaled to the current screen width. */
    public int scale(int designPx) {
        // The current width follows orientation; 100 design px on a 720 px wide screen give 72000
        // / 1080 = 66.7, rounded to 67.
        return Math.round(designPx * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH_PX);
    }
}
