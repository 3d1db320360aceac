/*
 * Two small builders that each return a single Animation. Move slides a view in from below to its
 * laid-out position, and the offset can be a fraction of its own height or a fixed pixel count.
 * Scale resizes a view about its centre between two factors over a given time. The default
 * duration is 300 ms; only Move has a start delay.
 */
package com.lib.fram.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** Move and scale animations. */
public class Animations {

    public static Move move() { return new Move(); }
    public static Scale scale() { return new Scale(); }

    /** Slides in from half its own height below (relative) or 50 px below (absolute). */
    public static class Move {
        boolean relative;
        long durationMs = 300, delayMs;

        public Move relative(boolean relative) {
            this.relative = relative;
            return this;
        }

        /** Duration and delay in seconds. */
        public Move timing(double seconds, double delaySeconds) {
            durationMs = Math.round(seconds * 1000);
            delayMs = Math.round(delaySeconds * 1000);
            return this;
        }

        public Animation build() {
            int type = relative ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE;
            // Only the start y is non-zero, so the view rises to its own place. Relative mode uses
            // half the view's height (100 px for a 200 px view); absolute mode always uses 50 px.
            Animation a = new TranslateAnimation(type, 0, type, 0, type, relative ? .5f : 50f, type, 0);
            a.setDuration(durationMs);
            a.setStartOffset(delayMs);
            return a;
        }
    }

    /** Scales about the centre. */
    public static class Scale {
        float from = 1f, to = 1f;
        long durationMs = 300;

        public Scale between(double from, double to, double seconds) {
            this.from = (float) from;
            this.to = (float) to;
            durationMs = Math.round(seconds * 1000);
            return this;
        }

        /**
         * Both axes use the same factors: between(.5, 1, .2) grows from half size to full over 200
         * ms.
         */
        public Animation create() {
            Animation a = new ScaleAnimation(from, to, from, to,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            a.setDuration(durationMs);
            return a;
        }
    }
}
