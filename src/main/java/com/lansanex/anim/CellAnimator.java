/*
 * CellAnimator builds translate animations whose distances are multiples of the cell view's own
 * width and height. It starts them through the ViewBuilder, passing the end listener on, and each
 * method returns this for chaining. Nothing holds the view at its end point, so after the
 * animation the cell is drawn at its layout position again.
 */
package com.lansanex.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.lib.with.vtil.ViewHelper;

/** Board cell moves, measured in cells (the view's own size). */
public class CellAnimator {
    public static CellAnimator of(Context context) { return new CellAnimator(); }

    /** Slides the cell dx cells across and dy cells down over the given seconds, then it is back in place. */
    public CellAnimator slide(ViewHelper.ViewBuilder cell, double seconds, int dx, int dy,
                              ViewHelper.ViewBuilder.OnAnimationEndListener listener) {
        // RELATIVE_TO_SELF multiplies dx by the view's width and dy by its height. So dx 1 and dy
        // -1 move the cell one cell right and one cell up.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dx,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dy);
        // Seconds become rounded milliseconds: 0.25 gives 250. A negative value makes setDuration
        // throw IllegalArgumentException.
        a.setDuration(Math.round(seconds * 1000));
        cell.startAnimation(a, listener);
        return this;
    }

    /** The cell falls into place from `rows` cells above, landing with a bounce, over the given seconds. */
    public CellAnimator drop(ViewHelper.ViewBuilder cell, double seconds, int rows,
                             ViewHelper.ViewBuilder.OnAnimationEndListener listener) {
        // The move starts rows cell heights above the cell and ends at 0, its layout position. For
        // example, rows 3 starts at -3 heights.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -rows, Animation.RELATIVE_TO_SELF, 0);
        a.setDuration(Math.round(seconds * 1000));
        // The bounce interpolator makes the cell rebound at the end of the fall instead of
        // stopping flat.
        a.setInterpolator(new BounceInterpolator());
        cell.startAnimation(a, listener);
        return this;
    }
}
