package com.zalvitia.yes;

import android.content.Context;

import com.base.AdsManager;
import com.comm.view.BaseDialog;
import com.solvetro.score.ItemStore;
import com.solvetro.score.ScoreCalculator;
import com.zalvitia.list3.GoldDialogFactory;
import com.favor.sound.SoundPlayer;
import com.lib.with.vtil.ToastHelper;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

/**
 * Builds a dialog that sells one ItemStore item for gold and falls back to the gold dialog when
 * the balance is short. bindProduct stores the product and fills the views. It has to run before
 * OK is pressed, because the handlers read product. Pressing OK tries ScoreCalculator.spend with
 * the item's cost; on success ItemStore.purchase adds the item and 1 is reported. On failure the
 * dialog hides and shows a GoldDialog with the same tag, and it retries the spend once if that
 * dialog reports 1.
 */
public class BuyItemFactory {
    public static BuyItemDialog create(Context context, String tag) {
        return new BuyItemDialog(context, tag);
    }

    private BuyItemFactory() {
    }

    public static class BuyItemDialog extends BaseDialog {
        ViewBuilder buyPanel;
        ViewBuilder itemIcon;
        /**
         * Forwarded to the GoldDialog that is created when the balance is short.
         */
        String tag;
        BuyItemListener listener;
        /**
         * Set by bindProduct and null until then.
         */
        ItemStore.Item product;

        private BuyItemDialog(Context context, String tag) {
            super(context, R.layout.dit_gold_item, 0);
            this.tag = tag;
            initButtons();
            skipButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(BuyItemDialog.this, 8, true);
                }
            });
            closeButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    closeWith(BuyItemDialog.this, 0, true);
                }
            });

            itemIcon = ViewHelper.bind(context, rootView, R.id.groItem);
            buyPanel = ViewHelper.bind(context, rootView, R.id.groBuy);

            okButton.setOnClick(new ViewBuilder.OnClick() {
                @Override
                public void onClick() {
                    SoundPlayer.get(context).playClick();
                    // The boolean from spend picks the path: true means the cost was taken, and
                    // the item is added with the product's own count.
                    if (ScoreCalculator.get(context).spend(product.getCost())) {
                        ItemStore.get(context).purchase(product.getId(), product.getCount());
                        closeWith(BuyItemDialog.this, 1, true);
                    } else {
                        // not enough gold: offer the gold dialog first
                        dismiss();
                        GoldDialogFactory.create(context, tag).setListener(new GoldDialogFactory.GoldDialog.ResultListener() {
                            @Override
                            public void onResult(int result) {
                                // Example: the cost is 500 and the balance is 300, so the first
                                // spend fails. If the gold dialog reports 8 from its skip button,
                                // 8 is forwarded and this dialog dismisses. If it reports 1, the
                                // spend is retried; if that retry still fails, neither branch runs
                                // and this dialog's listener hears nothing.
                                if (result == 1 && ScoreCalculator.get(context).spend(product.getCost())) {
                                    ItemStore.get(context).purchase(product.getId(), product.getCount());
                                    closeWith(BuyItemDialog.this, 1, true);
                                } else if (result != 1) {
                                    closeWith(BuyItemDialog.this, result, true);
                                }
                            }
                        }).fillItems().show();
                    }
                }
            }).setOnLongClick(new ViewBuilder.OnLongClick() {
                @Override
                public boolean onLongClick() {
                    // long press adds 30 of the item when the flag is set
                    if (AdsManager.proUser) {
                        // Adds 30 without calling spend, so no gold is taken.
                        ItemStore.get(context).add(product.getId(), 30);
                        ToastHelper.make(context, "ok: plus 30").show();
                        closeWith(BuyItemDialog.this, 1, true);
                    }
                    // Returns true whether or not the flag is set.
                    return true;
                }
            });
            com.comm.init.ViewRegistry.get(context).add(titleView).add(itemIcon).add(buyPanel).add(okButton);
        }

        static void closeWith(BuyItemDialog d, int result, boolean forceClose) {
            d.handleResult(result, forceClose);
        }

        /**
         * Plays a click, reports the result to the listener if one is set, then dismisses when
         * forceClose is true.
         */
        private void handleResult(int result, boolean forceClose) {
            SoundPlayer.get(context).playClick();
            BuyItemListener l = listener;
            if (l != null) {
                l.onResult(result);
            }
            if (forceClose) dismiss();
        }

        @Override
        public void onBackPressed() {
            // Reports 9 without dismissing, since forceClose is false.
            handleResult(9, false);
        }

        public BuyItemDialog setListener(BuyItemListener l) {
            listener = l;
            return this;
        }

        /**
         * The count is shown as text by concatenating it to an empty string; the displayed price
         * comes from getPriceText, while spend uses getCost.
         */
        public BuyItemDialog bindProduct(ItemStore.Item product) {
            this.product = product;
            titleView.setText("Buy Item");
            itemIcon.setImage(product.getIcon()).setText(product.getName()).setSubText("" + product.getCount());
            buyPanel.setSubText(product.getPriceText()).setImage(R.drawable.game_end_gold_mid).setText(context.getString(R.string.mcu_do_you_want_to_buy));
            okButton.setText(context.getString(R.string.mcu_buy));
            return this;
        }


        // Result codes: 0 close button, 1 item bought, 8 skip button, 9 back pressed.
        public interface BuyItemListener {
            void onResult(int result);
        }
    }
}
