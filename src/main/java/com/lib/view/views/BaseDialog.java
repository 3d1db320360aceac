/*
 * Extends a dialog base class and keeps its root view as root, so that findView can look up child
 * views by id and wrap each in a ViewBuilder. setStyle resizes the dialog's window.
 */
package com.lib.view.views;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;

/**
 * A dialog on a layout (see {@link com.comm.view.BaseDialog}); setStyle(0) sizes the window to its
 * content, any other style fills the screen.
 */
public class BaseDialog extends com.comm.view.BaseDialog {
    protected final ViewGroup root;

    public BaseDialog(Context context, int layoutId) {
        super(context, layoutId, 0);
        root = rootView;
    }

    public void setStyle(int style) {
        Window w = dialog.getWindow();
        // While the dialog has no window, nothing is resized.
        if (w == null) return;
        int size = style == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        w.setLayout(size, size);
    }

    public ViewBuilder findView(int id) {
        return ViewHelper.find(context, root, id);
    }
}
