/*
 * ActFlow creates the menu, then a host bound through an ActFlowConfig. That config gives the host
 * the menu's typing view and lets it hand each runner to the menu. The menu owns the game's pause
 * and resume and its settings dialog.
 */
package com.lansanex.flow;

import android.app.Activity;
import android.os.Bundle;

// The Flow game screen: the menu with its board panel, and the host that runs the levels
public class ActFlow extends Activity {
    FlowMenu.FlowMenuView menu;
    FlowHost.FlowHostView host;

    // What the host and runner reach of the screen: the typing view and the panel the runner drives
    public interface ActFlowConfig {
        TextTyping getTyping();

        void attachRunner(FlowRunner.FlowRunnerView runner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu = FlowMenu.create(this);
        host = FlowHost.create(this).bind(new ActFlowConfig() {
            @Override
            public TextTyping getTyping() {
                return menu.getTypingView();
            }

            @Override
            public void attachRunner(FlowRunner.FlowRunnerView runner) {
                // The runner is handed to the menu, which is how the menu's pause and resume reach
                // the running level.
                menu.setRunner(runner);
            }
        });
    }

    @Override
    protected void onPause() {
        menu.pauseGame();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        menu.resumeGame();
    }

    // Back opens the in-game settings menu
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back shows the dialog instead of closing the
        // screen.
        menu.settingsDialog.showDialog();
    }
}
