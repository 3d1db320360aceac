/*
 * Builds the end-of-game dialog that shows a rank, like and dislike votes, and an ad. The expected
 * order is create, prepare, bind, then showMoreGame. prepare stamps the start time, loads an ad
 * and starts the star effect. bind stores the target id, key and score, saves a derived level and
 * fades the controls in. showMoreGame shows the dialog and shows the ad only if enough time has
 * passed since prepare. A shared fadeDelay staggers every fade-in and also times the ChoiceLoader
 * request whose result redraws the rank.
 */
package com.lansanex.area;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.EffectPlayer;
import com.lib.media.FontStore;
import com.lib.media.ThemeStore;
import com.lib.view.NumberFrame;
import com.lib.view.SizeSpec;
import com.lib.view.views.BaseDialog;
import com.lib.with.ctil.DigitText;
import com.lib.with.ctil.PatternParser;
import com.lib.with.util.LogUtil;
import com.lib.with.util.StringBox;
import com.lib.with.util.StringUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.util.TimeSpan;
import com.lib.with.vtil.ToastHelper;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.AdController;
import com.lansanex.air.ChoiceLoader;
import com.lansanex.air.ChoiceSet;

import java.util.ArrayList;

public class EndDialogFactory {
    public static EndDialog create(Context context) {
        return new EndDialog(context);
    }

    private EndDialogFactory() {
    }

    public static class EndDialog extends BaseDialog {
        private static final double MIN_GAME_SECONDS = 30.;
        private static final double AD_DELAY_SECONDS = 1.6;

        ChoiceListener listener;
        String targetKey;
        String targetId;
        /**
         * Timestamp text set by prepare; showMoreGame measures the game's length from it, so
         * prepare has to run first.
         */
        String savedTime;
        String themeKey ="b";
        /**
         * Running delay in seconds that each fade-in adds to before it is used, so elements appear
         * one after another; it is never reset, so a second bind continues from the last value.
         */
        double fadeDelay = 0.2;
        int score;
        int level;
        NumberFrame.Frame rankFrame;
        AdController.Session adSession;
        ThemeStore.Theme theme;
        EffectPlayer.Effect starEffect;
        ViewHelper.ViewBuilder likeButton;
        ViewHelper.ViewBuilder dislikeButton;

        private EndDialog(Context context) {
            super(context, R.layout.gal_end);
            this.setStyle(7);

            adSession = AdController.of(context);
            theme = ThemeStore.of(context);
            starEffect = EffectPlayer.of(context)
                    .attach(ViewHelper.find(context, root, R.id.groEndStar));

            // like, dislike
            likeButton = findView(R.id.groLike);
            dislikeButton = findView(R.id.groDislike);
        }

        private void onDislikeClick() {
            sendDislike();
        }

        private void onLikeClick() {
            sendLike();
        }

        private void showFeedbackDialog() {
            openShareDialog();
        }

        /**
         * Callback for ChoiceLoader.load. A failed load or a null item changes nothing; otherwise
         * the item's pattern maps the current score to a rank, and that rank replaces any frame
         * drawn earlier.
         */
        private void onGameResult(boolean success, ChoiceSet.ChoiceItem result, ArrayList summaries) {
            if (!success || result == null) {
                return;
            }

            showRank(PatternParser.parse(result.getPattern()).rankOf(score));
        }

        /**
         * Picks the image for one digit position: the name is moregame_score followed by the digit
         * that DigitText returns for this index of the score's decimal text.
         */
        private static void showScoreLabel(int score, int index, ViewHelper.ViewBuilder view) {
            view.setImageName("moregame_score" + (DigitText.of("" + score).digitAt(index)));
        }

        /**
         * Releasing the previous frame first keeps repeated calls from bind and onGameResult from
         * leaving two rank frames on screen.
         */
        private void showRank(int value) {
            // 기존 랭크 프레임이 있으면 먼저 정리
            if (rankFrame != null) {
                rankFrame.release();
            }

            // The range runs from 1 to the number of decimal digits, for example 1 to 3 for 125,
            // and forEach draws each position with showScoreLabel.
            rankFrame = NumberFrame.create(context, root, R.id.groFrameRank,
                    SizeSpec.of(context, 50, 60).build())
                    .setRange(1, ("" + value).length())
                    .forEach((index, view) -> showScoreLabel(value, index, view));
        }

