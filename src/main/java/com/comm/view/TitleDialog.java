/*
 * Extends BaseDialog with a title bar where the left button is the base cancel view, plus
 * soft-keyboard helpers. The back key goes through onBack, so a subclass can override that one
 * method to handle back. root, titleText and leftButton are aliases of the base fields, not new
 * views.
 */
package com.comm.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** A dialog with a title bar (title, left button, close) and an ok button; see {@link BaseDialog}. */
public class TitleDialog extends BaseDialog {
    protected final ViewGroup root;
    protected final ViewBuilder titleText;
    protected final ViewBuilder leftButton;

    public TitleDialog(Context context, int layoutId, int styleId) {
        super(context, layoutId, styleId);
        // These fields point at the same objects as rootView, titleView and secondaryButton.
        root = rootView;
        titleText = titleView;
        leftButton = secondaryButton;
    }

    /** Title bar shown: title, left button and close. */
    public void initTitlePanel() {
        titleText.show();
        leftButton.show();
        closeButton.show();
    }

    /** Title bar and ok button shown. */
    public void initPanel() {
        initTitlePanel();
        okButton.show();
    }

    /** Focuses the edit view and opens the soft keyboard on it. */
    public void showKeyboard(ViewBuilder edit) {
        // The builder's EditText is preferred, with its plain view as the fallback. If neither
        // exists, nothing happens.
        View v = edit.getEditText() != null ? edit.getEditText() : edit.getView();
        if (v == null) return;
        v.requestFocus();
        // Keeping the soft input visible on the dialog window stops it from closing when focus
        // moves. SHOW_IMPLICIT then asks for the keyboard on the focused view.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the dialog root's window token, so it hides the keyboard opened for this
        // dialog.
        if (imm != null) imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to onBack instead of the base cancel path; by default the result is the
        // same.
        onBack();
    }

    /** Back key; cancels the dialog unless a subclass handles it. */
    public void onBack() {
        dialog.cancel();
    }
}
