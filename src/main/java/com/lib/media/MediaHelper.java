/*
 * Attaches the click sound to a view by passing its builder to a new ClickSound. attach returns
 * this so that more views can be chained, and a null builder or view is skipped.
 */
package com.lib.media;

import android.content.Context;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Click sound on a view (see ClickSound). */
public class MediaHelper {
    private final Context context;

    private MediaHelper(Context context) {
        this.context = context;
    }

    public static MediaHelper of(Context context) {
        return new MediaHelper(context);
    }

    public MediaHelper attach(ViewBuilder builder) {
        ClickSound.get(context).add(builder);
        return this;
    }
}
