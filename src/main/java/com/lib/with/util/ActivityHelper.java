/*
 * Keeps a context so that finishActivity can later close the Activity behind it through
 * ActivityUtil.finish; with no Activity behind it, nothing happens.
 */
package com.lib.with.util;

import android.content.Context;

public class ActivityHelper {
    final Context context;

    ActivityHelper(Context context) {
        this.context = context;
    }

    public static ActivityHelper of(Context context) {
        return new ActivityHelper(context);
    }

    /** Leaves the screen: finishes the Activity of the context. */
    public void finishActivity() {
        ActivityUtil.finish(context);
    }
}
