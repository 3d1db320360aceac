/*
 * Holds a context; open finishes the Activity behind it through ActivityUtil.finish, and does
 * nothing when no Activity is behind the context. get makes a new object on each call.
 */
package com.lib.with.util;

import android.content.Context;

public class EinsteinDialogFactory {
    final Context context;

    EinsteinDialogFactory(Context context) {
        this.context = context;
    }

    public static EinsteinDialogFactory get(Context context) {
        return new EinsteinDialogFactory(context);
    }

    /** The home choice: back to the hub by finishing the game's Activity. */
    public void open() {
        ActivityUtil.finish(context);
    }
}
