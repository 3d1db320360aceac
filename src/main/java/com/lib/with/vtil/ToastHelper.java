/*
 * Forwards both overloads to Toaster, so each returns a short toast that is built but not shown;
 * the caller calls show().
 */
package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast by text or string resource; see {@link Toaster}.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    public static Toast make(Context context, String text) {
        return Toaster.make(context, text);
    }

    public static Toast make(Context context, int stringRes) {
        return Toaster.makeRes(context, stringRes);
    }
}