        private void hideDone() {
            // Level is score / 10 with 0 raised to 1: a score of 7 gives 1, and a score of 45
            // gives 4; the result is saved as the food count.
            int lv = score / 10;
            level = lv == 0 ? 1 : lv;
            AreaPrefsProvider.get(context).setFoodCount(level);

            starEffect.setSpeed(0.01);
            // Trace of fadeDelay from its initial 0.2: this button fades at 0.35, the rank button
            // at 0.5, dislike at 0.65, like at 0.8, and the feedback load runs after 1.1 seconds.
            styleButton(findView(R.id.groGreat), theme.getAccentColor(themeKey));

            // rank button
            findView(R.id.groRank)
                    .reveal()
                    .setTypeface(FontStore.of(context).getTypeface())
                    .setHintTypeface(FontStore.of(context).getTypeface())
                    .setTextColor(theme.getColor("theme_bodyTitle", themeKey)).setHintTextColor(theme.getColor("theme_bodyTitle", themeKey))
                    .fadeIn(fadeDelay+=0.15, 0.3);

            // dislike / like button
            styleButton(dislikeButton.setBackgroundResource(R.drawable.moregame_dislike).setOnClick(this::onDislikeClick),
                    0);

            styleButton(likeButton.setBackgroundResource(R.drawable.moregame_like).setOnClick(this::onLikeClick),
                    0);
            // The request waits until after the last fade-in, and its result arrives through
            // onGameResult.
            TaskUtil.delay(fadeDelay+=0.3).run(this::showFeedbackDialog);
        }

        /**
         * Applies the shared font and title color and fades the button in at the next step of
         * fadeDelay. A bgColor of 0 leaves the background alone, which is how the like and dislike
         * buttons keep their drawables.
         */
        private void styleButton(ViewHelper.ViewBuilder button, int bgColor) {
            button.setTypeface(FontStore.of(context).getTypeface())
                    .setHintTypeface(FontStore.of(context).getTypeface())
                    .setTextColor(theme.getColor("theme_bodyTitle", themeKey))
                    .setHintTextColor(theme.getColor("theme_bodyTitle", themeKey))
                    .fadeIn(fadeDelay += 0.15, 0.3);
            if (bgColor != 0) {
                button.setBackgroundColor(bgColor);
            }
        }

        /**
         * Votes at most once: the selected flag is set on the first send and blocks repeats.
         * Nothing happens until bind has supplied a non-empty targetKey. The vote is negative, and
         * the button turns gray.
         */
        private void sendDislike() {
            if (!dislikeButton.isSelected()) {
                if (StringUtil.hasText(targetKey)) {
                    dislikeButton.setSelected(true).setBackgroundResource(R.drawable.moregame_dislike_gray);
                    ChoiceLoader.of(context).sendVote(
                            targetId, targetKey, false, null);
                    ToastHelper.make(context, R.string.sent_successfully_thank_you).show();
                }
            }
        }

        /**
         * Same one-time guard as sendDislike, but the vote sent is positive.
         */
        private void sendLike() {
            if (!likeButton.isSelected() && StringUtil.hasText(targetKey)) {
                likeButton.setSelected(true).setBackgroundResource(R.drawable.moregame_like_gray);
                ChoiceLoader.of(context).sendVote(targetId, targetKey, true, null);
                ToastHelper.make(context, R.string.sent_successfully_thank_you).show();

            }
        }

        /**
         * Calls the listener, when one is set, before any dismiss, so the listener runs while the
         * dialog is still open.
         */
        private void notifyResult(int result, boolean dismiss, boolean retry) {
            if (listener != null) {
                listener.onChoice(result);
            }
            if (dismiss) {
                dismiss();
            }
        }

        /**
         * Unlike showMoreGame, this path shows the ad without checking how long the game lasted.
         */
        public EndDialog setGameId(String targetId) {
            this.targetId = targetId;
            // Setting the id shows the ad at once, with the default delay of 1.6 seconds.
            adSession.show(targetId, AD_DELAY_SECONDS);
            return this;
        }

        @Override
        public void onBackPressed() {
            // Back reports 0 to the listener and closes the dialog.
            notifyResult(0, true, false);
        }

        public EndDialog setListener(ChoiceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The timestamp stored here is the start point for the ad-time check in showMoreGame.
         */
        public EndDialog prepare() {
            this.savedTime = StringBox.getInstance().nowText();
            adSession.load(null);
            starEffect.start(0.1);
            return this;
        }

        /**
         * Stores the vote target and score. For pro users the raw score is drawn as the rank right
         * away, before hideDone saves the level and schedules the fade-ins and the feedback load.
         */
        public EndDialog bind(String targetId, String targetKey, int score) {
            this.targetId = targetId;
            this.targetKey = targetKey;
            this.score = score;

            if(AdsManager.proUser) {
                showRank(score);
            }
            hideDone();
            return this;
        }

        public void openShareDialog() {
            ChoiceLoader.of(context).load(
                    targetId, targetKey, this::onGameResult);
        }

        public EndDialog showMoreGame(boolean show) {
            // The dialog is shown before the elapsed-time check, so it appears whether or not the
            // ad does.
            super.show();
            double delay = TimeSpan.between(savedTime, StringBox.getInstance().nowText()).getSeconds();
            // Only games lasting at least 30 seconds reach adSession.show; 29.5 seconds is
            // skipped and 30 is shown.
            if (delay >= MIN_GAME_SECONDS) {
                adSession.show(targetId, AD_DELAY_SECONDS);
            } else {
                LogUtil.debug(MIN_GAME_SECONDS + "초 미만에 끝난 게임은 광고 제외");
            }
            return this;
        }

        /**
         * Receives the codes passed to notifyResult; a back press sends 0.
         */
        public interface ChoiceListener {
            void onChoice(int result);
        }
    }
}
