/*
 * Hands out one shared AreaPrefs store. get creates the provider and then the store on first use
 * and keeps both in static fields, so every later call returns the same store. AreaPrefs reads and
 * writes a mosaic key string and a food count through PrefStore, and they default to an empty
 * string and 0.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.base.cont.PrefStore;

public class AreaPrefsProvider {
    private static AreaPrefsProvider instance;
    private static AreaPrefs cached;

    private AreaPrefsProvider() {
    }

    public class AreaPrefs extends PrefStore {
        private AreaPrefs(Context context) {
            super(context);
        }

        private void saveGameMode(int mode) {
            putInt("AREA_Word0Pic1Quiz2Puzzle3", mode);
        }

        public String getMosaicKey() {
            return getString("AREA_MOSAIC", "");
        }

        public int getFoodCount() {
            return getInt("AREA_Food", 0);
        }

        public void setMosaicKey(String keys) {
            putString("AREA_MOSAIC", keys);
        }

        public void setFoodCount(int count) {
            putInt("AREA_Food", count);
        }
    }

    public static AreaPrefs get(Context context) {
        if (instance == null) {
            instance = new AreaPrefsProvider();
        }
        // Only the Context passed on the first call builds the store; contexts passed later are
        // ignored.
        if (cached == null) {
            cached = instance.create(context);
        }
        return cached;
    }

    private AreaPrefs create(Context context) {
        return new AreaPrefs(context);
    }
}
