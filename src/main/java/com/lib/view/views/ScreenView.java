/*
 * Picks the root before BaseView attaches the layout; after that it behaves as any BaseView part.
 */
package com.lib.view.views;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A whole screen: root is the Activity's content view, which gets the layout unless it already
 * shows it (outside an Activity, a new frame holds the layout).
 */
public class ScreenView extends BaseView {
    public ScreenView(Context context, int layoutId) {
        super(context, contentOf(context), layoutId);
    }

    private static ViewGroup contentOf(Context context) {
        // Runs as an argument to super, before any field is set, so it can only use its parameter.
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) return content;
        }
        // This frame is attached to nothing, so attach always finds the layout missing and adds it
        // there.
        return new FrameLayout(context);
    }
}
