/*
 * Wraps a ViewStyler made from the context and passes each registered view to it, which sets the
 * app typeface. register returns this, so calls chain.
 */
package com.comm.init;

import android.content.Context;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Registers dialog views for the app's text style (see {@link ViewStyler}). */
public class ViewInitializer {
    private final ViewStyler styler;

    private ViewInitializer(Context context) {
        styler = ViewStyler.with(context);
    }

    public static ViewInitializer from(Context context) {
        return new ViewInitializer(context);
    }

    public ViewInitializer register(ViewBuilder view) {
        styler.add(view);
        return this;
    }
}
