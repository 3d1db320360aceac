/*
 * Plays short sound effects for the whole app from one instance. Each play call looks up a raw
 * resource by name, checks the sound switch in Prefs and starts a new MediaPlayer, either at once
 * or after a one-shot delay posted on the main looper. Running players stay in a list until they
 * complete and release themselves; pause, resume and stop act on that list, and stop also drops
 * any delayed start. Builder gives a single effect its own delay and speed and plays it through
 * the same instance.
 */
package com.lib.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound effects of the app: each effect is a raw resource looked up by name and played with
 * MediaPlayer while sound is on (Prefs). An effect without a raw resource plays nothing.
 */
public class MediaController {
    private static MediaController instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Players that have started and have not yet completed or been stopped; a paused player stays
     * in this list too.
     */
    private final ArrayList<MediaPlayer> playing = new ArrayList<>();
    /**
     * The players that pause() stopped, so that resume() restarts only those and not players that
     * had already ended.
     */
    private final ArrayList<MediaPlayer> paused = new ArrayList<>();
    private final ArrayList<String> data = new ArrayList<>();
    private final Session session = new Session();
    /**
     * Seconds to wait before the next effect; the next playNamed call reads it and resets it.
     */
    private double delay;

    private MediaController(Context context) {
        this.context = context;
    }

    public static synchronized MediaController get(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity; when it
            // is null, the given context is used instead.
            Context app = context.getApplicationContext();
            instance = new MediaController(app != null ? app : context);
        }
        return instance;
    }

    public static MediaController of(Context context) {
        return get(context);
    }

    public static Builder with(Context context) {
        return new Builder(get(context));
    }

    /** Plays the raw sound of that name after the pending delay, at the given speed. */
    boolean playNamed(String name, double speed) {
        double wait = delay;
        // The delay is taken and cleared before any check, so it is used up even when sound is off
        // or the sound does not exist. For example, setDelay(0.5) followed by playClick() waits
        // 500 ms once, and the next effect plays at once.
        delay = 0;
        if (!Prefs.of(context).isSoundOn()) return false;
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        // getIdentifier returns 0 when the package has no raw resource of that name.
        if (id == 0) return false;
        if (wait > 0) {
            // Delayed starts go through the main-looper handler so that stop() can still cancel
            // them with removeCallbacksAndMessages.
            handler.postDelayed(() -> start(id, speed), (long) (wait * 1000));
        } else {
            start(id, speed);
        }
        return true;
    }

    private void start(int id, double speed) {
        MediaPlayer mp = MediaPlayer.create(context, id);
        // create returns null when the resource cannot be prepared; nothing is then tracked or
        // played.
        if (mp == null) return;
        if (speed != 1.0) mp.setPlaybackParams(new PlaybackParams().setSpeed((float) speed));
        // A finished player removes itself from the list and frees its resources, so the list
        // holds only live players.
        mp.setOnCompletionListener(p -> {
            playing.remove(p);
            p.release();
        });
        playing.add(mp);
        mp.start();
    }

    /** True when no effect is playing. */
    public boolean isIdle() {
        // A paused player reports that it is not playing, so a pause() makes this return true.
        for (MediaPlayer mp : playing) if (mp.isPlaying()) return false;
        return true;
    }

    public void play() { playNamed("effect", 1.0); }
    public void playClick() { playNamed("click", 1.0); }
    public void playTap() { playNamed("tap", 1.0); }
    public void playCheer() { playNamed("cheer", 1.0); }
    public void playMatch() { playNamed("match", 1.0); }
    public void playShow() { playNamed("show", 1.0); }
    public void playResult() { playNamed("result", 1.0); }
    public void playOkSound() { playNamed("ok", 1.0); }
    public void playOpenSound() { playNamed("open", 1.0); }

    /** Plays the click; true when sound is on. */
    public boolean clickSound() {
        playClick();
        // The result is the sound switch alone; it is true even when no click resource exists.
        return Prefs.of(context).isSoundOn();
    }

    /** Plays the tap; true when sound is on. */
    public boolean tapSound() {
        playTap();
        return Prefs.of(context).isSoundOn();
    }

    public MediaController effects() {
        return this;
    }

    /** The next effect starts after this many seconds. */
    public MediaController setDelay(double seconds) {
        delay = seconds;
        return this;
    }

    /** Names of the raw sounds that play(int) picks from. */
    public void setData(List<String> names) {
        data.clear();
        data.addAll(names);
    }

    public void play(int index) {
        // An index outside the names given to setData is ignored, as is any index before setData
        // has been called.
        if (index >= 0 && index < data.size()) playNamed(data.get(index), 1.0);
    }

    public void pause() {
        for (MediaPlayer mp : playing) {
            if (mp.isPlaying()) {
                mp.pause();
                paused.add(mp);
            }
        }
    }

    public void resume() {
        for (MediaPlayer mp : paused) mp.start();
        paused.clear();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        // Releases every player, paused ones included, and empties both lists; a released player
        // cannot be restarted, so resume() after stop() does nothing.
        for (MediaPlayer mp : playing) mp.release();
        playing.clear();
        paused.clear();
    }

    public void stopAll() {
        stop();
    }

    public Session getSession() {
        return session;
    }

    /** The effects currently playing. */
    public class Session {
        public void stop() {
            MediaController.this.stop();
        }

        public void release() {
            MediaController.this.stop();
        }
    }

    /** One effect with its own delay and speed. */
    public static class Builder {
        private final MediaController controller;
        /**
         * delay defaults to 0 and speed to 1.0, so a Builder that sets neither plays at once and
         * at normal speed.
         */
        private double delay, speed = 1.0;

        Builder(MediaController controller) {
            this.controller = controller;
        }

        public Builder delay(double seconds) {
            delay = seconds;
            return this;
        }

        public Builder speed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder load() {
            return this;
        }

        private boolean play(String name) {
            // Writing the builder's delay into the controller replaces any delay still pending
            // from setDelay, even when the builder's delay is 0.
            controller.setDelay(delay);
            return controller.playNamed(name, speed);
        }

        public boolean play() { return play("effect"); }
        public void playBoxSound() { play("box"); }
        public void playManSound() { play("man"); }

        public void stop() {
            controller.stop();
        }
    }
}
