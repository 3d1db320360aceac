/*
 * Moves a view to an absolute screen position with ViewPropertyAnimator. The Builder stores the
 * interpolator, delay and listener; moveTo reads them when it is called, so those setters must
 * come first. moveTo turns the screen target into parent coordinates, starts the animation, and on
 * its end calls the listener with the requested point. The reported point is the requested one,
 * not a measured one.
 */
package com.lib.fram.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.lib.with.vtil.ViewHelper;

/** Moves a view to a position on the screen (px) and reports where it landed. */
public class MoveAnimator {

    public static Builder of(Context context, ViewHelper.ViewBuilder view) { return new Builder(view.getView()); }

    public static class Builder {
        public interface OnAnimateListener {
            void onAnimate(int x, int y);
        }

        final View view;
        OnAnimateListener listener;
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        long delayMs;

        Builder(View view) {
            this.view = view;
        }

        /** Called with the end position when the move is done. */
        public Builder setListener(OnAnimateListener listener) {
            this.listener = listener;
            return this;
        }

        /** -1 linear, 0 ease in and out, 1 accelerate, 2 decelerate, 3 bounce. */
        public Builder setInterpolation(int type) {
            // Every negative value gives linear motion, and any value not listed, such as 0 or 4,
            // gives ease in and out.
            interpolator = type < 0 ? new LinearInterpolator() : type == 1 ? new AccelerateInterpolator()
                    : type == 2 ? new DecelerateInterpolator() : type == 3 ? new BounceInterpolator()
                    : new AccelerateDecelerateInterpolator();
            return this;
        }

        /** Wait before moving, in seconds. */
        public Builder setDelay(double seconds) {
            delayMs = Math.round(seconds * 1000);
            return this;
        }

        /** Moves over the given seconds to (x, y). */
        public Builder moveTo(double seconds, int x, int y) {
            // Without a view nothing runs, and the listener is never called.
            if (view == null) return this;
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // getLocationOnScreen gives the view's screen corner, and getX/getY give its place in
            // the parent. Adding the difference converts the target. For example, a view at x 40
            // whose screen x is 140, moved to x 200, ends at 40 + 200 − 140 = 100 in its parent,
            // which is 200 on screen.
            view.animate().x(view.getX() + x - at[0]).y(view.getY() + y - at[1]).setDuration(Math.round(seconds * 1000)).setStartDelay(delayMs)
                    .setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A ViewPropertyAnimator keeps its listener across later animate()
                            // calls on the same view. Clearing it stops this callback from firing
                            // again for unrelated animations.
                            view.animate().setListener(null);
                            if (listener != null) listener.onAnimate(x, y);
                        }
                    }).start();
            return this;
        }
    }
}
