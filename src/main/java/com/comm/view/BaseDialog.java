/*
 * Inflates a layout into its own FrameLayout and shows it in a plain Dialog, wiring the standard
 * header and button views by id. Back key and cancel are routed to overridable hooks, and the init
 * methods only make views visible. The show path is build (optional window creation), then show,
 * then dismiss or cancel.
 */
package com.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

/**
 * Base of the app's dialogs: a Dialog showing the given layout. The base views are looked up by
 * the ids title, close, ok (primary, footer), cancel (secondary, skip) and content. A style other
 * than 0 makes the window fill the screen.
 */
public class BaseDialog {
    protected final Context context;
    protected final Dialog dialog;
    protected final ViewGroup rootView;
    protected final ViewGroup contentView;
    protected final ViewBuilder titleView;
    protected final ViewBuilder closeButton;
    protected final ViewBuilder okButton;
    protected final ViewBuilder primaryButton;
    protected final ViewBuilder footerButton;
    protected final ViewBuilder secondaryButton;
    protected final ViewBuilder skipButton;

    public BaseDialog(Context context, int layoutId, int styleId) {
        this.context = context;
        // The FrameLayout is the inflate parent, so the layout's root keeps its layout params, and
        // attaching puts it inside the frame.
        rootView = new FrameLayout(context);
        LayoutInflater.from(context).inflate(layoutId, rootView, true);
        View content = rootView.findViewById(R.id.content);
        // Without a ViewGroup under the content id, contentView falls back to the frame itself.
        contentView = content instanceof ViewGroup ? (ViewGroup) content : rootView;

        // The anonymous subclass sends the back key to this class's onBackPressed, so subclasses
        // can change back handling without touching the Dialog.
        dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                BaseDialog.this.onBackPressed();
            }
        };
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // Every cancel, whether from back, close or a touch outside, ends in onCancel.
        dialog.setOnCancelListener(d -> onCancel());
        Window w = dialog.getWindow();
        if (w != null) {
            // A transparent window background lets the layout's own shapes and corners show. Only
            // styleId being 0 or not matters here.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (styleId != 0) w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        titleView = ViewHelper.find(context, rootView, R.id.title);
        closeButton = ViewHelper.find(context, rootView, R.id.close);
        // ok, primary and footer are one view, as are cancel, secondary and skip; showing any
        // alias shows them all.
        okButton = primaryButton = footerButton = ViewHelper.find(context, rootView, R.id.ok);
        secondaryButton = skipButton = ViewHelper.find(context, rootView, R.id.cancel);
        // The close button cancels rather than dismisses, so onCancel runs.
        closeButton.onClick(dialog::cancel);
    }

    /** Title bar of the dialog: title and close button shown. */
    public void initHeader() {
        titleView.show();
        closeButton.show();
    }

    /** Header plus the ok and skip buttons. */
    public void initButtons() {
        initHeader();
        okButton.show();
        skipButton.show();
    }

    /** Header plus the primary and secondary buttons (the ok and cancel views). */
    public void initViews() {
        // Each init method calls the next lower one, so initSkinViews shows the title, close, ok
        // and cancel views.
        initButtons();
    }

    public void initSkinViews() {
        initViews();
    }

    /** Creates the window so the dialog is ready to show. */
    public BaseDialog build() {
        dialog.create();
        return this;
    }

    public BaseDialog prepare() {
        return build();
    }

    public BaseDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Back key: cancels the dialog, which reports onCancel. */
    public void onBackPressed() {
        dialog.cancel();
    }

    /** Called when the dialog is cancelled (back key, close button, touch outside). */
    public void onCancel() {
    }
}
