/*
 * Builds the main menu dialog, whose items rate the app, send an opinion, show more apps, share,
 * or buy ad removal. create is the only way to build it. The constructor wires the handlers,
 * bindItems writes the labels, and setListener attaches the receiver of result codes. Each of the
 * five items first reports 1 through closeWith, which notifies the listener and dismisses the
 * menu, and only then starts its own action. Unlike handleResult in the gold and item dialogs,
 * handleResult here plays no click sound.
 */
package com.zalvitia.list5;

import android.content.Context;

import com.comm.view.BaseDialog;
import com.zalvitia.edit.OpinionPanels;
import com.lib.frag.parent.FragmentHub;
import com.lib.with.util.LinkOpener;
import com.lib.with.util.PriceFormatter;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.InAppPurchase;

// Main menu dialog
public class MainMenuFactory {
    public static MainMenuDialog create(Context context) {
        return new MainMenuDialog(context);
    }

    private MainMenuFactory() {
    }

    public static class MainMenuDialog extends BaseDialog {
        ViewBuilder noAdsButton;
        MainMenuListener listener;
        ViewBuilder feedbackButton;
        ViewBuilder appsButton;
        FragmentHub.FragmentManagerRef menuCallback;
        ViewBuilder shareButton;
        ViewBuilder rateButton;

        private MainMenuDialog(Context context) {
            super(context, R.layout.dit_five_main_menu, 0);
            // Called before skipButton and closeButton get their handlers; this dialog uses
            // initHeader where the others call initButtons.
            initHeader();
            skipButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 8, true);
                }
            });
            closeButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 0, true);
                }
            });

            rateButton = ViewHelper.bind(context, rootView, R.id.groGood).setTouchStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    // Because closeWith runs first, the listener hears 1 and the menu is dismissed
                    // before review().open() runs.
                    closeWith(MainMenuDialog.this, 1, true);
                    LinkOpener.get(context).review().open();
                }
            });

            feedbackButton = ViewHelper.bind(context, rootView, R.id.groBad).setTouchStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 1, true);
                    // the opinion panel's result is not used
                    OpinionPanels.create(context).setListener(result -> { }).fillOpinion().show();
                }
            });

            appsButton = ViewHelper.bind(context, rootView, R.id.groApps).setTouchStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 1, true);
                    LinkOpener.get(context).moreApps().open();
                }
            });

            shareButton = ViewHelper.bind(context, rootView, R.id.groShare).setTouchStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 1, true);
                    LinkOpener.get(context).share(null).open();
                }
            });

            // This item uses setPressStyle, while the other four items use setTouchStyle.
            noAdsButton = ViewHelper.bind(context, rootView, R.id.groNoAd).setPressStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(MainMenuDialog.this, 1, true);
                    // buyInapp2990 takes no callback, so the menu learns nothing about whether the
                    // purchase went through.
                    new InAppPurchase(context).buyInapp2990();
                }
            });

            com.comm.init.ViewRegistry.get(context).add(titleView).add(rateButton).add(feedbackButton).add(appsButton).add(shareButton).add(noAdsButton);
        }

        static void closeWith(MainMenuDialog d, int result, boolean forceClose) {
            d.handleResult(result, forceClose);
        }

        /**
         * Reads listener once into a local, reports the result if a listener is set, and dismisses
         * only when forceClose is true.
         */
        private void handleResult(int result, boolean forceClose) {
            MainMenuListener l = listener;
            if (l != null) {
                l.onResult(result);
            }
            if (forceClose) dismiss();
        }

        @Override
        public void onBackPressed() {
            // Reports 9 without dismissing, because forceClose is false.
            handleResult(9, false);
        }

        public MainMenuDialog setListener(MainMenuListener l) {
            listener = l;
            return this;
        }

        /**
         * Stores cb in menuCallback and sets the title, the item labels and the no-ads price line;
         * the constructor sets no labels, and this returns this for chaining.
         */
        public MainMenuDialog bindItems(FragmentHub.FragmentManagerRef cb) {
            menuCallback = cb;
            titleView.setText("Menu");
            rateButton.setText(context.getString(R.string.mcu_5_star));
            feedbackButton.setText(context.getString(R.string.mcu_send_opinion));
            appsButton.setText(context.getString(R.string.mcu_best_apps));
            shareButton.setText(context.getString(R.string.mcu_share));
            noAdsButton.setText(context.getString(R.string.mcu_no_ads)).setSubText(PriceFormatter.get(context).format(2990, 3));

            return this;
        }


        // Result codes: 0 close button, 1 item chosen, 8 skip button, 9 back pressed.
        public interface MainMenuListener {
            void onResult(int result);
        }
    }
}
