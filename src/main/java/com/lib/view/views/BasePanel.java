/*
 * Adds nothing to BaseView; the constructor hands all three arguments to it, so attaching works
 * the same.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

/** A view part of a screen, laid out as {@link BaseView}. */
public class BasePanel extends BaseView {
    public BasePanel(Context context, ViewGroup root, int layoutId) {
        super(context, root, layoutId);
    }
}
