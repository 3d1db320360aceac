/*
 * ActDiff inflates the diff layout, builds the screen on it and creates the game. The game's
 * complete listener rebinds the screen to the game each time it fires. The screen's timer is
 * paused and resumed together with the Activity.
 */
package com.lansanex.diff;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mcu.game.einstein.free.R;

// The Diff screen: the two pictures and the game that drives them
public class ActDiff extends Activity {
    DiffScreenFactory.DiffScreenView screen;
    DiffGameFactory.DiffGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.diff, null);
        setContentView(root);
        screen = DiffScreenFactory.create(this, root);
        // The screen follows every state change of the game, so the listener goes in before the level
        game = DiffGameFactory.create(this).withCompleteListener(() -> screen.bindGame(game));
        game.initLevel();
    }

    @Override
    protected void onPause() {
        // Pausing before super and resuming after it keeps the timer stopped for the whole time
        // the Activity is not resumed.
        screen.pauseTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resumeTimer();
    }
}
