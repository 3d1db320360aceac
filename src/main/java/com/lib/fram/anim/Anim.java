/*
 * Holds one prepared Animation. popIn fills it through AnimBuilder with the steps 0%, 110%, 95%
 * and full size; build returns it, or an empty 300 ms set if nothing was prepared.
 */
package com.lib.fram.anim;

import android.view.animation.Animation;

/** Ready-made view animations ({@link AnimBuilder}). */
public class Anim {
    Animation animation;

    public static Anim create() { return new Anim(); }

    /** Grows from nothing with a small overshoot, over seconds after delaySeconds. */
    public Anim popIn(double seconds, double delaySeconds) {
        animation = AnimBuilder.create().times(seconds, delaySeconds).popIn(0, 110, 95);
        return this;
    }

    public Animation build() {
        return animation != null ? animation : AnimBuilder.create().build();
    }
}
