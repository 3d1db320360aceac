/*
 * Wraps the app's single "app" SharedPreferences file with typed getters and setters. Every
 * subclass (Prefs, PlayerPrefs, CountStore, PrefsStore) opens the same file, so their keys share
 * one namespace and each must keep to its own names or prefix.
 */
package com.lib.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings on the app's SharedPreferences file "app". Besides plain values it keeps ints
 * indexed under one key (key + "_" + index), e.g. the stage reached in each world.
 */
public class MediaPrefs {
    private final SharedPreferences prefs;

    protected MediaPrefs(Context context) {
        // Each instance looks the file up again; within a process the platform returns the same
        // preferences object for the same name, so a value written through one instance is seen by
        // the others.
        this.prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static MediaPrefs get(Context context) {
        return new MediaPrefs(context);
    }

    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after the write sees the new value.
     */
    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /**
     * Index 3 of key "stage" is stored under "stage_3"; a plain key that is spelled this way
     * shares that slot.
     */
    public int readIntRange(String key, int index, int def) { return getInt(key + "_" + index, def); }
    public void putIntRange(String key, int index, int value) { putInt(key + "_" + index, value); }

    /**
     * The aliases below only forward to the typed getters and setters above.
     */
    public int readInt(String key, int def) { return getInt(key, def); }
    public void setInt(String key, int value) { putInt(key, value); }
    public void writeInt(String key, int value) { putInt(key, value); }
    public String readString(String key, String def) { return getString(key, def); }
    public String read(String key, String def) { return getString(key, def); }
    public void writeString(String key, String value) { putString(key, value); }
    public boolean readBoolean(String key, boolean def) { return getBoolean(key, def); }
    public void writeBoolean(String key, boolean value) { putBoolean(key, value); }
}
