/*
 * Wraps an Android Dialog around an inflated layout and lets callers fill it through chained calls
 * that each return the same KDialog. The constructor inflates the layout, removes the title bar
 * and makes the window background transparent. It also wires the close view, and cancelling
 * through back or an outside touch, to the onClose callback. Each text or button call looks up a
 * fixed id in the layout and does nothing if that view is absent, so one class serves layouts that
 * have only some of the base views. Buttons close the dialog with dismiss, which does not run
 * onClose.
 */
package com.kib.vtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fluent dialog over a layout. It fills the base views (title, caption, list, edit, ok, cancel,
 * close, content) and binds the caller's own views by id.
 */
public class KDialog {

    public interface ListBinder {
        void bind(KListView list);
    }

    public interface GridBinder {
        void bind(KGridView grid);
    }

    private final Context context;
    private final Dialog dialog;
    private final ViewGroup root;
    /**
     * Read by fireClose when the dialog closes, so onClose can be set at any time after
     * construction.
     */
    private Runnable onClose;

    public KDialog(Context context, int layout) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates with a throwaway FrameLayout as parent so the layout's root layout params are
        // read, without attaching the layout there.
        root = (ViewGroup) LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancel covers back and an outside touch; a plain dismiss does not call this listener.
        dialog.setOnCancelListener(d -> fireClose());
        View close = root.findViewById(R.id.close);
        if (close != null) close.setOnClickListener(v -> {
            dialog.dismiss();
            // Runs onClose explicitly after dismiss, because dismiss does not fire the cancel
            // listener.
            fireClose();
        });
    }

    private void fireClose() {
        if (onClose != null) onClose.run();
    }

    private ViewHelper.ViewBuilder view(int id) {
        return ViewHelper.find(context, root, id);
    }

    private KDialog text(int id, String text) {
        // Skips views that are missing or are not text views. Setting the text also makes the view
        // visible, so a layout can keep these views hidden until they are filled.
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            v.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** A button with a label whose click runs the action and closes the dialog. */
    private KDialog button(int id, String label, Runnable action) {
        View b = root.findViewById(id);
        if (b == null) return this;
        // A null label keeps the layout's own text; bindButton relies on this.
        if (b instanceof TextView && label != null) ((TextView) b).setText(label);
        b.setVisibility(View.VISIBLE);
        // Replaces any earlier click listener on the view. The action runs before the dismiss, and
        // the dismiss does not run onClose.
        b.setOnClickListener(v -> {
            if (action != null) action.run();
            dialog.dismiss();
        });
        return this;
    }

    public ViewGroup rootView() {
        return root;
    }

    // ---- texts --------------------------------------------------------------------------------

    public KDialog title(String text) { return text(R.id.title, text); }
    public KDialog setTitle(String text) { return title(text); }
    public KDialog caption(String text) { return text(R.id.caption, text); }
    public KDialog message(String text) { return caption(text); }
    public KDialog setMessage(String text) { return caption(text); }

    // ---- list, grid, edit ---------------------------------------------------------------------

    public KDialog list(DialogParamsBuilder params, ListBinder binder) {
        // Passes the view with id list as it is, which is null when the layout has none.
        binder.bind(new KListView(context, root.findViewById(R.id.list), params));
        return this;
    }

    /** A grid of itemLayout cells in the list view (a GridView is added to content when there is none). */
    public KDialog setGrid(int itemLayout, GridBinder binder) {
        View grid = root.findViewById(R.id.list);
        // Any AbsListView in the layout serves as the grid. Otherwise a new GridView is appended
        // to the content view, or to the root when content is missing or is not a group.
        if (!(grid instanceof AbsListView)) {
            GridView g = new GridView(context);
            View content = root.findViewById(R.id.content);
            ((ViewGroup) (content instanceof ViewGroup ? content : root)).addView(g,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            grid = g;
        }
        binder.bind(new KGridView(context, grid, itemLayout));
        return this;
    }

    /** Runs the block on each change of the edit text. */
    public KDialog onChange(Runnable block) {
        View e = root.findViewById(R.id.edit);
        // The block runs after every text change, including changes made by code, and each call
        // adds one more listener.
        if (e instanceof TextView) ((TextView) e).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { block.run(); }
        });
        return this;
    }

    // ---- buttons ------------------------------------------------------------------------------

    /** The ok button hands the edit view to the block, then closes. */
    public KDialog submit(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        // The block receives a builder for the edit view, not for the button.
        return button(R.id.ok, label, () -> block.invoke(view(R.id.edit)));
    }

    public KDialog action(String label, Runnable block) {
        return button(R.id.ok, label, block);
    }

    public KDialog negative(String label) {
        // A null action makes the cancel button only close the dialog.
        return button(R.id.cancel, label, null);
    }

    public KDialog setPositive(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        // Unlike submit, these hand the clicked button's own builder to the block.
        return button(R.id.ok, label, () -> block.invoke(view(R.id.ok)));
    }

    public KDialog setNegative(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        return button(R.id.cancel, label, () -> block.invoke(view(R.id.cancel)));
    }

    public KDialog setPositiveButton(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        return setPositive(label, block);
    }

    public KDialog setNegativeButton(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        return setNegative(label, block);
    }

    public KDialog setButton(String label, Function1<? super ViewHelper.ViewBuilder, Unit> block) {
        return setPositive(label, block);
    }

    // ---- caller's views -----------------------------------------------------------------------

    public KDialog setView(int id, Function1<? super ViewHelper.ViewBuilder, Unit> binder) {
        binder.invoke(view(id));
        return this;
    }

    /** Binds the view and makes a click on it run the action. */
    public KDialog setItem(int id, Function1<? super ViewHelper.ViewBuilder, Unit> binder, Runnable onClick) {
        ViewHelper.ViewBuilder v = view(id);
        binder.invoke(v);
        // Set after the binder runs, so this click listener replaces any listener the binder set.
        v.onClick(onClick);
        return this;
    }

    public KDialog bind(int id, Function1<? super ViewBuilder.Element, Unit> binder) {
        // The found view is passed without a check, so an id missing from the layout gives an
        // Element over null.
        binder.invoke(new ViewBuilder.Element(context, root.findViewById(id)));
        return this;
    }

    /** Binds the button, whose click runs the action and closes the dialog. */
    public KDialog bindButton(int id, Function1<? super ViewBuilder.Element, Unit> binder, Runnable onClick) {
        bind(id, binder);
        // binder runs first; button then sets visibility and the click listener, overriding
        // anything the binder set for them.
        return button(id, null, onClick);
    }

    // ---- window -------------------------------------------------------------------------------

    /** The window spans the screen width. */
    public KDialog setFullWidth() {
        Window w = dialog.getWindow();
        if (w != null) w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /** Dims what lies behind the dialog by style tenths (0 none .. 10 black). */
    public KDialog withStyle(int style) {
        Window w = dialog.getWindow();
        if (w != null) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Clamps style to 0..10: style 3 gives a dim amount of 0.3, and style 15 gives 1.0.
            w.setDimAmount(Math.max(0, Math.min(10, style)) / 10f);
        }
        return this;
    }

    public KDialog begin(int style) {
        return withStyle(style);
    }

    /** Runs when the user closes the dialog (close button, back or outside touch), not on dismiss(). */
    public KDialog onClose(Runnable block) {
        onClose = block;
        return this;
    }

    /** Shows the dialog again with its current views. */
    public KDialog refresh() {
        // show acts only while the dialog is hidden, so on a showing dialog this leaves the window
        // as it is.
        return show();
    }

    public KDialog show() {
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public KDialog dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
        return this;
    }
}
