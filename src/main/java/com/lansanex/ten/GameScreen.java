/*
 * Builds the game screen from the ten layout with a board view and a hint button, and reacts to
 * the state of a bound game session. bindSession stores the session. On Start it shows a header
 * with the world and player records and moves the session to UserInput. On CLEAR it starts the
 * session and calls schedulePhaseChecked with END_NEXT and 2.0. In every state it ends by passing
 * the session to the board view.
 */
package com.lansanex.ten;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseScreen;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.HintSet;

import kotlin.Unit;

public class GameScreen
{

	public static GameScreenView create(Context context, ViewGroup container)
	{
		return new GameScreenView(context, container);
	}

	private GameScreen()
	{

	}

	static public class GameScreenView extends BaseScreen
	{
		public void pause() {
			boardView.pauseTimer();
		}

		public void resume() {
			boardView.resumeTimer();
		}

		/* for System */
		GameFactory.Game session;
		ProgressListener listener;

		/* for screen */
		TenViewFactory.TenView boardView;
		HintSet.HintItem hintButton;

		private GameScreenView(Context context, ViewGroup container)
		{
			super(context, container, R.layout.ten);
			boardView = TenViewFactory.create(this.context, root);

			hintButton = new HintSet(this.context, findView(R.id.groHint))
					.getTenHint()
					.onShow(this::onHintClicked)

					.updateLabel()
			;
		}

		private void updateHint()
		{
			// Before bindSession the session is null, so the hint falls back to a message here,
			// just as in the CREATE phase.
			if (session == null || session.isInPhase(GamePhase.CREATE)) {
				hintButton.showMessage();
			} else {
				hintButton.displayHint(this::advanceSession);
			}
		}

		private void notifyProgress(int level) {
			if (listener != null) {
				listener.onProgress(level);
			}
		}

		private String maskLetters(String stem)
		{
			String masked = "";
			for (int idx = 0; idx < stem.length(); idx++) {
				masked += "O";
			}
			return masked;
		}

		/**
		 * Returns Unit to fit the Kotlin callback, with null returned in place of the Unit
		 * instance.
		 */
		private Unit advanceSession()
		{
			session.onUserTurn();
			return null;
		}

		private Unit onHintClicked()
		{
			updateHint();
			return null;
		}


		public interface ProgressListener
		{
			void onProgress(int level);
		}

		public GameScreenView setListener(ProgressListener listener)
		{
			this.listener = listener;
			return this;
		}

		public void bindSession(GameFactory.Game session)
		{
			this.session = session;


			if (this.session.isStateOneOf(GameState.Create))
			{

			}
			else if (this.session.isStateOneOf(GameState.Start))
			{


				this.session.header
						.with(this.root).show()
						.setTitle("World: " + this.session.world.getRecord())
						.setSubtitle("You: " + this.session.player.getRecord());

				// The board view is notified here while the state is still Start, and again at the
				// end once the state is UserInput.
				boardView.onStateChanged(this.session);
				this.session.setState(GameState.UserInput);
			}
			else if (this.session.isStateOneOf(GameState.FAIL) || this.session.isStateOneOf(GameState.TIMEOUT))
			{
			}
			else if (this.session.isStateOneOf(GameState.CLEAR))
			{

				this.session.start().schedulePhaseChecked(GamePhase.END_NEXT, 2.0);
			}

			boardView.onStateChanged(this.session);
		}
	}
}
