/*
 * Fluent wrapper around Dialogs.Builder: each method passes its arguments on and returns this, so
 * views, buttons and show can be chained. The button callbacks ignore the view argument and simply
 * run the given Runnable.
 */
package com.lib.view;

import android.content.Context;

/** A dialog on a layout with bound views and positive/negative actions (see {@link Dialogs}). */
public class ViewDialog {
    private final Dialogs.Builder builder;

    private ViewDialog(Context context, int layoutId) {
        // The builder is created once, so all chained calls configure the same dialog.
        builder = Dialogs.create(context, layoutId);
    }

    public static ViewDialog create(Context context, int layoutId) {
        return new ViewDialog(context, layoutId);
    }

    public ViewDialog bindView(int id, Dialogs.ViewAction bind) {
        builder.bindView(id, bind);
        return this;
    }

    public ViewDialog onPositive(String text, Runnable action) {
        builder.setPositiveButton(text, v -> action.run());
        return this;
    }

    public ViewDialog onNegative(String text, Runnable action) {
        builder.negative(text, v -> action.run());
        return this;
    }

    public ViewDialog show() {
        builder.show();
        return this;
    }
}
