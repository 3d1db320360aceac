package com.lib.with.util;

import android.content.Context;

public class ResourceFinder {
    final ResourceUtil res;

    ResourceFinder(Context context) {
        this.res = ResourceUtil.of(context);
    }

    public static ResourceFinder with(Context context) {
        return new ResourceFinder(context);
    }

    public int getId(String name) {
        return res.findId(name);
    }
}
