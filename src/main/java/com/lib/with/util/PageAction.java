/*
 * Holds a context; execute finishes the Activity behind it through ActivityUtil.finish, and does
 * nothing if no Activity is behind it.
 */
package com.lib.with.util;

import android.content.Context;

public class PageAction {
    final Context context;

    PageAction(Context context) {
        this.context = context;
    }

    public static PageAction with(Context context) {
        return new PageAction(context);
    }

    /** Leaves the page: finishes the Activity of the context. */
    public void execute() {
        ActivityUtil.finish(context);
    }
}
