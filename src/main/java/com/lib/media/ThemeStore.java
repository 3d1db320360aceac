/*
 * Resolves colours by resource name at run time; a variant for the given key is tried before the
 * plain colour.
 */
package com.lib.media;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours of the theme picked by a key: colour resource name + "_" + key, else the plain name.
 */
public class ThemeStore {
    public static Theme of(Context context) {
        return new Theme(context);
    }

    public static class Theme {
        private final Context context;

        Theme(Context context) {
            this.context = context;
        }

        public int getColor(String name, String key) {
            // For getColor("bg", "night") this tries bg_night, then bg, and gives Color.BLACK when
            // neither exists.
            int id = find(name + "_" + key);
            if (id == 0) id = find(name);
            return id == 0 ? Color.BLACK : context.getResources().getColor(id, context.getTheme());
        }

        public int getAccentColor(String key) {
            int id = find("theme_accent_" + key);
            // Accent colours have no plain fallback: a key with no theme_accent_<key> colour gives
            // Color.DKGRAY.
            return id == 0 ? Color.DKGRAY : context.getResources().getColor(id, context.getTheme());
        }

        private int find(String name) {
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
    }
}
