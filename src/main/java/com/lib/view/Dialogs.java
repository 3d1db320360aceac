/*
 * Builds dialogs on a BaseDialog layout with a chaining Builder. The constructor hides the title,
 * the caption and the three buttons, and each setter fills one of them in and shows it, so the
 * dialog shows only what the caller set. Every button routed through click runs its optional
 * action with its own view and then dismisses the dialog. bindView and bindButton reach other
 * views of the layout by id. setList puts a TextAdapter into a ListView and hands the caller a
 * binding on that adapter.
 */
package com.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.comm.view.BaseDialog;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

/**
 * Builds a dialog on a layout: title (id title), message (caption), positive (ok), negative
 * (cancel) and close buttons (close) appear only when set; buttons close the dialog.
 */
public class Dialogs {
    private Dialogs() {
    }

    public static Builder create(Context context, int layoutId) {
        return new Builder(context, layoutId);
    }

    public interface ViewAction {
        void run(ViewBuilder view);
    }

    public interface ListAction {
        void run(ListViews.Binding binding);
    }

    public static class Builder extends BaseDialog {
        private final ViewBuilder messageView;

        Builder(Context context, int layoutId) {
            super(context, layoutId, 0);
            messageView = ViewHelper.find(context, rootView, R.id.caption);
            titleView.gone();
            messageView.gone();
            okButton.gone();
            secondaryButton.gone();
            closeButton.gone();
        }

        public Builder setTitle(String title) {
            titleView.setText(title).show();
            return this;
        }

        public Builder setMessage(String message) {
            messageView.setText(message).show();
            return this;
        }

        public Builder setPositiveButton(String text, ViewAction action) {
            // A click runs the action with the ok button's view and then closes the dialog; a null
            // action only closes it.
            okButton.setText(text).show().onClick(() -> click(okButton, action));
            return this;
        }

        public Builder setNegativeButton(String text) {
            return negative(text, null);
        }

        Builder negative(String text, ViewAction action) {
            secondaryButton.setText(text).show().onClick(() -> click(secondaryButton, action));
            return this;
        }

        public Builder setCloseButton(String text) {
            closeButton.setText(text).show().onClick(() -> click(closeButton, null));
            return this;
        }

        /** Only the negative button stays. */
        public Builder singleButton() {
            // Calling setPositiveButton after this shows the ok button again, so this must come
            // after it.
            okButton.gone();
            return this;
        }

        public Builder bindView(int id, ViewAction bind) {
            // The bind runs at once on the found view; the view keeps its visibility and its click
            // handling.
            bind.run(ViewHelper.find(context, rootView, id));
            return this;
        }

        /** A view of the caller's that is bound now and closes the dialog after its action. */
        public Builder bindButton(int id, ViewAction bind, ViewAction action) {
            // The view is shown before bind runs, so the bind can still hide it.
            ViewBuilder button = ViewHelper.find(context, rootView, id).show();
            bind.run(button);
            // The click handler is set after bind, so any handler set inside bind is replaced.
            button.onClick(() -> click(button, action));
            return this;
        }

        public Builder setList(int id, ListViews.TextAdapter adapter, ListAction bind) {
            View list = rootView.findViewById(id);
            // A view of another type gets no adapter, but bind still runs with a Binding on the
            // adapter.
            if (list instanceof ListView) ((ListView) list).setAdapter(adapter);
            bind.run(new ListViews.Binding(adapter));
            return this;
        }

        private void click(ViewBuilder button, ViewAction action) {
            // The action runs while the dialog is still open; dismiss follows in every case,
            // including a null action.
            if (action != null) action.run(button);
            dismiss();
        }

        @Override
        public Builder show() {
            // Overridden to return the Builder, so that show() can end a chain.
            super.show();
            return this;
        }
    }
}
