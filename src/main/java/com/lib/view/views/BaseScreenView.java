/*
 * Adds nothing to BaseView; the constructor passes context, root and layout id straight on, so
 * attaching works the same.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

/** A view part of a screen, laid out as {@link BaseView}. */
public class BaseScreenView extends BaseView {
    public BaseScreenView(Context context, ViewGroup root, int layoutId) {
        super(context, root, layoutId);
    }
}
