/*
 * Wraps BaseDialog with a root field, window sizing presets and a back-key hook. The constructor
 * lets BaseDialog build from the layout and style, then copies its rootView into root. The init
 * methods resize the dialog's window; back presses go through onBack, which a subclass overrides
 * to keep the dialog open instead of cancelling it.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/** A popup panel on a layout; see {@link com.comm.view.BaseDialog}. */
public class DialogView extends com.comm.view.BaseDialog {
    protected final ViewGroup root;

    public DialogView(Context context, int layoutId, int styleId) {
        super(context, layoutId, styleId);
        root = rootView;
    }

    private void size(int width, int height) {
        // Nothing happens while the dialog has no window.
        Window w = dialog.getWindow();
        if (w != null) w.setLayout(width, height);
    }

    /** Full width, height of the content. */
    public void initWindow() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sized to its content. */
    public void initPanel() {
        size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Fills the screen. */
    public void initFullPanel() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /** Back key; cancels the dialog unless a subclass handles it. */
    public void onBack() {
        dialog.cancel();
    }
}
