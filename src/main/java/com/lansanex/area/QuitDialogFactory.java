/*
 * Builds a pause and quit dialog that reports integer result codes to a single ResultListener.
 * Every report goes through notifyListener, which also handles the optional dismiss. showDialog
 * shows the dialog and pauses media. The close, restart and quit buttons report and dismiss, while
 * back and the exit button report without dismissing. The music, sound and vibration toggles are
 * handed to AudioManager in the constructor.
 */
package com.lansanex.area;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.view.views.BaseDialog;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

public class QuitDialogFactory {

    public static QuitDialog create(Context context) {
        return new QuitDialog(context);
    }

    private QuitDialogFactory() {
    }

    // ══════════════════════════ Inner ══════════════════════════

    public static class QuitDialog extends BaseDialog {

        /**
         * Codes sent: 0 for the close button or back, 5 for restart, 2 for quit, 3 and 4 from the
         * game and exit buttons, and 1 from showDialog.
         */
        public interface ResultListener {
            void onResult(int result);
        }

        ResultListener listener;
        /**
         * Starts hidden; setRestartLabel is the only place that shows it.
         */
        ViewHelper.ViewBuilder restartButton;
        ViewHelper.ViewBuilder quitButton;

        private QuitDialog(Context context) {
            super(context, R.layout.dia12_set_moregame);

            setStyle(5);

            findView(R.id.groClose).setOnClick(this::onResumeClicked);
            restartButton = findView(R.id.groNo).setText(context.getString(R.string.restart))
                    .setOnClick(this::onRestartClicked).hide();

            quitButton = findView(R.id.groYes).setText(context.getString(R.string.mcu_quit)).setOnClick(this::onQuitClicked);

            // ── Music/Sound/Vib ──
            AudioManager.getInstance(context)
                    .initialize(findView(R.id.groMusic),
                            findView(R.id.groSound),
                            findView(R.id.groVib))
                    .refreshIcons();
        }

        // ── 결과 처리 ──

        private void onOpenAction() {
            // A click on the game button reopens the dialog through showDialog, which reports 1.
            showDialog();
        }

        private void onRestartAction() {
            // Reports 3 and closes the dialog.
            notifyListener(3, true);
        }

        private void onQuitAction() {
            // Reports 4 but leaves the dialog open.
            notifyListener(4, false);
        }

        // 미디어를 재개하고 결과 코드를 리스너에 전달, 필요하면 창을 닫음
        private void notifyListener(int result, boolean dismiss) {
            MediaController.of(context).resume();

            if (listener != null) {
                listener.onResult(result);
            }
            if (dismiss) {
                dismiss();
            }
        }

        private void onResumeClicked() {
            notifyListener(0, true);
        }

        private void onRestartClicked() {
            notifyListener(5, true);
        }

        private void onQuitClicked() {
            notifyListener(2, true);
        }

        // ── Setter ──

        public QuitDialog setRestartLabel(String label) {
            // Shows the hidden restart button and sets its label.
            restartButton.show().setLabel(label);
            return this;
        }

        /**
         * Adds a game button to container. runIf receives AdsManager.proUser and onRestartAction,
         * which reports 3 and dismisses.
         */
        public QuitDialog addGameButton(ViewGroup container, int gameId, int gameBackground) {
            // gameId goes to ViewHelper.create and gameBackground is the background resource. A
            // click runs onOpenAction.
            ViewHelper.create(context, container, gameId).setBackgroundResource(gameBackground)
                    .setOnClick(this::onOpenAction)
                    .show().runIf(AdsManager.proUser,this::onRestartAction);

            return this;
        }

        /**
         * Adds the game button first, then an exit button whose click reports 4 without
         * dismissing.
         */
        public QuitDialog addButtons(ViewGroup container,
                                     int gameId,
                                     int gameBackground,
                                     int exitId,
                                     int exitBackground) {

            addGameButton(container,gameId,gameBackground);

            ViewHelper.create(context, container, exitId).setBackgroundResource(exitBackground).setOnClick(this::onQuitAction);

            return this;
        }

        @Override
        public void onBackPressed() {
            // Reports 0, like the close button, but leaves the dialog open.
            notifyListener(0, false);
        }

        public QuitDialog setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the dialog unchanged; the setup happens in the constructor and the setters.
         */
        public QuitDialog build() {
            return this;
        }

        /**
         * Shows the dialog and pauses media, then reports 1 without dismissing.
         */
        public void showDialog() {
            show();
            MediaController.of(context).pause();
            notifyListener(1, false);
        }
    }
}
