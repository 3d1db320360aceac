package com.lib.with.util;

import android.content.Context;

public class AppUtil {
    final Context context;

    AppUtil(Context context) {
        this.context = context;
    }

    public static AppUtil get(Context context) {
        return new AppUtil(context);
    }

    /** Leaves the screen: finishes the Activity of the context. */
    public void close() {
        ActivityUtil.finish(context);
    }
}
