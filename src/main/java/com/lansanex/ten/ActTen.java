/*
 * ActTen inflates the ten layout, creates the game screen on it, and then binds an event binder
 * through an ActListener. The listener gives the binder the status text view and passes each game
 * to screen.bindSession, so the binder reaches the screen only through it. Controller declares
 * nothing, so ActListener's two methods are all the binder can call.
 */
package com.lansanex.ten;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mcu.game.einstein.free.R;

/**
 * The Ten game: builds the screen, then lets the event binder run the rounds on it.
 */
public class ActTen extends Activity {

    /** The Activity as the game holds it. */
    public interface Controller {
    }

    /** What the binder needs from the Activity: the status line, and the screen to bind each state to. */
    public interface ActListener extends Controller {
        TextTyping getTyping();

        void setGame(GameFactory.Game game);
    }

    GameScreen.GameScreenView screen;
    EventFactory.ActEventBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.ten, null);
        setContentView(root);
        // The screen must exist before bindAct, which delivers the first state at once.
        screen = GameScreen.create(this, root);
        binder = EventFactory.create(this).bindAct(new ActListener() {
            @Override
            public TextTyping getTyping() {
                // Looked up on every call; findViewById returns null if the inflated layout has no
                // view with this id.
                return findViewById(R.id.textTyping);
            }

            @Override
            public void setGame(GameFactory.Game game) {
                screen.bindSession(game);
            }
        });
    }

    @Override
    protected void onPause() {
        // Pausing before super and resuming after it keeps the screen stopped whenever the
        // Activity is not resumed.
        screen.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
    }
}
