/*
 * FlashAnimator builds short alpha and scale animations on a cell and starts them through the
 * ViewBuilder with the caller's end listener. Each method returns this so calls can be chained,
 * and neither keeps a changed look once the animation ends.
 */
package com.lansanex.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.lib.with.vtil.ViewHelper;

/** Short attention effects on a board cell. */
public class FlashAnimator {
    static final long FLASH_MS = 150, POP_MS = 120;
    public static FlashAnimator of(Context context) { return new FlashAnimator(); }

    /** Blinks the cell twice, starting after delaySeconds. */
    public FlashAnimator flash(ViewHelper.ViewBuilder cell, double delaySeconds,
                               ViewHelper.ViewBuilder.OnAnimationEndListener listener) {
        Animation a = new AlphaAnimation(1f, .2f);
        a.setDuration(FLASH_MS);
        // The start offset delays only the first pass: 0.5 seconds gives 500 ms.
        a.setStartOffset(Math.round(delaySeconds * 1000));
        a.setRepeatMode(Animation.REVERSE);
        // REVERSE with 3 repeats runs four passes: fade to 0.2, back to 1, fade again, back again.
        // That makes two blinks lasting 4 × 150 = 600 ms after the offset.
        a.setRepeatCount(3);
        cell.startAnimation(a, listener);
        return this;
    }

    /** Swells the cell by a fifth and back. */
    public FlashAnimator pop(ViewHelper.ViewBuilder cell, ViewHelper.ViewBuilder.OnAnimationEndListener listener) {
        // The pivot at half the width and height makes the cell grow about its centre. One reverse
        // repeat brings it back to full size after 2 × 120 = 240 ms.
        Animation a = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        a.setDuration(POP_MS);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(1);
        cell.startAnimation(a, listener);
        return this;
    }
}
