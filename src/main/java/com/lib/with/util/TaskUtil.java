/*
 * Schedules one-shot delays and stepped repeats as Handler posts on the main looper, so every
 * report runs on the main thread whatever thread started the task. The factory methods only build
 * a Delayed, Repeater or Timer. A task starts when a start or then method gives it a Callback or
 * Ticker, which TaskHandle.start stores before begin posts the first step. Each step reports, then
 * posts the next step. The last step also calls every end method.
 */
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Delays, repeaters and countdowns on the main thread; all times are in seconds. */
public class TaskUtil {

    /** A one-shot run after the given seconds. */
    public static Delayed after(double seconds) {
        return new Delayed(seconds);
    }

    public static Delayed afterSeconds(double seconds) {
        return new Delayed(seconds);
    }

    public static Delayed delay(double seconds) {
        return new Delayed(seconds);
    }

    public static Delayed post(int seconds) {
        return new Delayed(seconds);
    }

    public static Delayed schedule(double seconds) {
        return new Delayed(seconds);
    }

    /** count steps of seconds each, reporting the steps left (count - 1 down to 0). */
    public static Timer schedule(double seconds, int count) {
        return new Timer(seconds, count);
    }

    /** count steps of seconds each, reporting the steps done (1 up to count). */
    public static Repeater repeat(double seconds, int count) {
        return new Repeater(seconds, count);
    }

    /** count steps of seconds each, reporting the steps left (count - 1 down to 0). */
    public static Timer countdown(double seconds, int count) {
        return new Timer(seconds, count);
    }

    /**
     * What a task reports to, under every name its callers use: onTick and onStep on each step of
     * a repeat or countdown, then onFinish, onDone, run and execute once at the end.
     */
    public interface Callback {
        /**
         * Every method has an empty default, so a caller implements only the names it needs. With
         * no abstract method this is not a functional interface, so a lambda cannot be a Callback.
         */
        default void onTick(int value) {}

        default void onStep(int value) {}

        default void onFinish() {}

        default void onDone() {}

        default void run() {}

        default void execute() {}
    }

    /** A step report with the flag set on the last step. */
    public interface Ticker {
        void onTick(int value, boolean last);
    }

    /**
     * Delay.DelayCallback, DelayTask.Callback and the other nested interfaces that extend Callback
     * add nothing, so any of them is accepted wherever a TaskUtil.Callback is.
     */
    public interface Delay {
        interface DelayCallback extends Callback {}
    }

    public interface DelayTask {
        interface Callback extends TaskUtil.Callback {}
    }

    /** A running task: cancel, pause and resume. */
    public static class Task {
        public interface Action extends Callback {}

        public interface Listener extends Callback {}

        /**
         * Each task has its own Handler, bound to the main looper even when the task is built on
         * another thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final long stepMs;
        final int count;
        final boolean countDown;
        /**
         * Each task keeps one Runnable instance, so removeCallbacks(step) removes exactly its
         * pending step.
         */
        final Runnable step = this::step;
        Callback callback;
        Ticker ticker;
        int done;
        long dueAt;
        long leftMs;
        /**
         * Every cancel increments runs, and begin also cancels; step compares runs with its own
         * snapshot to tell whether a report cancelled or restarted the task.
         */
        int runs;
        boolean running;
        boolean paused;

        /** count 0 is a single wait with no steps reported. */
        Task(double seconds, int count, boolean countDown) {
            this.stepMs = Math.max(0, Math.round(seconds * 1000));
            this.count = count;
            this.countDown = countDown;
        }

        Task begin() {
            // Cancelling first drops any pending step, so restarting a running task never leaves
            // two chains of steps.
            cancel();
            done = 0;
            running = true;
            post(stepMs);
            return this;
        }

        void post(long ms) {
            dueAt = SystemClock.uptimeMillis() + ms;
            handler.postDelayed(step, ms);
        }

