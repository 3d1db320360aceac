/*
 * Builds a dialog that offers gold through a rewarded ad or through one of two in-app purchases.
 * Its constructor is private, so create is the only way to build it. The constructor binds the
 * views and click handlers, fillItems writes the labels, and setListener attaches the receiver of
 * result codes. Each offer button hides the dialog and then starts its ad or purchase flow. Only
 * when that flow succeeds does the callback credit gold through ScoreCalculator, show a toast and
 * report 1. Every close path goes through handleResult, which plays a click, notifies the listener
 * and dismisses only when forceClose is set.
 */
package com.zalvitia.list3;

import android.content.Context;

import com.comm.adview.RewardAdFactory;
import com.comm.view.BaseDialog;
import com.solvetro.score.ScoreCalculator;
import com.favor.sound.SoundPlayer;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.PriceFormatter;
import com.lib.with.vtil.ToastHelper;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.InAppPurchase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// gold panel
public class GoldDialogFactory {
    public static GoldDialog create(Context context, String tag) {
        return new GoldDialog(context, tag);
    }

    private GoldDialogFactory() {
    }

    public static class GoldDialog extends BaseDialog {
        ViewBuilder freeAdButton;
        ViewBuilder pay2Button;
        ViewBuilder pay1Button;
        /**
         * Passed to showRewardAd when the free button is pressed; the dialog uses it for nothing
         * else.
         */
        String tag;
        ViewBuilder descText;
        /**
         * Receives the codes listed on ResultListener; while it is null, results are dropped.
         */
        ResultListener listener;

        private GoldDialog(Context context, String tag) {
            super(context, R.layout.dit_gold, 0);
            this.tag = tag;
            // Called before skipButton and closeButton, both inherited from BaseDialog, get their
            // handlers below.
            initButtons();
            skipButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(GoldDialog.this, 8, true);
                }
            });
            closeButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(GoldDialog.this, 0, true);
                }
            });
            descText = ViewHelper.bind(context, rootView, R.id.groDesc).setText(context.getString(R.string.you_can_use_gold_to_purchase_hints));
            freeAdButton = ViewHelper.bind(context, rootView, R.id.groFree).setPressStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    SoundPlayer.get(context).playClick();
                    // The dialog is hidden before the ad runs; if the ad reports 1, closeWith
                    // notifies the listener and calls dismiss again.
                    dismiss();
                    RewardAdFactory.create(context).setListener(new RewardAdFactory.RewardAd.RewardListener() {
                        @Override
                        public void onResult(int result) {
                            // Only result 1 credits the reward; for any other value the listener
                            // is not notified.
                            if (result == 1) {
                                ScoreCalculator.get(context).addAdReward();
                                ToastHelper.make(context, context.getString(R.string.mcu_congratulations_charged)).show();
                                closeWith(GoldDialog.this, 1, true);
                            }
                        }
                    }).showRewardAd(tag, true);
                }
            });

            pay1Button = ViewHelper.bind(context, rootView, R.id.groPay1).setPressStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    SoundPlayer.get(context).playClick();
                    dismiss();
                    new InAppPurchase(context).buyInapp999(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer result) {
                            // The purchase callback treats 2 as success; for any other value no
                            // gold is added and nothing is reported.
                            if (result.intValue() == 2) {
                                ScoreCalculator.get(context).addPack1();
                                ToastHelper.make(context, context.getString(R.string.mcu_congratulations_charged)).show();
                                closeWith(GoldDialog.this, 1, true);
                            }
                            return null;
                        }
                    });
                }
            });

            pay2Button = ViewHelper.bind(context, rootView, R.id.groPay2).setPressStyle(3).setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    SoundPlayer.get(context).playClick();
                    dismiss();
                    new InAppPurchase(context).buyInapp1990(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer result) {
                            // Same flow as the first pack, but a result of 2 credits addPack2.
                            if (result.intValue() == 2) {
                                ScoreCalculator.get(context).addPack2();
                                ToastHelper.make(context, context.getString(R.string.mcu_congratulations_charged)).show();
                                closeWith(GoldDialog.this, 1, true);
                            }
                            return null;
                        }
                    });
                }
            });
            com.comm.init.ViewRegistry.get(context).add(titleView).add(freeAdButton).add(pay1Button).add(pay2Button);

        }

        /**
         * Static entry point that the anonymous handlers use to send a result through the given
         * dialog's handleResult.
         */
        static void closeWith(GoldDialog d, int result, boolean forceClose) {
            d.handleResult(result, forceClose);
        }

        /**
         * Copies listener into a local so the null check and the call see the same value, then
         * dismisses only when forceClose is true.
         */
        private void handleResult(int result, boolean forceClose) {
            SoundPlayer.get(context).playClick();
            ResultListener l = listener;
            if (l != null) {
                l.onResult(result);
            }
            if (forceClose) dismiss();
        }

        @Override
        public void onBackPressed() {
            // Passes forceClose false, so the back press reports 9 but does not dismiss the dialog
            // here.
            handleResult(9, false);
        }

        /**
         * Returns this so calls can be chained, as in
         * create(...).setListener(...).fillItems().show().
         */
        public GoldDialog setListener(ResultListener l) {
            listener = l;
            return this;
        }

        /**
         * The labels are set only here, so this must run after construction; the amounts shown are
         * text, and the gold actually credited comes from the ScoreCalculator call in each
         * callback.
         */
        public GoldDialog fillItems() {
            titleView.setText("Buy Gold");
            freeAdButton.setText("+ " + NumberFormatter.of(200.0).text()).setSubText("Free Ad");
            pay1Button.setText("+ " + NumberFormatter.of(4000.0).text()).setSubText(PriceFormatter.get(context).format(999, 1));
            pay2Button.setText("+ " + NumberFormatter.of(12000.0).text()).setSubText(PriceFormatter.get(context).format(1990, 2));

            return this;
        }


        // Result codes: 0 close button, 1 gold charged, 8 skip button, 9 back pressed.
        public interface ResultListener {
            void onResult(int result);
        }
    }
}
