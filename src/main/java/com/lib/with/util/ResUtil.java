package com.lib.with.util;

import android.content.Context;

public class ResUtil {
    final ResourceUtil res;

    ResUtil(Context context) {
        this.res = ResourceUtil.of(context);
    }

    public static ResUtil get(Context context) {
        return new ResUtil(context);
    }

    public static ResUtil with(Context context) {
        return new ResUtil(context);
    }

    public int id(String name) {
        return res.id(name);
    }

    public int getId(String name) {
        return res.findId(name);
    }
}
