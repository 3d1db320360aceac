package com.lib.with.util;

import android.content.Context;

public class ResourceIds {
    final ResourceUtil res;

    ResourceIds(Context context) {
        this.res = ResourceUtil.of(context);
    }

    public static ResourceIds of(Context context) {
        return new ResourceIds(context);
    }

    public int id(String name) {
        return res.id(name);
    }
}
