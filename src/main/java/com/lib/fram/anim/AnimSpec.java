/*
 * Builds a floating-label animation as one AnimationSet with a shared interpolator. An optional
 * centre-pivot scale, an upward slide and a fade from opaque to clear all run together. The set's
 * 800 ms duration is pushed to every child.
 */
package com.lib.fram.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** A floating label: optionally grows, then rises and fades out. */
public class AnimSpec {
    static final long DURATION_MS = 800;
    float scale = 1f;

    public static AnimSpec create() { return new AnimSpec(); }

    /** Grows to this many times its size while it rises. */
    public AnimSpec scale(double scale) {
        this.scale = (float) scale;
        return this;
    }

    /** Rises px pixels, fading out. */
    public Animation moveUp(int px) {
        AnimationSet set = new AnimationSet(true);
        // A factor of exactly 1 adds no scale part.
        if (scale != 1f) {
            set.addAnimation(new ScaleAnimation(1f, scale, 1f, scale,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f));
        }
        // Negative y moves the view up, ending px pixels above where it started.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -px));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION_MS);
        return set;
    }
}
