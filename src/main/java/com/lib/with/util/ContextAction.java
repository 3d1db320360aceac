/*
 * Holds a context so that run can later finish the Activity behind it through ActivityUtil.finish;
 * with no Activity behind it, run does nothing.
 */
package com.lib.with.util;

import android.content.Context;

public class ContextAction {
    final Context context;

    ContextAction(Context context) {
        this.context = context;
    }

    public static ContextAction of(Context context) {
        return new ContextAction(context);
    }

    /** Leaves the screen: finishes the Activity of the context. */
    public void run() {
        ActivityUtil.finish(context);
    }
}
