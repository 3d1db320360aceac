/*
 * Sets the FontStore typeface on views, then optionally a text weight. of and with both make a new
 * styler, and add is the same as apply. Each method returns this, so one styler can style several
 * views in a chain.
 */
package com.comm.init;

import android.content.Context;

import com.lib.media.FontStore;
import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Gives views the app's text style: the app typeface, labels plain and values bold. */
public class ViewStyler {
    private final Context context;

    private ViewStyler(Context context) {
        this.context = context;
    }

    public static ViewStyler of(Context context) {
        return new ViewStyler(context);
    }

    public static ViewStyler with(Context context) {
        return new ViewStyler(context);
    }

    public ViewStyler add(ViewBuilder view) {
        return apply(view);
    }

    public ViewStyler apply(ViewBuilder view) {
        // FontStore is asked on each call, so the typeface is looked up per view rather than held
        // here.
        view.setTypeface(FontStore.of(context).getTypeface());
        return this;
    }

    public ViewStyler styleLabel(ViewBuilder view) {
        apply(view);
        // Labels get NORMAL and values get BOLD, always after the typeface has been set.
        view.setTextStyle(android.graphics.Typeface.NORMAL);
        return this;
    }

    public ViewStyler styleValue(ViewBuilder view) {
        apply(view);
        view.setTextStyle(android.graphics.Typeface.BOLD);
        return this;
    }
}
