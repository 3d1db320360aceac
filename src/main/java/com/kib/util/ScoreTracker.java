/*
 * Runs the countdown by reposting one Runnable on a main-looper Handler. The running flag keeps at
 * most one tick pending, so repeated redo calls never double the rate.
 */
package com.kib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A score that counts down once a second from the value given to bindScore. The listener hears
 * every new score and whether it has reached 0. undo() pauses, redo() resumes, reset() stops the
 * count and keeps the best score reached at a stop; each bindScore starts a level with its own best.
 */
public class ScoreTracker {

    public interface Listener {
        void onScore(int score, boolean finished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private Listener listener;
    private int score;
    private int best;
    private boolean running;

    public void bindScore(int start, Listener listener) {
        stop();
        this.score = start;
        // best starts at 0 for each level, so getBestScore reports the current score until a reset
        // stores a value.
        this.best = 0;
        this.listener = listener;
        resume();
    }

    private void tick() {
        running = false;
        // For example, bindScore(3, l) makes l hear (2, false), then (1, false), then (0, true) a
        // second apart, and nothing is posted after that.
        if (score <= 0) return;
        score--;
        if (listener != null) listener.onScore(score, score == 0);
        if (score > 0) resume();
    }

    private void resume() {
        // Nothing is posted at score 0 or after reset has cleared the listener, so redo after
        // reset does nothing.
        if (!running && score > 0 && listener != null) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public void reset() {
        stop();
        // For example, bindScore(10) followed by a reset at 6 keeps 6 as best; a later bindScore
        // clears it.
        best = Math.max(best, score);
        listener = null;
    }

    public void undo() {
        stop();
    }

    public void redo() {
        resume();
    }

    public int getScore() {
        return score;
    }

    public int getBestScore() {
        return Math.max(best, score);
    }
}
