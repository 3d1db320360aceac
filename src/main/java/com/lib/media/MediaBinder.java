/*
 * Gives each bound view the click sound by handing its builder to a fresh ClickSound; bind returns
 * this so that several views can be bound in one chain.
 */
package com.lib.media;

import android.content.Context;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Click sound on a view (see ClickSound). */
public class MediaBinder {
    private final Context context;

    private MediaBinder(Context context) {
        this.context = context;
    }

    public static MediaBinder get(Context context) {
        return new MediaBinder(context);
    }

    public MediaBinder bind(ViewBuilder builder) {
        ClickSound.get(context).add(builder);
        return this;
    }
}
