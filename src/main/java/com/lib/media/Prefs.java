/*
 * Exposes the music, sound and vibration switches on the shared "app" preferences; MediaController
 * checks isSoundOn before every effect.
 */
package com.lib.media;

import android.content.Context;

/** Music, sound and vibration switches (all on until turned off) and indexed ints. */
public class Prefs {
    public static Store of(Context context) {
        return new Store(context);
    }

    public static class Store extends MediaPrefs {
        Store(Context context) {
            super(context);
        }

        /**
         * Each switch reads true while it has never been written, so a new install starts with
         * everything on.
         */
        public boolean isMusicOn() { return getBoolean("musicOn", true); }
        public void setMusicOn(boolean on) { putBoolean("musicOn", on); }
        public boolean isSoundOn() { return getBoolean("soundOn", true); }
        public void setSoundOn(boolean on) { putBoolean("soundOn", on); }
        public boolean isVibrationOn() { return getBoolean("vibrationOn", true); }
        public void setVibrationOn(boolean on) { putBoolean("vibrationOn", on); }
        /**
         * getIndexedInt("stage", 2, 0) reads the key "stage_2" and returns 0 when that key is
         * absent.
         */
        public int getIndexedInt(String key, int index, int def) { return readIntRange(key, index, def); }
        public void putIndexedInt(String key, int index, int value) { putIntRange(key, index, value); }
    }
}
