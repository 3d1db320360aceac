/*
 * Game is the concrete BaseGame. setState applies the state and then reports it, with code 0, to
 * at most one StateListener. attach stores the listener and runs begin, which calls prepare to
 * copy the record from keyNamer into the controller fields. The controller is attached after that.
 * initBoard runs prepare again and loads a MergeGame board. stage starts at startLives and is
 * later rewritten from the board's highest value or from a score. Most other methods forward to
 * GameController and return this for chaining.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.with.util.DelayUtil;
import com.lib.with.util.LevelCalc;
import com.lib.with.util.StrUtil;

public class GameFactory
{
	public static final int MAX_ROUNDS = 5;

	private GameFactory()
	{
	}

	public static Game create(Context context) { return new Game(context); }

	public static class Game extends BaseGame
	{
		MergeGame.Board board;
		/**
		 * Copied into stage by prepare, and subtracted from stage in clampLives.
		 */
		int startLives = 7;

		public interface StateListener
		{
			void onStateChanged(GameState state, int code);
		}

		private void notifyListener(GameState state, int code)
		{
			if(listener != null) listener.onStateChanged(state, code);
		}

		StateListener listener;

		private void runAfterDelay(GameState state)
		{
			setState(state);
		}
		@Override public Game setState(GameState state)
		{
			applyState(state);
			notifyListener(state, 0);
			return this;
		}

		public Game start()
		{
			showDialog();
			return this;
		}

		public Game attach(ActTen.Controller act, StateListener l)
		{
			// The listener is stored before begin runs, so it is already in place for any later
			// setState.
			listener = l;
			begin();
			attach(act);
			return this;
		}

		/** setStage(int, GamePhase, double) 래퍼 */
		public Game scheduleState(int level, GamePhase phase, double delay)
		{
			setStage(level, phase, delay);
			return this;
		}

		/** setPhase(GamePhase) 래퍼 */
		public Game setPhaseChecked(GamePhase phase)
		{
			setPhase(phase);
			return this;
		}

		/** setCreatePhase(GamePhase, double) 래퍼 */
		public Game schedulePhaseChecked(GamePhase phase, double delay)
		{
			setCreatePhase(phase, delay);
			return this;
		}

		/** resume() 래퍼 */
		public Game resumeGame()
		{
			super.resume();
			return this;
		}


		/** 특정 상태로 전환(delay) */
		public Game setStateDelayed(GameState st, double delay)
		{
			// Returns right away; setState runs later when DelayUtil fires the post.
			DelayUtil.post(delay, () -> runAfterDelay(st));
			return this;
		}

		public void onTapNext()
		{
			// The stage is the highest value on the board.
			stage = board.getMaxValue();
			// stage is updated even when the game is idle, but the state changes only while it is
			// active: a stuck board moves to CLEAR, otherwise to UserInput.
			if(!isIdle())
				setState(board.isStuck() ? GameState.CLEAR : GameState.UserInput);
		}

		public void onUserTurn()
		{
			// Moves to UserInput only when checkChains reports true; otherwise the state is left
			// as it is.
			if(board.checkChains()) setState(GameState.UserInput);
		}

		public Game restart()
		{
			reset();
			return this;
		}

		@Override protected Game initBoard()
		{
			prepare();
			board = MergeGame.create(context).setListener(new MergeGame.Board.BoardEventListener()
			{
				@Override
				public void onEvent(GameState state) {
				}
			}).load(this);
			return this;
		}

		public Game(Context context) { super(context); }

		public void resetCells(int kind)
		{
			// Each tile's kind, index and extra go back to 0, and its row, width and height are
			// set to 0.
			for(int i = 0; i < board.getTiles().size(); i++)
			{
				board.getTiles().get(i).resetKind();
				board.getTiles().get(i).resetIndex();
				board.getTiles().get(i).resetExtra();
				board.getTiles().get(i).setRow(0);
				board.getTiles().get(i).setWidth(0);
				board.getTiles().get(i).setHeight(0);

			}
		}

		/** 리플레이 보드 초기화 */
		public Game refreshBoard()
		{
			clearView();
			return this;
		}

		public String getCaption(int phaseId)
		{
			// The result ends with "1_" and the phase id, so phaseId 3 gives a caption ending in
			// "1_3".
			return StrUtil.of(score.getKey()).cut(1) + "1_" + phaseId;
		}

		public int getScoreLimit()
		{
			return LevelCalc.getInstance().calc(INIT_SPEED_TIME, stage);
		}

		public int clampLives(int padding)
		{
			// v is stage minus startLives. If v is above padding, padding - 1 is returned. For
			// example, stage 20 with padding 10 gives v = 13 and returns 9, while stage 12 returns
			// 5. A stage below 7 gives a negative result.
			int v = stage - startLives;
			return v > padding ? padding - 1 : v;
		}

		public MergeGame.Board getBoard() { return board; }

		public Game setAutoPlay(boolean b)
		{
			return this;
		}

		// --------------------------------------------------
		// prepare
		// --------------------------------------------------

		@Override public void prepare()
		{
			score = keyNamer.getRecord();
			requiredTurn = score.getRequiredTurn();
			gridSize = score.getRows();
			cols = score.getCols();
			title = score.getKey();
			subtitle = score.getWord();
			level = score.getLevel();

			// Set after the record fields are copied, so each prepare restarts stage at
			// startLives.
			stage = startLives;
			extraScore = 0;
		}

		public void updateScore(int newScore)
		{
			// stage becomes 68 - newScore, clamped to the range 1 to 100. For example, 10 gives
			// 58, 80 gives -12 and becomes 1, and -40 gives 108 and becomes 100.
			stage = INIT_SPEED_TIME - newScore + 50;
			if(stage > 100) stage = 100;
			if(stage <= 0) stage = 1;
		}
	}
}
