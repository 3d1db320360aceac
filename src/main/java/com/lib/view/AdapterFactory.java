/*
 * Produces text list adapters for a context. textList only marks the kind and returns the same
 * factory, and each build() makes a new ListViews.TextAdapter.
 */
package com.lib.view;

import android.content.Context;

/** Makes list adapters; textList() gives rows of text (see {@link ListViews}). */
public class AdapterFactory {
    private final Context context;

    private AdapterFactory(Context context) {
        this.context = context;
    }

    public static AdapterFactory of(Context context) {
        return new AdapterFactory(context);
    }

    public AdapterFactory textList() {
        return this;
    }

    public ListViews.TextAdapter build() {
        return new ListViews.TextAdapter(context);
    }
}
