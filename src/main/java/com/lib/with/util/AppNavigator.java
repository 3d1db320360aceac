package com.lib.with.util;

import android.content.Context;

public class AppNavigator {
    final Context context;

    AppNavigator(Context context) {
        this.context = context;
    }

    public static AppNavigator of(Context context) {
        return new AppNavigator(context);
    }

    /** Leaves the screen: finishes the Activity of the context. */
    public void exit() {
        ActivityUtil.finish(context);
    }
}
