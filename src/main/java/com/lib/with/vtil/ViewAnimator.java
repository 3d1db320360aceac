/*
 * Animates views with property animators in two ways. fly runs one view-property animation that
 * launches a view from a spot and fades it out. Builder queues steps, each of which makes its
 * Animator from the view only when its turn comes, and chains them so that each starts when the
 * one before ends. Builder settings (ease, repeat, delay, common duration) are put on each
 * animator at play time, so they hold for every step whenever they were set. Because steps are
 * made lazily, positions such as another view's screen location are read when that step begins.
 */
package com.lib.with.vtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lib.with.util.CirclePath;

import java.util.ArrayList;

/**
 * Step-by-step property animations of a wrapped view; times are in seconds.
 */
public class ViewAnimator {

    /**
     * Ease codes for interpolate; any other value leaves each step with its own interpolator.
     */
    public static final int EASE_IN = 1;
    public static final int EASE_BOUNCE = 2;

    private final Context context;

    private ViewAnimator(Context context) {
        this.context = context;
    }

    public static ViewAnimator with(Context context) {
        return new ViewAnimator(context);
    }

    /**
     * Places the view at (x, y) in hundredths of its own width/height (plus dx, dy px), shows it
     * and flies it by xFactor parent widths sideways and yFactor parent heights upwards while it
     * turns by rotation degrees and fades out over duration hundredths of a second; the listener
     * gets 1 when the flight ends.
     */
    public void fly(View view, double xFactor, double yFactor, double rotation, int x, int y, int dx, int dy,
                    int duration, Builder.OnFinishListener listener) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Layout size comes first so that a view not yet laid out still gets a start spot; e.g.
        // layout width 200, x 50 and dx 10 give sx 110.
        int w = lp != null && lp.width > 0 ? lp.width : view.getWidth();
        int h = lp != null && lp.height > 0 ? lp.height : view.getHeight();
        View parent = (View) view.getParent();
        // Without a parent the flight distance is zero, so the view only turns and fades where it
        // stands.
        int pw = parent == null ? 0 : parent.getWidth(), ph = parent == null ? 0 : parent.getHeight();
        float sx = x * w / 100f + dx, sy = y * h / 100f + dy;
        view.setX(sx);
        view.setY(sy);
        view.setAlpha(1f);
        view.setRotation(0f);
        view.setVisibility(View.VISIBLE);
        // The y target subtracts, so a positive yFactor flies upwards; the duration counts
        // hundredths, so 150 gives 1500 ms.
        view.animate()
                .x((float) (sx + xFactor * pw))
                .y((float) (sy - yFactor * ph))
                .rotation((float) rotation)
                .alpha(0f)
                .setDuration(duration * 10L)
                .withEndAction(() -> {
                    // Hidden at the end so the faded view stays out of sight and can be flown
                    // again by a later call.
                    view.setVisibility(View.INVISIBLE);
                    if (listener != null) listener.onFinish(1);
                })
                .start();
    }

    /** Collects steps and plays them one after another on start(). */
    public static class Builder {

        public interface OnFinishListener {
            void onFinish(int step);
        }

        interface Step {
            Animator make(View v);
        }

        /**
         * With no target, or a target without a view, start plays nothing and only runs onEnd.
         */
        private final ViewHelper.ViewBuilder target;
        /**
         * A view Animation that setDelay and setDuration tune as well as the queued steps.
         */
        private final Animation animation;
        /**
         * Emptied by start, so the same builder can queue and play a new set of steps.
         */
        private final ArrayList<Step> steps = new ArrayList<>();
        private Runnable onEnd;
        private int ease;
        private int repeat;
        /**
         * Added only to the first step of a run.
         */
        private long delayMs;
        /**
         * Negative means each step keeps its own duration; 0 or more overrides every step.
         */
        private long durationMs = -1;

        Builder(ViewHelper.ViewBuilder target) {
            this(target, null);
        }

        Builder(ViewHelper.ViewBuilder target, Animation animation) {
            this.target = target;
            this.animation = animation;
        }

        private static long ms(double seconds) {
            // Negative seconds clamp to 0; e.g. 0.25 s gives 250 ms.
            return Math.max(0, Math.round(seconds * 1000));
        }

        private Builder add(Step s) {
            steps.add(s);
            return this;
        }

        /** Translation that puts the view's top-left at the other view's top-left plus (dx, dy). */
        private static float[] offsetTo(View v, ViewHelper.ViewBuilder other, int dx, int dy) {
            // Starts from the current translation because translation is set absolutely; the
            // screen difference is added on top of it.
            float[] t = {v.getTranslationX() + dx, v.getTranslationY() + dy};
            View o = other == null ? null : other.getView();
            if (o != null) {
                int[] a = new int[2], b = new int[2];
                v.getLocationOnScreen(a);
                o.getLocationOnScreen(b);
                // A scaled view is measured from its unscaled top-left.
                a[0] -= Math.round(v.getPivotX() * (1 - v.getScaleX()));
                // E.g. pivot 50 and scale 0.5: the reported left lies 25 px right of the unscaled
                // left, so 25 is taken off.
                a[1] -= Math.round(v.getPivotY() * (1 - v.getScaleY()));
                // E.g. the view at screen x 100, the other at 160, translation 0 and dx 5 give a
                // target translation of 65.
                t[0] += b[0] - a[0];
                t[1] += b[1] - a[1];
            }
            return t;
        }

        private static Animator translate(View v, double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            float[] t = offsetTo(v, other, dx, dy);
            // The target is worked out when the step is made, that is when its turn comes, so
            // earlier steps' movement is already included.
            return ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, t[0]),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, t[1])).setDuration(ms(seconds));
        }

        public Builder moveTo(double seconds, ViewHelper.ViewBuilder other) {
            // The lambda defers the measuring until the step plays.
            return add(v -> translate(v, seconds, other, 0, 0));
        }

        public Builder moveTo(double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            return add(v -> translate(v, seconds, other, dx, dy));
        }

        /**
         * This and the next two are other names for moveTo with an offset.
         */
        public Builder moveToOffset(double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            return moveTo(seconds, other, dx, dy);
        }

        public Builder translateTo(double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            return moveTo(seconds, other, dx, dy);
        }

        public Builder slideTo(double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            return moveTo(seconds, other, dx, dy);
        }

        public Builder moveToAfter(double delay, double seconds, ViewHelper.ViewBuilder other, int dx, int dy) {
            return add(v -> {
                Animator a = translate(v, seconds, other, dx, dy);
                // The step's own delay; when it is the first step, start adds the builder delay on
                // top.
                a.setStartDelay(ms(delay));
                return a;
            });
        }

        /** Moves to (x, y) in the parent's coordinates. */
        public Builder moveTo(double seconds, int x, int y) {
            // Sets absolute X and Y rather than translation, so the result does not depend on
            // where the view started.
            return add(v -> ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.X, x),
                    PropertyValuesHolder.ofFloat(View.Y, y)).setDuration(ms(seconds)));
        }

        /** Moves to the other view (plus dx, dy) along an arc that rises height px. */
        public Builder jumpTo(double seconds, int height, ViewHelper.ViewBuilder other, int dx, int dy) {
            return add(v -> {
                // The start translation is read when the step begins, after any earlier steps.
                float x0 = v.getTranslationX(), y0 = v.getTranslationY();
                float[] t = offsetTo(v, other, dx, dy);
                ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(ms(seconds));
                a.addUpdateListener(u -> {
                    float f = (float) u.getAnimatedValue();
                    v.setTranslationX(x0 + (t[0] - x0) * f);
                    // The lift 4f(1 - f) is 0 at both ends and 1 at f = 0.5, so the view passes
                    // height px above the straight line midway; e.g. height 80 at f 0.25 is 60 px
                    // up.
                    v.setTranslationY(y0 + (t[1] - y0) * f - height * 4 * f * (1 - f));
                });
                return a;
            });
        }

        /** Moves along the circle path (translation coordinates). */
        public Builder moveAlong(double seconds, CirclePath.Builder circle) {
            // Unlike the other steps, the path is built when the step is added; its x and y become
            // translation values.
            Path path = circle.toPath();
            return add(v -> ObjectAnimator.ofFloat(v, View.TRANSLATION_X, View.TRANSLATION_Y, path).setDuration(ms(seconds)));
        }

        private Builder scale(double seconds, float from, float to) {
            return add(v -> {
                // A negative from keeps the current scale; scaleIn forces 0 first so the view
                // grows from nothing.
                if (from >= 0) {
                    v.setScaleX(from);
                    v.setScaleY(from);
                }
                return ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, to),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, to)).setDuration(ms(seconds));
            });
        }

        /**
         * scaleTo takes percent, so 150 scales to 1.5.
         */
        public Builder scaleIn(double seconds) { return scale(seconds, 0f, 1f); }
        public Builder scaleOut(double seconds) { return scale(seconds, -1f, 0f); }
        public Builder scaleTo(double seconds, int percent) { return scale(seconds, -1f, percent / 100f); }

        /** A faded out view is then hidden, so it takes no more touches. */
        public Builder fadeOut(double seconds) {
            // Made invisible rather than gone, so the view keeps its layout space.
            return add(v -> hideAtEnd(v, ObjectAnimator.ofFloat(v, View.ALPHA, 0f).setDuration(ms(seconds))));
        }

        /** After delay, shrinks and fades the view out over seconds; then it is hidden. */
        public Builder vanish(double delay, double seconds) {
            return add(v -> {
                Animator a = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)).setDuration(ms(seconds));
                // Its own delay; a builder delay adds to it when this is the first step.
                a.setStartDelay(ms(delay));
                return hideAtEnd(v, a);
            });
        }

        /**
         * Animator calls onAnimationEnd after a cancel too, so a cancelled fade still hides the
         * view.
         */
        private static Animator hideAtEnd(View v, Animator a) {
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    v.setVisibility(View.INVISIBLE);
                }
            });
            return a;
        }

        public Builder rotate(double seconds, int degrees) {
            // Relative to the rotation at the step's start; e.g. 30 degrees plus 90 ends at 120.
            return add(v -> ObjectAnimator.ofFloat(v, View.ROTATION, v.getRotation() + degrees).setDuration(ms(seconds)));
        }

        /** Grows by a fifth and back with an overshoot. */
        public Builder bounce() {
            return add(v -> {
                ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)).setDuration(300);
                // Lasts 300 ms unless setDuration overrides every step.
                a.setInterpolator(new OvershootInterpolator());
                return a;
            });
        }

        /** Grows to percent of its size and back over seconds. */
        public Builder bounce(double seconds, int percent) {
            return add(v -> ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, percent / 100f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, percent / 100f, 1f)).setDuration(ms(seconds)));
        }

        /** Starts a grow-and-back pulse over seconds at once. */
        public Builder pulse(double seconds) {
            // Started at once: steps queued before this play first, and steps queued after it wait
            // for another start; the pulse lasts at least 200 ms.
            add(v -> ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f)).setDuration(Math.max(ms(seconds), 200)));
            start();
            return this;
        }

        /** Takes the view out of the layout (gone) seconds from now. */
        public Builder removeAfter(double seconds) {
            View v = target == null ? null : target.getView();
            // Runs beside the queue; it is posted on the view, so the view turns gone on its
            // thread after the delay.
            if (v != null) v.postDelayed(() -> v.setVisibility(View.GONE), ms(seconds));
            return this;
        }

        public Builder interpolate(int ease) {
            this.ease = ease;
            return this;
        }

        public Builder setRepeat(int count) {
            this.repeat = count;
            return this;
        }

        public Builder setRepeatCount(int count) { return setRepeat(count); }

        public Builder setDelay(double seconds) {
            delayMs = ms(seconds);
            // Also moves the start of the view Animation, when one was given.
            if (animation != null) animation.setStartOffset(delayMs);
            return this;
        }

        /** Duration of every step in milliseconds. */
        public Builder setDuration(int millis) {
            durationMs = millis;
            // Also sets the view Animation's length, when one was given.
            if (animation != null) animation.setDuration(millis);
            return this;
        }

        /** Duration of every step in seconds. */
        public Builder setDuration(double seconds) { return setDuration((int) ms(seconds)); }

        public Builder onEnd(Runnable block) {
            this.onEnd = block;
            return this;
        }

        public Builder start() {
            View v = target == null ? null : target.getView();
            // With no view no step runs, but onEnd still does, so code waiting for the end goes
            // on.
            if (v == null) {
                if (onEnd != null) onEnd.run();
                return this;
            }
            // Made visible before the first step so that, e.g., scaleIn or moveTo can be seen.
            v.setVisibility(View.VISIBLE);
            // A private copy, with the queue then emptied, so steps added while playing (e.g. from
            // onEnd) wait for the next start and the running chain never changes.
            ArrayList<Step> run = new ArrayList<>(steps);
            steps.clear();
            playFrom(v, run, 0, delayMs);
            return this;
        }

        /**
         * Plays step i and, from its end listener, step i + 1; onEnd runs once the last step has
         * ended.
         */
        private void playFrom(View v, ArrayList<Step> run, int i, long delay) {
            if (i >= run.size()) {
                if (onEnd != null) onEnd.run();
                return;
            }
            Animator a = run.get(i).make(v);
            // The common duration even overrides fixed lengths such as the 300 ms of bounce().
            if (durationMs >= 0) a.setDuration(durationMs);
            // Added to the step's own delay; e.g. setDelay(0.5) with a first moveToAfter(0.2)
            // waits 700 ms.
            if (delay > 0) a.setStartDelay(a.getStartDelay() + delay);
            if (ease == EASE_IN) a.setInterpolator(new AccelerateInterpolator());
            else if (ease == EASE_BOUNCE) a.setInterpolator(new BounceInterpolator());
            // Every step here is a ValueAnimator, so each one repeats; a repeat of 2 plays the
            // step three times.
            if (repeat > 0 && a instanceof ValueAnimator) ((ValueAnimator) a).setRepeatCount(repeat);
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A later step gets no builder delay; since a cancel also ends an animator, a
                    // cancelled step still moves the chain on.
                    playFrom(v, run, i + 1, 0);
                }
            });
            a.start();
        }
    }
}
