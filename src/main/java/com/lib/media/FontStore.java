/*
 * Loads the app typeface once per process and keeps it in a static field shared by every
 * FontStore.
 */
package com.lib.media;

import android.content.Context;
import android.graphics.Typeface;

/** The app typeface: assets/fonts/app.ttf when present, else the default bold face. */
public class FontStore {
    private static Typeface typeface;
    private final Context context;

    private FontStore(Context context) {
        this.context = context;
    }

    public static FontStore of(Context context) {
        return new FontStore(context);
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/app.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT_BOLD;
            }
        }
        return typeface;
    }
}
