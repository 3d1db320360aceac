/*
 * Game screen holding the settings dialog, typing view and bottom bar. Settings buttons pass a
 * code to handleAction: 1 pauses the music and the bar, 2 moves the runner to END and closes the
 * activity, 3 moves it to CLEAR, 4 does nothing, and any other code resumes. setRunner must be
 * called before codes 2 or 3 arrive, because runner is only set there.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.view.views.ScreenView;
import com.lib.with.util.ActivityHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.AudioManager;
import com.lansanex.area.QuitDialogFactory;

public class FlowMenu {
    public static FlowMenuView create(Context context) {
        return new FlowMenuView(context);
    }

    private FlowMenu() {
    }

    public static class FlowMenuView extends ScreenView {
        QuitDialogFactory.QuitDialog settingsDialog;
        FlowPanel.FlowPanelView bottomBar;
        FlowRunner.FlowRunnerView runner;
        TextTyping typingView;

        private void handleAction(int event) {
            if (event == 1) {
                pauseGame();
            } else if (event == 2) {
                runner.transition(FlowStage.END);
                ActivityHelper.of(context).finishActivity();
            } else if (event == 3) {
                runner.transition(FlowStage.CLEAR);
            } else if (event != 4) {
                resumeGame();
            }
        }

        private void onMenuItem(int event) {
            handleAction(event);
        }

        private FlowMenuView(Context context) {
            super(context, R.layout.flow);

            settingsDialog = QuitDialogFactory.create(context)
                    .addGameButton(root, R.id.groSet, R.drawable.dia_set)
                    .setListener(v -> onMenuItem(v));
            // The cast needs the textTyping view in the flow layout to be a TextTyping.
            typingView = (TextTyping) root.findViewById(R.id.textTyping);
            bottomBar = FlowPanel.create(context, root);
        }

        public void hideSettings() {
            settingsDialog.dismiss();
        }

        public void pauseGame() {
            AudioManager.getInstance(context).pauseBgm();
            bottomBar.pause();
        }

        public void resumeGame() {
            AudioManager.getInstance(context).resumeBgm();
            bottomBar.resume();
        }

        public void setRunner(FlowRunner.FlowRunnerView runner) {
            this.runner = runner;
            bottomBar.onStateChanged(runner);
        }

        public TextTyping getTypingView() {
            return typingView;
        }
    }
}
