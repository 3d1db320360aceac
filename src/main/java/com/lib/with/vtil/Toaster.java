/*
 * Builds Toast objects of short length from text or from a string resource id; neither method
 * calls show(), so nothing appears until the caller shows the toast.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource.
 */
public class Toaster {

    private Toaster() {
    }

    public static Toast make(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeRes(Context context, int stringRes) {
        return Toast.makeText(context, stringRes, Toast.LENGTH_SHORT);
    }
}
