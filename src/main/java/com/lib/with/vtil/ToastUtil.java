package com.lib.with.vtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast by text; see {@link Toaster}.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static Toast make(Context context, String text) {
        return Toaster.make(context, text);
    }
}
