package com.kib.vtil;

import android.content.Context;

import com.lib.with.vtil.DimenUtil;

/**
 * dp to px: SizeConverter(ctx).dp(30).toPx(); see {@link DimenUtil}.
 */
public class SizeConverter {
    private final Context context;
    private int dp;

    public SizeConverter(Context context) {
        this.context = context;
    }

    public SizeConverter dp(int dp) {
        this.dp = dp;
        return this;
    }

    public int toPx() {
        return DimenUtil.of(context).toPx(dp);
    }
}
