/*
 * Holds a context and a target Activity class, and starts the target through ActivityUtil.start.
 */
package com.lib.with.util;

import android.content.Context;

public class ActivityStarter {
    final Context context;
    final Class<?> target;

    ActivityStarter(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    public static ActivityStarter of(Context context, Class<?> target) {
        return new ActivityStarter(context, target);
    }

    /**
     * Changes nothing and returns the same starter, so calls can chain.
     */
    public ActivityStarter prepare() {
        return this;
    }

    public void start() {
        // A request code of -1 means a plain start with no result expected.
        ActivityUtil.start(context, target, -1);
    }

    /**
     * Codes of 0 and up start for a result when an Activity is behind the context; negative codes
     * start plainly.
     */
    public void startWithMode(int requestCode) {
        ActivityUtil.start(context, target, requestCode);
    }
}
