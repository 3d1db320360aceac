/*
 * Works like ViewInitializer under other names: add passes each view to a ViewStyler, which sets
 * the app typeface, and returns this for chaining.
 */
package com.comm.init;

import android.content.Context;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** Registers dialog views for the app's text style (see {@link ViewStyler}). */
public class ViewRegistry {
    private final ViewStyler styler;

    private ViewRegistry(Context context) {
        styler = ViewStyler.with(context);
    }

    public static ViewRegistry get(Context context) {
        return new ViewRegistry(context);
    }

    public ViewRegistry add(ViewBuilder view) {
        styler.add(view);
        return this;
    }
}
