package com.lib.with.util;

import android.content.Context;

import com.lib.media.Prefs;

public class SoundUtil {
    final Context context;

    SoundUtil(Context context) {
        this.context = context;
    }

    public static SoundUtil get(Context context) {
        return new SoundUtil(context);
    }

    /** Switches sound effects on or off (the setting the sound toggles use). */
    public void toggle() {
        Prefs.of(context).setSoundOn(!Prefs.of(context).isSoundOn());
    }
}
