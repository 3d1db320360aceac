/*
 * ActJig sets a bare FrameLayout as content, creates the stage and its board, and makes every
 * stage listener call rebind the board to the stage. The listener is set before initGame so the
 * first state is shown. The board follows the Activity's pause, resume and destroy.
 */
package com.lansanex.jig;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The Jig screen: the stage drives the states, the board shows each one. */
public class ActJig extends Activity {
    JigStageFactory.JigStage stage;
    JigBoard.JigBoardView board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        stage = JigStageFactory.create(this);
        board = JigBoard.create(this, root);
        stage.setListener(() -> board.bind(stage));
        stage.initGame();
    }

    @Override
    protected void onPause() {
        board.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        board.onResume();
    }

    @Override
    protected void onDestroy() {
        // The board is released before super.onDestroy, while the Activity is still intact.
        board.onDestroy();
        super.onDestroy();
    }
}
