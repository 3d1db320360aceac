package com.lib.with.util;

import android.content.Context;

public class ActivityLauncher {
    final Context context;
    final Class<?> target;

    ActivityLauncher(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    public static ActivityLauncher of(Context context, Class<?> target) {
        return new ActivityLauncher(context, target);
    }

    public void start() {
        ActivityUtil.start(context, target, -1);
    }

    public void startWith(int requestCode) {
        ActivityUtil.start(context, target, requestCode);
    }
}
