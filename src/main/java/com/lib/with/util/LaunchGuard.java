package com.lib.with.util;

import android.content.Context;
import android.os.SystemClock;

public class LaunchGuard {
    static final long BLOCK_MS = 1000;
    private static final LaunchGuard instance = new LaunchGuard();
    private long lastLaunch = -BLOCK_MS;

    public static LaunchGuard get(Context context) {
        return instance;
    }

    /** True within a second of the last launch that was let through; otherwise lets this one through. */
    public boolean isBlocked(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastLaunch && now - lastLaunch < BLOCK_MS) return true;
        lastLaunch = now;
        return false;
    }
}
