/*
 * Reads the screen width and height in pixels from the context's display metrics on every call, so
 * the values follow the current configuration, such as after rotation.
 */
package com.kib.vtil;

import android.content.Context;

/**
 * Screen size in px.
 */
public class ScreenInfo {
    private final Context context;

    public ScreenInfo(Context context) {
        this.context = context;
    }

    public int width() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int height() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