        void step() {
            int run = runs;
            // With a count of 0 or less, no step is reported and the first run goes straight to
            // the end methods, one stepMs after begin.
            if (done < count) {
                done++;
                // A countdown of 3 reports 2, 1, 0, and counting up reports 1, 2, 3. The end
                // methods run in the same pass as the last step, so a task of three 1-second steps
                // finishes at 3 s.
                int value = countDown ? count - done : done;
                boolean last = done >= count;
                if (callback != null) {
                    callback.onTick(value);
                    callback.onStep(value);
                }
                if (ticker != null) ticker.onTick(value, last);
                // Cancelled or started again from inside a report.
                if (run != runs) return;
                if (!last) {
                    // When pause is called from inside a report, it saw this step as already due
                    // and set leftMs to about 0, so leftMs is reset here to a full step for
                    // resume.
                    if (paused) leftMs = stepMs;
                    else post(stepMs);
                    return;
                }
            }
            // A pause taken during the last report does not hold off the end: running is cleared
            // here, so a later resume does nothing.
            running = false;
            if (callback != null) {
                callback.onFinish();
                callback.onDone();
                callback.run();
                callback.execute();
            }
        }

        public void cancel() {
            runs++;
            running = false;
            paused = false;
            handler.removeCallbacks(step);
        }

        public void pause() {
            if (!running || paused) return;
            paused = true;
            // Keeps only the rest of the current step, e.g. a pause 300 ms into a 1000 ms step
            // leaves 700, which resume posts; later steps use the full stepMs again.
            leftMs = Math.max(0, dueAt - SystemClock.uptimeMillis());
            handler.removeCallbacks(step);
        }

        public void resume() {
            if (!running || !paused) return;
            paused = false;
            post(leftMs);
        }
    }

    public static class TaskHandle extends Task {
        public interface TaskCallback extends Callback {}

        TaskHandle(double seconds, int count, boolean countDown) {
            super(seconds, count, countDown);
        }

        TaskHandle start(Callback callback, Ticker ticker) {
            this.callback = callback;
            this.ticker = ticker;
            begin();
            return this;
        }
    }

    /** A one-shot delay; each method starts it with what to run at the end. */
    public static class Delayed {
        public interface Callback extends TaskUtil.Callback {}

        public interface Action extends TaskUtil.Callback {}

        final double seconds;

        Delayed(double seconds) {
            this.seconds = seconds;
        }

        public TaskHandle then(TaskUtil.Callback callback) {
            // A count of 0 means no step is reported: only the end methods run, once, after the
            // delay, on a new task for each call.
            return new TaskHandle(seconds, 0, false).start(callback, null);
        }

        /**
         * TaskUtil.Callback has no abstract method, so a lambda argument can only match this
         * Runnable overload.
         */
        public TaskHandle then(Runnable action) {
            // Only run is overridden, so the action runs once even though the end calls all four
            // end methods.
            return then(new TaskUtil.Callback() {
                @Override
                public void run() {
                    action.run();
                }
            });
        }

        public TaskHandle run(Runnable action) {
            return then(action);
        }

        public TaskHandle post(Runnable action) {
            return then(action);
        }

        public TaskHandle start(TaskUtil.Callback callback) {
            return then(callback);
        }

        public TaskHandle execute(TaskUtil.Callback callback) {
            return then(callback);
        }
    }

    /** Counts up: steps report 1 to count. */
    public static class Repeater extends TaskHandle {
        Repeater(double seconds, int count) {
            super(seconds, count, false);
        }

        public Repeater setOnTick(Ticker ticker) {
            this.ticker = ticker;
            return this;
        }

        public TaskHandle start(Callback callback) {
            return start(callback, ticker);
        }

        /**
         * Starts with the stored ticker and callback, both of which are null unless set earlier.
         */
        public void start() {
            begin();
        }
    }

    /** Counts down: steps report count - 1 down to 0. */
    public static class Timer extends TaskHandle {
        Timer(double seconds, int count) {
            super(seconds, count, true);
        }

        /**
         * A two-argument lambda can only match this Ticker overload, because Callback is not a
         * functional interface.
         */
        public TaskHandle start(Ticker ticker) {
            return start(null, ticker);
        }

        public TaskHandle start(Callback callback) {
            return start(callback, null);
        }
    }
}
