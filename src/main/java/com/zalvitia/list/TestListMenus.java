/*
 * Shows a menu of eight labels whose options change stored game values directly. One option
 * toggles the ads flag, and others step gold, score and a stats value through fixed ladders.
 * Further options open the leaderboard or reset stats or score. After any tap, runOption reports
 * action 1 without closing the dialog. The labels are added only in setListener and shown only by
 * populateList, so a caller must call setListener before populateList. The close and primary
 * buttons report 0 and close; cancelling reports 9.
 */
package com.zalvitia.list;

import android.content.Context;
import android.view.View;

import com.base.AdsManager;
import com.comm.view.BaseDialog;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.ScoreManager;
import com.solvetro.score.StatsManager;
import com.favor.sound.SoundManager;
import com.lib.with.vtil.ListBinding;
import com.lib.with.vtil.ListHelper;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class TestListMenus {
    public static TestListPanel create(Context context) {
        return new TestListPanel(context);
    }

    private TestListMenus() {
    }

    public static class TestListPanel extends BaseDialog {
        ListHelper.Controller listAdapter;
        TestListListener listener;
        /**
         * Label positions map directly to the option indices that runOption handles.
         */
        ArrayList<String> labels;

        private TestListPanel(final Context context) {
            super(context, R.layout.dit_list_main_test, 0);
            labels = new ArrayList<>();
            listAdapter = ListHelper.create(context, contentView, R.id.listView, R.layout.dit_list_main_test_adapt);

            closeButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleAction(TestListPanel.this, 0, true);
                    dismiss();
                }
            });

            primaryButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleAction(TestListPanel.this, 0, true);
                    dismiss();
                }
            });

            titleView.setText(context.getString(R.string.en62));
        }

        /**
         * After the reset, the list is bound again so the menu is redrawn.
         */
        private void resetScore() {
            ScoreCalculator.getInstance(context).reset();
            Toaster.make(context, context.getString(R.string.en72)).show();
            populateList();
        }

        /**
         * Does nothing for users who are not pro, not even a toast. For pro users, proUser is
         * false only for the duration of the reset(0, 10) call, then set back to true.
         */
        private void resetStats() {
            if (AdsManager.proUser) {
                AdsManager.proUser = false;
                ScoreManager.getInstance(context).reset(0, 10);
                AdsManager.proUser = true;
                Toaster.make(context, context.getString(R.string.en73)).show();
            }
        }

        static void handleClick(TestListPanel panel, int index) {
            panel.runOption(index);
        }

        static void handleAction(TestListPanel panel, int action, boolean close) {
            panel.finishWith(action, close);
        }

        /**
         * The index is the tapped row's position. Indices outside 0–6 change nothing but still
         * report 1.
         */
        private void runOption(int index) {
            // Each tap flips adsRemoved. The toast shows en63 when the flag turns off and en71
            // when it turns on.
            if (index == 0) {
                if (AdsManager.adsRemoved) {
                    AdsManager.adsRemoved = false;
                    Toaster.makeRes(context, R.string.en63).show();
                } else {
                    AdsManager.adsRemoved = true;
                    Toaster.makeRes(context, R.string.en71).show();
                }
            } else if (index == 1) {
                int gold = GoldManager.getInstance(context).getValue(0);
                int newGold = 10000;
                // Gold steps through a ladder: 0–999 becomes 1000, 1000–1999 becomes 2000,
                // 2000–2999 keeps the default 10000, and 3000 or more becomes 0. A negative value
                // is written back unchanged. For example, 1500 becomes 2000 and 12000 becomes 0.
                if (gold >= 3000)
                    newGold = 0;
                else if (gold < 2000) {
                    if (gold >= 1000)
                        newGold = 2000;
                    else if (gold >= 0)
                        newGold = 1000;
                    else
                        newGold
                                = gold;
                }
                GoldManager.getInstance(context).setValue(0, newGold);
            } else if (index == 2) {
                // The total score uses the same ladder as gold: 500 becomes 1000, 2500 becomes
                // 10000, and 10000 becomes 0.
                int score = ScoreCalculator.getInstance(context).getTotal();
                int newScore = 10000;
                if (score >= 3000)
                    newScore = 0;
                else if (score < 2000) {
                    if (score >= 1000)
                        newScore = 2000;
                    else if (score >= 0)
                        newScore = 1000;
                    else
                        newScore = score;
                }
                ScoreCalculator.getInstance(context).setTotal(newScore);
            } else if (index == 3) {
                // Stats entry 1 steps from 0–9 to 10, from 10–29 to 30, and from 30 or more to 0;
                // a negative value stays as it is.
                int value = StatsManager.getInstance(context).getStats(1).getValue();
                int newMove = value;
                if (value >= 30)
                    newMove = 0;
                else if (value >= 10)
                    newMove = 30;
                else if (value >= 0)
                    newMove = 10;
                StatsManager.getInstance(context).setStats(1, newMove);
                // The toast reads the value back from StatsManager instead of using newMove, so it
                // shows whatever was actually stored.
                Toaster.make(context, context.getString(R.string.en66) + ": " + StatsManager.getInstance(context).getStats(1).getValue()).show();
            } else if (index == 4) {
                showLeaderboard();
            } else if (index == 5) {
                resetStats();
            } else if (index==6) {
                resetScore();
            }

            // Every tapped option ends here, including the leaderboard option, whose callback may
            // arrive later and rebind the list.
            finishWith(1, false);
        }

        /**
         * If no leaderboard is available, nothing is shown and the list is not rebound.
         */
        private void showLeaderboard() {
            if (ScoreManager.getInstance(context).isLeaderboardAvailable())
                ScoreManager.getInstance(context).showLeaderboard(new ScoreManager.Callbacks.Listener() {
                    @Override
                    public void onResult(int result) {
                        populateList();
                    }
                });
        }

        private void finishWith(int action, boolean close) {
            SoundManager.getInstance(context).playClick();

            if (listener != null)
                listener.onResult(action);

            if (close)
                dismiss();
        }

        @Override
        public void onCancel() {
            finishWith(9, false);
        }

        /**
         * Each call appends all eight labels again, so a second call shows every entry twice.
         */
        public TestListPanel setListener(TestListListener listener) {
            this.listener = listener;

            labels.add(context.getString(R.string.en63));
            labels.add(context.getString(R.string.en64));
            labels.add(context.getString(R.string.en65));
            labels.add(context.getString(R.string.en66));
            labels.add(context.getString(R.string.en67));
            labels.add(context.getString(R.string.en68));
            labels.add(context.getString(R.string.en69));
            labels.add(context.getString(R.string.en70));

            return this;
        }

        /**
         * Binds the current labels; rebinding is also how resetScore and the leaderboard callback
         * redraw the menu.
         */
        public TestListPanel populateList() {
            listAdapter.setItems(labels).bind(new ListBinding.Builder.ItemBinder() {
                @Override
                public void bindItem(View view, ArrayList list, final int position) {
                    // Both the row container and its title send the same position, so tapping
                    // either one runs the same option.
                    ViewHelper.group(context, view, R.id.groMain).setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleClick(TestListPanel.this, position);
                        }
                    });

                    ViewHelper.view(context, view, R.id.groTitle).setText(labels.get(position))
                            .setOnPress(new ViewBuilder.ClickListener() {
                                @Override
                                public void onClick() {
                                    handleClick(TestListPanel.this, position);
                                }
                            });
                }
            });
            return this;
        }

        public interface TestListListener {
            void onResult(int resultId);
        }
    }
}
