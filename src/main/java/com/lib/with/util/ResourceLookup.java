package com.lib.with.util;

import android.content.Context;

public class ResourceLookup {
    final ResourceUtil res;

    ResourceLookup(Context context) {
        this.res = ResourceUtil.of(context);
    }

    public static ResourceLookup get(Context context) {
        return new ResourceLookup(context);
    }

    public int drawable(String name) {
        return res.drawable(name);
    }
}
