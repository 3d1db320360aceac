/*
 * PrefStore reads and writes typed values in the private preferences file app, the same file
 * ProjectTracker writes currentProject to. Each getter returns def when the key is missing.
 */
package com.lib.base.cont;

import android.content.Context;
import android.content.SharedPreferences;

/** Base class for a typed store on the app's SharedPreferences file "app". */
public class PrefStore {
    protected final SharedPreferences prefs;

    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a getInt right
        // after already sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
