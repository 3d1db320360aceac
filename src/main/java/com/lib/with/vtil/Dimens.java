package com.lib.with.vtil;

import android.content.Context;

/**
 * Dimension resources in px.
 */
public class Dimens {
    private final Context context;

    private Dimens(Context context) {
        this.context = context;
    }

    public static Dimens of(Context context) {
        return new Dimens(context);
    }

    public int px(int dimenRes) {
        return DimenUtil.of(context).getPixelSize(dimenRes);
    }
}
