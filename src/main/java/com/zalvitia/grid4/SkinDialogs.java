/*
 * Builds a theme picker with White, Dark and Sidewalk buttons. Tapping a skin submits a request
 * through ScoreSync using the caller's tag and the value 4. Only a result of 0 stores the skin,
 * refreshes the check marks and count, and reports action 1 with the dialog left open. The close
 * button reports 8 and the primary button reports 0, and both close the dialog; cancelling reports
 * 9 without closing. All reports go through finishWith, which plays a click, notifies the listener
 * and dismisses when asked.
 */
package com.zalvitia.grid4;

import android.content.Context;

import com.solvetro.score.ScoreSync;
import com.solvetro.score.SkinManager;
import com.solvetro.score.StatsManager;
import com.comm.init.ViewInitializer;
import com.comm.view.BaseDialog;
import com.favor.sound.SoundManager;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class SkinDialogs {
    public static SkinPanel create(Context context, String adWallTag) {
        return new SkinPanel(context, adWallTag);
    }

    private SkinDialogs() {
    }

    public static class SkinPanel extends BaseDialog {
        ViewBuilder whiteButton, darkButton, walkButton;
        ViewBuilder itemCountView;
        /**
         * The list positions must match the values from SkinManager.getSkinIndex(), because
         * refreshSkinState uses that index to pick which button gets the check icon.
         */
        ArrayList<ViewBuilder> skinButtons;
        /**
         * Passed unchanged as the first argument of every ScoreSync.submit call made by
         * applyTheme.
         */
        String adWallTag;
        SkinListener listener;

        private SkinPanel(Context context, String adWallTag) {
            super(context, R.layout.dit_skin, 2);
            skinButtons = new ArrayList<>();
            this.adWallTag = adWallTag;
            initSkinViews();

            closeButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleClick(SkinPanel.this, 8, true);
                }
            });

            primaryButton.setOnClick(new ViewBuilder.ClickListener() {
                @Override
                public void onClick() {
                    handleClick(SkinPanel.this, 0, true);
                }
            });

            titleView.setText("Select Themes");

            itemCountView = ViewHelper.view(context, contentView,R.id.groItem);
            whiteButton =  ViewHelper.view(context, contentView,R.id.groSkinWhite).setText("White")
                    .setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleSkinClick(SkinPanel.this, "white");
                        }
                    });

            darkButton =  ViewHelper.view(context, contentView,R.id.groSkinDark).setText("Dark")
                    .setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleSkinClick(SkinPanel.this, "dark");
                        }
                    });
            walkButton =  ViewHelper.view(context, contentView,R.id.groSkinWalk).setText("Sidewalk")
                    .setOnPress(new ViewBuilder.ClickListener() {
                        @Override
                        public void onClick() {
                            handleSkinClick(SkinPanel.this, "walk");
                        }
                    });

            // The order of adding sets the indices: white is 0, dark is 1, walk is 2.
            skinButtons.add(whiteButton);
            skinButtons.add(darkButton);
            skinButtons.add(walkButton);

            ViewInitializer.from(context)
                    .register(titleView)
                    .register(whiteButton)
                    .register(darkButton)
                    .register(itemCountView)
                    .register(walkButton);
        }

        static void handleClick(SkinPanel panel, int action, boolean close) {
            panel.finishWith(action, close);
        }

        /**
         * A skin tap does not go to finishWith, so no click sound plays and nothing closes until
         * the ScoreSync callback succeeds.
         */
        static void handleSkinClick(SkinPanel panel, String skin) {
            panel.applyTheme(skin);
        }

        private void finishWith(int action, boolean close) {
            SoundManager.getInstance(context).playClick();

            if (listener != null)
                listener.onResult(action);

            if (close)
                dismiss();
        }

        private void applyTheme(final String skin) {
            // Any result other than 0 leaves the stored skin, the icons and the listener
            // untouched.
            ScoreSync.getInstance(context).submit(adWallTag, 4, true, false, new ScoreSync.Callbacks.Listener() {
                @Override
                public void onResult(int result) {
                    if (result == 0) {
                        SkinManager.get(context).setSkin(skin);
                        refreshSkinState();
                        // Reports 1 with close set to false, so the dialog stays open and shows
                        // the new check mark; this also plays the click sound.
                        handleClick(SkinPanel.this, 1, false);
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            finishWith(9, false);
        }

        public SkinPanel setListener(SkinListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The constructor does not call this method, so the caller must call it to show the first
         * state. For example, a stats value of 3 shows "x3", and 0 or a negative value shows "+".
         * An index outside 0–2 would make get() throw.
         */
        public SkinPanel refreshSkinState() {
            StatsManager.Entry entry = StatsManager.getInstance(context).getStats(4);
            if (entry.getValue() > 0)
                itemCountView.setText("x" + entry.getValue());
            else
                itemCountView.setText("+");

            // Every icon is cleared first, so only the current skin keeps the check after the next
            // line.
            for (int i = 0; i < skinButtons.size(); i++) {
                skinButtons.get(i).setIcon(R.drawable.empty);
            }

            skinButtons.get(SkinManager.get(context).getSkinIndex()).setIcon(R.drawable.game_theme_grix_check);

            return this;
        }

        /**
         * Narrows the return type to SkinPanel so build() can sit in the same chain as setListener
         * and refreshSkinState.
         */
        @Override
        public SkinPanel build() {
            super.build();
            return this;
        }

        public interface SkinListener {
            void onResult(int resultId);
        }
    }
}
