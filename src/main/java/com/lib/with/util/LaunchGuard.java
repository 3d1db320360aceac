/*
 * Throttles launches across the app. get keeps one guard per application context, and isBlocked
 * lets a call through only when a second has passed since the last call it let through.
 */
package com.lib.with.util;

import android.content.Context;
import android.os.SystemClock;

public class LaunchGuard {
    static final long BLOCK_MS = 1000;
    private static LaunchGuard instance;
    private final Context app;
    /**
     * Starting one full block in the past lets the first call through even when the clock reads
     * near 0: 0 - (-1000) is 1000, which is not under 1000.
     */
    private long lastLaunch = -BLOCK_MS;

    private LaunchGuard(Context app) {
        this.app = app;
    }

    /** One guard for the application. */
    public static synchronized LaunchGuard get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the guard, which also resets its last launch.
        if (instance == null || instance.app != app) instance = new LaunchGuard(app);
        return instance;
    }

    /** True within a second of the last launch that was let through; otherwise lets this one through. */
    public boolean isBlocked(Context context) {
        long now = SystemClock.elapsedRealtime();
        // Blocked calls leave lastLaunch as it is, so repeated taps do not lengthen the wait.
        if (now - lastLaunch < BLOCK_MS) return true;
        lastLaunch = now;
        return false;
    }
}
