/*
 * Collects Animation parts in a list, and a terminal call wraps them in an AnimationSet that
 * leaves each part its own interpolator and timing. Setters such as times, scaleFrom and pivotX
 * only change fields, so they must come before the call that reads them. scaleAnim reads the pivot
 * when a part is made; build reads the duration and delay. build gives every part that lacks a
 * duration the shared one, and shifts every part by the shared delay.
 */
package com.lib.fram.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

/**
 * Builds view animations. Timing (seconds, then a delay) applies to every part; the terminal
 * calls add their effect and return the finished {@link Animation}. Scale percentages are of the
 * view's size; scales pivot on (pivotX, pivotY) as fractions of the view, the centre by default.
 */
public class AnimBuilder {
    long durationMs = 300, delayMs;
    float pivotX = .5f, pivotY = .5f, scaleFrom = 1f, scaleTo = 1f;
    final ArrayList<Animation> parts = new ArrayList<>();

    public static AnimBuilder create() { return new AnimBuilder(); }

    /** Duration and delay, both in seconds. */
    public AnimBuilder times(double seconds, double delaySeconds) {
        // Rounded to whole milliseconds: 0.25 s gives 250 ms, and 0.0004 s gives 0.
        durationMs = Math.round(seconds * 1000);
        delayMs = Math.round(delaySeconds * 1000);
        return this;
    }

    /** Duration in seconds, delay in milliseconds. */
    public AnimBuilder timing(double seconds, int delay) {
        durationMs = Math.round(seconds * 1000);
        delayMs = delay;
        return this;
    }

    /** Like {@link #timing}, for the fade that a following appear() or loop() plays. */
    public AnimBuilder fade(double seconds, int delay) { return timing(seconds, delay); }

    /** Adds a fade in (true) or out (false). */
    public AnimBuilder fade(boolean in) {
        parts.add(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        return this;
    }

    /** Adds a scale from `from` to full size, starting after delay ms. */
    public AnimBuilder scale(double from, int delay) {
        Animation a = scaleAnim((float) from, 1f);
        // This offset is relative. build later adds delayMs, so scale(.5, 100) after times(.3, .2)
        // starts at 300 ms.
        a.setStartOffset(delay);
        parts.add(a);
        return this;
    }

    public AnimBuilder scaleFrom(double scale) { scaleFrom = (float) scale; return this; }
    public AnimBuilder scaleTo(double scale) { scaleTo = (float) scale; return this; }
    public AnimBuilder pivotX(double x) { pivotX = (float) x; return this; }
    public AnimBuilder pivotY(double y) { pivotY = (float) y; return this; }

    public Animation build() {
        AnimationSet set = new AnimationSet(false);
        for (Animation a : parts) {
            // A duration of 0 means the part has none of its own. Parts from fade(boolean) and
            // loop take the shared one, while keyframe and repeating parts keep theirs.
            if (a.getDuration() == 0) a.setDuration(durationMs);
            // The shared delay adds to any offset a part already has, so keyframe steps stay
            // spaced relative to one another.
            a.setStartOffset(a.getStartOffset() + delayMs);
            set.addAnimation(a);
        }
        // With no parts, the set itself still gets the timing, so an empty animation lasts
        // durationMs after delayMs instead of ending at once.
        if (parts.isEmpty()) {
            set.setDuration(durationMs);
            set.setStartOffset(delayMs);
        }
        return set;
    }

    /** Fades out. */
    public Animation fade() { return fade(false).build(); }

    /** Fades in. */
    public Animation appear() { return fade(true).build(); }

    /** Shrinks to nothing. */
    public Animation shrink() {
        parts.add(scaleAnim(1f, 0f));
        return build();
    }

    /** Dips to 90% and back. */
    public Animation press() {
        Animation a = scaleAnim(1f, .9f);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(1);
        // Half the duration each way makes the dip and the return together last durationMs: with
        // 300 ms, 150 ms down to 90% and 150 ms back.
        a.setDuration(durationMs / 2);
        parts.add(a);
        return build();
    }

    /** Scales from scaleFrom to scaleTo and back. */
    public Animation pulse() {
        Animation a = scaleAnim(scaleFrom, scaleTo);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(1);
        a.setDuration(durationMs / 2);
        parts.add(a);
        return build();
    }

    /** Alpha between from% and to%, back and forth `count` times. */
    public Animation loop(int count, int from, int to) {
        Animation a = new AlphaAnimation(from / 100f, to / 100f);
        a.setRepeatMode(Animation.REVERSE);
        // With REVERSE, repeat count n plays n + 1 passes. loop(2, 100, 30) goes 1.0 to 0.3, back
        // to 1.0, then to 0.3 again, each pass lasting durationMs.
        a.setRepeatCount(count);
        parts.add(a);
        return build();
    }

    /** Grows from% -> peak% -> settle% -> 100%. */
    public Animation popIn(int from, int peak, int settle) {
        keyframes(from, peak, settle);
        return build();
    }

    /** Like {@link #popIn}, for a landing: from% -> low% -> high% -> 100%. */
    public Animation bounce(int from, int low, int high) {
        keyframes(from, low, high);
        return build();
    }

    private void keyframes(int a, int b, int c) {
        float[] steps = {a / 100f, b / 100f, c / 100f, 1f};
        // The steps take 60%, 20% and the remaining 20%. The last span is a subtraction, so
        // rounding loss lands there: 300 ms gives 180, 60 and 60; 301 ms gives 180, 60 and 61.
        long[] spans = {durationMs * 6 / 10, durationMs * 2 / 10, durationMs - durationMs * 8 / 10};
        long at = 0;
        for (int i = 0; i < 3; i++) {
            // in a set the steps multiply, so each later step scales from the size the last left
            Animation s = i == 0 ? scaleAnim(steps[0], steps[1]) : scaleAnim(1f, steps[i + 1] / Math.max(steps[i], .01f));
            s.setStartOffset(at);
            // At least 1 ms, because a zero duration would be replaced in build by the whole
            // durationMs and stretch that step.
            s.setDuration(Math.max(spans[i], 1));
            at += spans[i];
            parts.add(s);
        }
    }

    private Animation scaleAnim(float from, float to) {
        // The pivot is read now, so pivotX and pivotY must be set before the call that creates the
        // part.
        return new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
    }
}
