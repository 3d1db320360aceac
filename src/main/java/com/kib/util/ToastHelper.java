/*
 * Wraps Toaster for one context. The text and resource overloads each make and show a toast at
 * once, and showText is the same as the text show.
 */
package com.kib.util;

import android.content.Context;

import com.lib.with.vtil.Toaster;

/**
 * Short toasts; see {@link Toaster}.
 */
public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toaster.make(context, text).show();
    }

    public void show(int stringRes) {
        Toaster.makeRes(context, stringRes).show();
    }

    public void showText(String text) {
        show(text);
    }

    /** Shows okRes when success holds, failRes otherwise. */
    public void showResult(boolean success, int okRes, int failRes) {
        show(success ? okRes : failRes);
    }
}
