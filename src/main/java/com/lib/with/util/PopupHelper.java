/*
 * Holds a context; showPopup finishes the Activity behind it through ActivityUtil.finish, and does
 * nothing when there is none.
 */
package com.lib.with.util;

import android.content.Context;

public class PopupHelper {
    final Context context;

    PopupHelper(Context context) {
        this.context = context;
    }

    public static PopupHelper of(Context context) {
        return new PopupHelper(context);
    }

    /** The end popup's home choice: finishes the Activity of the context. */
    public void showPopup() {
        ActivityUtil.finish(context);
    }
}
