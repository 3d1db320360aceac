/*
 * A Step pairs an animation with its target view and a countdown of rounds. Each advance() takes
 * one round off until the step is due at zero.
 */
package com.lib.fram.animator;

import android.view.animation.Animation;

import com.lib.with.vtil.ViewHelper;

/** Steps of an animation sequence: each plays on its view once its delay (in rounds) is used up. */
public class AnimationPlan {

    public static class Step extends AnimationItem {
        final ViewHelper.ViewBuilder view;
        int delay;

        public Step(ViewHelper.ViewBuilder view, Animation animation, int delay) {
            super(animation);
            this.view = view;
            this.delay = delay;
        }

        public ViewHelper.ViewBuilder getView() { return view; }

        /** Rounds still to wait. */
        public int getDelay() { return delay; }

        /** One round passes: the step waits one round less. */
        public Step advance() {
            // The countdown stops at zero: a delay of 2 becomes 1, then 0, then stays 0, so a due
            // step remains due.
            if (delay > 0) delay--;
            return this;
        }
    }
}
