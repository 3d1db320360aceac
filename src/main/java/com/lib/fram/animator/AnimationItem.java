/*
 * Puts a single Animation into a set that does not share an interpolator, so it plays unchanged.
 */
package com.lib.fram.animator;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/** One animation of a plan, playable on a view as it is. */
public class AnimationItem extends AnimationSet {

    public AnimationItem(Animation animation) {
        super(false);
        addAnimation(animation);
    }
}
