/*
 * Builds a BaseDialog from the dia08_yesno layout in which the OK, secondary and close buttons and
 * the cancel path all lead into one answer method. That method reports to the listener and then,
 * for button presses, dismisses the dialog. setTexts fills the title and message, labels both
 * buttons and shows them.
 */
package com.zalvitia.yesno;

import android.content.Context;

import com.comm.view.BaseDialog;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

/** Yes/no question dialog. Answers: 1 yes (ok), 0 no (cancel or close), 9 back. */
public class YesNoDialogs {
    public static YesNoDialog create(Context context) {
        return new YesNoDialog(context);
    }

    private YesNoDialogs() {
    }

    public static class YesNoDialog extends BaseDialog {
        private final ViewBuilder messageView;
        private YesNoListener listener;

        private YesNoDialog(Context context) {
            super(context, R.layout.dia08_yesno, 0);
            messageView = ViewHelper.find(context, rootView, R.id.caption);
            okButton.onClick(() -> answer(1, true));
            secondaryButton.onClick(() -> answer(0, true));
            closeButton.onClick(() -> answer(0, true));
        }

        /**
         * The listener hears the answer before the dialog is dismissed, so it runs while the
         * dialog is still up; with no listener set, the answer is dropped and only the close
         * happens.
         */
        private void answer(int answer, boolean close) {
            if (listener != null) listener.onSelect(answer);
            if (close) dismiss();
        }

        @Override
        public void onCancel() {
            // Reports 9 and passes close as false, so this path calls no dismiss of its own.
            answer(9, false);
        }

        /**
         * Returns this so it chains with setTexts after create.
         */
        public YesNoDialog setListener(YesNoListener listener) {
            this.listener = listener;
            return this;
        }

        /** Title, question and the yes label; the no button shows the platform's "Cancel". */
        public YesNoDialog setTexts(String title, String message, String yes) {
            titleView.setText(title);
            messageView.setText(message);
            okButton.setText(yes).show();
            secondaryButton.setText(context.getString(android.R.string.cancel)).show();
            return this;
        }

        public interface YesNoListener {
            void onSelect(int answer);
        }
    }
}
