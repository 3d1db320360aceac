/*
 * ActEin sets a bare FrameLayout as content, creates the Ein screen on it, and then attaches a
 * typing binder through a SceneHost. The host hands out the status text view and forwards each
 * scene to screen.bindLogic, so the binder never touches the screen directly. The grid is paused
 * and resumed with the Activity.
 */
package com.lansanex.ein;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mcu.game.einstein.free.R;

/**
 * The Ein game: builds the screen, then lets the typing binder run the levels on it.
 */
public class ActEin extends Activity {

    /** What the scene needs from the Activity: the status line, and the screen to bind each state to. */
    public interface SceneHost {
        TextTyping getTyping();

        void onSceneEvent(EinLogicFactory.EinLogicGame scene);
    }

    EinScreenFactory.EinScreenView screen;
    TypingFactory.TypingBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // The screen must exist before attach, which delivers the first state at once.
        screen = EinScreenFactory.create(this, container);
        binder = TypingFactory.create(this).attach(new SceneHost() {
            @Override
            public TextTyping getTyping() {
                // Looked up by id in the Activity's content on every call. findViewById returns
                // null until a view with that id has been added there.
                return findViewById(R.id.textTyping);
            }

            @Override
            public void onSceneEvent(EinLogicFactory.EinLogicGame scene) {
                // Each scene the binder reports rebinds the screen to that scene.
                screen.bindLogic(scene);
            }
        });
    }

    @Override
    protected void onPause() {
        // Pausing before super and resuming after it keeps the grid stopped whenever the Activity
        // is not resumed.
        screen.pauseGrid();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resumeGrid();
    }
}
