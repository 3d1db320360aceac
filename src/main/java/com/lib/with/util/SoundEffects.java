/*
 * Loads one raw resource into its own SoundPool, which allows up to four overlapping streams, and
 * then plays, stops, unloads or reloads it. load builds a Sound, and its constructor loads the
 * sound at once. Each successful play records its stream id, so stopAll can stop every one of
 * them. soundId 0 marks a sound that was never loaded, was cleared or was released, and play then
 * does nothing.
 */
package com.lib.with.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;

/** A short sound from a raw resource, played through a SoundPool. */
public class SoundEffects {
    public static Sound load(Context context, int rawId) {
        return new Sound(context, rawId);
    }

    public static class Sound {
        final Context context;
        final int rawId;
        /**
         * Field initializers run before the constructor body, so the pool already exists when the
         * constructor's reset() loads into it.
         */
        final SoundPool pool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        final ArrayList<Integer> streams = new ArrayList<>();
        int soundId;

        Sound(Context context, int rawId) {
            this.context = context;
            this.rawId = rawId;
            reset();
        }

        /** volume 0 to 1; loops is how many times it repeats after the first play (-1 forever). */
        public void play(double volume, int loops) {
            if (soundId == 0) return;
            int stream = pool.play(soundId, (float) volume, (float) volume, 1, loops, 1f);
            // A zero stream id means the pool did not start the play, so it is not kept for
            // stopAll.
            if (stream != 0) streams.add(stream);
        }

        /** Stops every play still sounding. */
        public Sound stopAll() {
            for (int stream : streams) pool.stop(stream);
            streams.clear();
            return this;
        }

        /** Unloads the sound. */
        public Sound clear() {
            if (soundId != 0) pool.unload(soundId);
            soundId = 0;
            return this;
        }

        /** Loads the sound (again); a missing resource leaves it silent. */
        public Sound reset() {
            clear();
            try {
                soundId = pool.load(context, rawId, 1);
            } catch (Exception e) {
                soundId = 0;
            }
            return this;
        }

        public void release() {
            streams.clear();
            soundId = 0;
            pool.release();
        }
    }
}
