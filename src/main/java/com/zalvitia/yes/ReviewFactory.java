package com.zalvitia.yes;

import android.content.Context;

import com.comm.view.BaseDialog;
import com.lib.with.util.LinkOpener;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

// Review panel
public class ReviewFactory {
    /**
     * Builds a dialog that asks the user for a review and opens the review link when OK is
     * pressed. create builds it, fillTexts sets the title, description and button text, and
     * setListener attaches the receiver of result codes. OK reports 1 and dismisses the dialog
     * before review().open() runs. Skip, close and back report 8, 0 and 9, and back does not
     * dismiss.
     */
    public static ReviewDialog create(Context context) {
        return new ReviewDialog(context);
    }

    private ReviewFactory() {
    }

    public static class ReviewDialog extends BaseDialog {
        ViewBuilder descText;
        ReviewListener listener;

        private ReviewDialog(Context context) {
            super(context, R.layout.dit_review, 0);

            // Called before skipButton and closeButton get their handlers below.
            initButtons();
            skipButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(ReviewDialog.this, 8, true);
                }
            });
            closeButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(ReviewDialog.this, 0, true);
                }
            });

            okButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(ReviewDialog.this, 1, true);
                    LinkOpener.get(context).review().open();
                }
            });

            // Bound here but left without text until fillTexts sets it.
            descText = ViewHelper.bind(context, rootView, R.id.groDesc);
        }

        static void closeWith(ReviewDialog d, int result, boolean forceClose) {
            d.handleResult(result, forceClose);
        }

        /**
         * Plays no click sound; reads listener once into a local and dismisses only when
         * forceClose is true.
         */
        private void handleResult(int result, boolean forceClose) {
            ReviewListener l = listener;
            if (l != null) {
                l.onResult(result);
            }
            if (forceClose) dismiss();
        }

        @Override
        public void onBackPressed() {
            handleResult(9, false);
        }

        public ReviewDialog setListener(ReviewListener l) {
            listener = l;
            return this;
        }

        /**
         * The title, description and button get their text only here; returns this for chaining.
         */
        public ReviewDialog fillTexts() {
            titleView.setText(context.getString(R.string.mcu_5_star));
            descText.setText(context.getString(R.string.en84));
            okButton.setText(context.getString(R.string.en79));
            return this;
        }

        // Result codes: 0 close button, 1 review opened, 8 skip button, 9 back pressed.
        public interface ReviewListener {
            void onResult(int result);
        }
    }
}
