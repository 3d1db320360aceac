/*
 * Spins a view without end. attach wraps the builder's view in an Effect, setSpeed sets the
 * degrees per millisecond, and start builds a linear, endlessly repeating ObjectAnimator on
 * View.ROTATION.
 */
package com.lib.media;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** A view that keeps turning (e.g. the star behind the end dialog). */
public class EffectPlayer {
    private EffectPlayer() {
    }

    public static EffectPlayer of(Context context) {
        return new EffectPlayer();
    }

    public Effect attach(ViewBuilder builder) {
        return new Effect(builder == null ? null : builder.getView());
    }

    public static class Effect {
        private final View view;
        private double speed = 0.05;
        private ObjectAnimator animator;

        Effect(View view) {
            this.view = view;
        }

        /** Degrees per millisecond. */
        public Effect setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        /** Starts turning after the given seconds. */
        public Effect start(double delaySeconds) {
            // With no view, or with a zero or negative speed (which would make the duration
            // infinite or negative), the view stays still.
            if (view == null || speed <= 0) return this;
            // Starting again cancels the running turn; the new turn begins from wherever the
            // rotation stopped, so the view does not jump.
            if (animator != null) animator.cancel();
            animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), view.getRotation() + 360f);
            // One full turn takes 360/speed ms, truncated to a whole number: the default 0.05
            // gives 7200 ms, and a speed of 0.7 gives 514 ms.
            animator.setDuration((long) (360 / speed));
            animator.setStartDelay((long) (delaySeconds * 1000));
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            return this;
        }
    }
}
