/*
 * Holds the play-state controller that applies each player action to a GameBoard.Board and then
 * enters a follow-up state. Every action changes the board first and then calls enter. enter
 * stores the state, turns input on or off by the state's flag and reports the state, with exit
 * code 0, to the listener given in setup. The board exists only after createHandler has run, which
 * reset does, so an action called before that hits a null board.
 */
package com.solvetro.event;

import android.content.Context;

import com.solvetro.act.ActGame;
import com.solvetro.alpha.GameState;
import com.solvetro.alpha.StateController;
import com.solvetro.game.GameBoard;

public class GamePlayFactory
{
	public static final int DEFAULT_COUNT = 5;

	/**
	 * @param c the context
	 * @return a new play state
	 */
	public static GamePlayState create(Context c)
	{
		return new GamePlayState(c);
	}



	public static class GamePlayState extends StateController
	{
		GameBoard.Board game;
		GamePlayListener listener;

		private void notifyListener(GameState state, int exit)
		{
			if(this.listener != null)
				this.listener.onResult(state, exit);
		}



		public GamePlayState(Context context)
		{
			super(context);
		}

		@Override
		public GamePlayState enter(GameState targetState)
		{
			this.setState(targetState);
			this.notifyListener(targetState, 0);
			return this;
		}

		public void endTurn()
		{
			game.fillOneCell();
			enter(game.allMatched() ? GameState.EndClear : GameState.GameInput);
		}



		public boolean submitInput(int pos)
		{
			// A solved board ignores the input: it returns false, enters no state and notifies no
			// one.
			if (game.isSolved()) return false;

			boolean isDuplicate = game.selectCell(pos);

			enter(game.allMatched() ? GameState.EndClear : GameState.GameInput);

			// The selectCell result is returned after the state change, so the caller still gets
			// it when this move ended the game in EndClear.
			return isDuplicate;
		}

		public void toggleClue(int pos)
		{
			game.toggleClue(pos);
			// Clue toggles, option changes, undo and redo never test for a clear; each of them
			// always re-enters GameInput.
			this.enter(GameState.GameInput);
		}

		public void submitWord(String guess)
		{
			game.answerSelected(guess);
			enter(game.allMatched() ? GameState.EndClear : GameState.GameInput);
		}


		public void redo()
		{
			game.redo();

			this.enter(GameState.GameInput);
        }

		public void toggleOption(boolean enabled)
		{
			game.setCompact(enabled);
			this.enter(GameState.GameInput);
		}

		public void undo()
		{
			game.undo();
			enter(GameState.GameInput);
		}


		/**
		 * @param s the session
		 * @param l the listener
		 * @return this play state
		 */
		public GamePlayState setup(ActGame.GameSession s, GamePlayListener l)
		{
			this.listener = l;
			this.setSession(s);
			return this;
		}

		public GameBoard.Board getBoard() { return this.game; }

		/**
		 * The cell-change listener does nothing, so board changes reach the outside only through
		 * the states entered after each action.
		 */
		@Override
		protected GamePlayState createHandler()
		{
			this.game = GameBoard.create(this.context)
					.setListener(new GameBoard.Board.BoardListener()
					{
						@Override
						public void onCellChanged(int pos) {}
					})
					.load();
			return this;
		}


		public interface GamePlayListener
		{
			void onResult(GameState state, int exit);
		}
	}



	private GamePlayFactory()
	{
		super();
	}


}
