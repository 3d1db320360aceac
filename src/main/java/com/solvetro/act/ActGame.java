/*
 * Builds the game screen in code: a vertical root with a wrap-height bar on top and a body below,
 * then ties two screen views to one event session. Every play state the session delivers goes to
 * the main view first and then to the start view. Pause, resume and back are all forwarded to the
 * main view. A successful result from another screen resets the session's handler, and every exit
 * reports a refresh request to the caller.
 */
package com.solvetro.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvetro.event.EventFactory;
import com.solvetro.event.GamePlayFactory;

/**
 * The Old game: the top bar over the body (clues, board), driven by the event session. Leaving
 * tells ActOld to refresh.
 */
public class ActGame extends Activity {

	/** What the event session needs from the screen: a log name and the place for each play state. */
	public interface GameSession {
		String getEventInfo();

		void setPlayState(GamePlayFactory.GamePlayState state);
	}

	GameMainScreen.GameMainView mainView;
	GameStartScreen.GameStartView startView;
	EventFactory.EventSession eventSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout bar = new FrameLayout(this);
		RelativeLayout body = new RelativeLayout(this);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the body fill whatever height the bar leaves.
		root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		// Both screens exist before start, which delivers Create at once.
		mainView = GameMainScreen.create(this, bar);
		startView = GameStartScreen.create(this, body);
		// The session is kept in a field so onActivityResult can reach its handler; the anonymous
		// GameSession is the only way the session reaches back into both views.
		eventSession = EventFactory.create(this).start(new GameSession() {
			@Override
			public String getEventInfo() {
				return ActGame.class.getSimpleName();
			}

			@Override
			public void setPlayState(GamePlayFactory.GamePlayState state) {
				mainView.onEvent(state);
				startView.onEvent(state);
			}
		});
	}

	@Override
	protected void onPause() {
		mainView.pauseTimer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainView.notifyRejected();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super, so pressing it never finishes the activity here; it only opens
		// the main view's grid menu.
		mainView.showGridMenu();
	}

	/** A stage chosen in ActStage is played at once. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK resets the handler; a cancelled pick leaves the current game as it is.
		if (resultCode == RESULT_OK) {
			eventSession.getHandler().reset();
		}
	}

	@Override
	public void finish() {
		// Every exit through finish reports RESULT_OK with resultRefresh true, whatever happened
		// in the game.
		setResult(RESULT_OK, new Intent().putExtra("resultRefresh", true));
		super.finish();
	}
}
