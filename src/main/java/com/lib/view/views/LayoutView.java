/*
 * Adds view(id) to BaseView: the same lookup as find, typed as a plain ViewBuilder; attaching
 * works as in BaseView.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** A view part of a screen, laid out as {@link BaseView}. */
public class LayoutView extends BaseView {
    public LayoutView(Context context, ViewGroup root, int layoutId) {
        super(context, root, layoutId);
    }

    public ViewBuilder view(int id) {
        return find(id);
    }
}
