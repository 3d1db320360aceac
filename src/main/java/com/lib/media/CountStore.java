/*
 * Reads and writes named int counters in the shared "app" preferences through MediaPrefs.
 */
package com.lib.media;

import android.content.Context;

/** Stored counters (e.g. hints left) by key. */
public class CountStore {
    public static Store with(Context context) {
        return new Store(context);
    }

    public static class Store extends MediaPrefs {
        Store(Context context) {
            super(context);
        }

        /**
         * Keys get the prefix "count_", so getCount("hints", 3) reads "count_hints" and returns 3
         * until a value has been set.
         */
        public int getCount(String key, int def) { return getInt("count_" + key, def); }
        public void setCount(String key, int value) { putInt("count_" + key, value); }
    }
}
