/*
 * Drives fade animations on one overlay view through a Controller made by attach; StarView itself
 * holds no state and ignores the context. Each fade cancels any running animation first, and a
 * cancelled fadeOut never runs its hide action.
 */
package com.comm.view;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Fades a star overlay view in and out. */
public class StarView {
    private StarView() {
    }

    public static StarView create(Context context) {
        return new StarView();
    }

    public Controller attach(ViewBuilder overlay) {
        return new Controller(overlay.getView());
    }

    public static class Controller {
        private final View view;

        Controller(View view) {
            this.view = view;
        }

        /** Shows the overlay, fading in over the given seconds. */
        public Controller fadeIn(double seconds) {
            // A null view turns both fades into no-ops.
            if (view == null) return this;
            view.animate().cancel();
            // Alpha is reset to 0, so the fade starts from invisible even if a fadeOut stopped
            // halfway.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // Seconds become milliseconds, truncated: 0.25 s gives 250 ms, and 0.0005 s gives 0.
            view.animate().alpha(1f).setDuration((long) (seconds * 1000)).start();
            return this;
        }

        /** Fades the overlay out over the given seconds, then hides it. */
        public Controller fadeOut(double seconds) {
            if (view == null) return this;
            view.animate().cancel();
            view.animate().alpha(0f).setDuration((long) (seconds * 1000))
                    .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
            return this;
        }
    }
}
