/*
 * Exposes MediaPrefs under the two factory names with and get; each call makes a new instance on
 * the shared file.
 */
package com.lib.media;

import android.content.Context;

/** SharedPreferences access for Java callers. */
public class PrefsStore extends MediaPrefs {
    private PrefsStore(Context context) {
        super(context);
    }

    public static PrefsStore with(Context context) {
        return new PrefsStore(context);
    }

    public static PrefsStore get(Context context) {
        return new PrefsStore(context);
    }

    public String getString(String key) {
        // Returns null when the key has never been written.
        return getString(key, null);
    }
}
