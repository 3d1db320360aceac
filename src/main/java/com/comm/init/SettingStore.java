/*
 * Adds boolean reads and writes on PrefStore's prefs, and with() makes a new store per call.
 */
package com.comm.init;

import android.content.Context;

import com.lib.base.cont.PrefStore;

/** Typed settings on the app's preferences file (same file and keys as com.lib.media.PrefsStore). */
public class SettingStore extends PrefStore {
    private SettingStore(Context context) {
        super(context);
    }

    public static SettingStore with(Context context) {
        return new SettingStore(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the new value is in memory at once, so a
        // read right after already sees it.
        prefs.edit().putBoolean(key, value).apply();
    }
}
