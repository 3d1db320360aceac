/*
 * Runs one game session as a series of GameState changes. startGame works only while state is
 * null, then prepares, starts the end screen timing and enters CREATE. changeState stops accepting
 * changes once END is reached, skips side effects when the same non-RESUME state is set again, and
 * turns END_RETRY or END_NEXT into endGame, which shows the end dialog, records progress on
 * success and sets END. Buttons on the end screen come back through handleAction.
 */
package com.lansanex.puzzle;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.with.util.ContextAction;
import com.lib.with.util.DelayUtil;
import com.lib.with.util.LogUtil;
import com.lib.with.util.TaskUtil;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

public class OrdGameController
{
	public String userKey;

	public OrdGame handler;

	/**
	 * Shown as the level label when startGame begins the end screen.
	 */
	public int counter;

	public GameState state;

	public OrdPicker gameRecorder;

	public static int BASE_SCORE = 100;

	public int score;

	public BestScoreView bestScoreView;
	
	public OrdDbManager.OrdEntity entity;

	public int stage;
	
	public int rowCount;
	
	public int colCount;
	
	public int playId;
	
	public String levelKey;

	EndScreen endScreen;
	
	public DialogFactory.TextDialog listener;

	public void enterStage(int stage, GameState gameState)
	{
		this.stage = stage;

		changeState(gameState);
	}

	public void showResult()
	{
		new AreaController(context, handler.getProjectName()).show();
	}

	/**
	 * The stage is stored at once; only the state change waits for the delay.
	 */
	public void enterStageAfter(int stage, GameState gameState, double delay)
	{
		this.stage = stage;
		TaskUtil.after(delay).then(
		  () -> delayedSetState(gameState)
		  );
	}

	public void changeState(GameState s)
	{
		if(GameState.END == state)
		{
			return;
		}
		
		// Re-entering the same state is ignored, except for RESUME
		boolean stay = s != GameState.RESUME && state == s;

		state = s;

		if(AdsManager.proUser)
		LogUtil.d(s.toString());

		if(!stay)
		{
			handleEndTransition();
		}

	}
	
	public void changeStateAfter(GameState s, double delay)
	{
		DelayUtil.post(delay, () -> deferredSetState(s));
	}

	public void resume()
	{
		changeState(GameState.RESUME);
	}

	private void deferredSetState(GameState s)
	{
		changeState(s);
	}

	private void delayedSetState(GameState s)
	{
		changeState(s);
	}

	protected void handleEndTransition()
	{
		if(isInState(GameState.END_RETRY, GameState.END_NEXT))
		{
			endGame(this.isInState(GameState.END_NEXT));
		}
	}

	Context context;

	protected OrdGameController(Context context)
	{
		this.context = context;
		this.handler = new OrdGame(this.context);

		endScreen = new EndScreen(context, handler.getProjectName()).setBackListener((n) -> handleAction(context, n));
		this.gameRecorder = new OrdPicker(context, handler.getProjectName());
		bestScoreView = new BestScoreView(context);
	}

	public boolean startGame()
	{
		if(this.state != null)
		{
			return false;
		}
		
		this.prepare();

		this.endScreen.resetTime().beginStage(this.userKey, "Lv." + counter, "");

		changeState(GameState.CREATE);
		
		return true;
	}

	public int getStage()
	{
		return stage;
	}

	public void prepare()
	{
	}

	public void onGameStart()
	{
	}

	public boolean isInState(GameState... s)
	{
		return GameState.isAnyOf(state, s);
	}

	/**
	 * END blocks further changes, so state is nulled afterwards to let startGame pass its guard.
	 */
	public void restart()
	{
		changeState(GameState.END);
		state = null;
		this.startGame();
	}

	/**
	 * Codes 0 and 1 restart, with 1 advancing first; 2 runs the context action; 3 returns to
	 * START; other codes do nothing.
	 */
	private Unit handleAction(Context context, Integer n)
	{
		if(n == 0 || n == 1)
		{
			if(n == 1)
			{
				handler.advance();
			}
			restart();
		}
		else if(n == 2)
		{
			ContextAction.of(context).run();
		}
		else if(n == 3)
		{
			changeState(GameState.START);
		}
		
		
		return null;
	}

	public void onGameEnd()
	{
	}

	/**
	 * entity must be set before this runs; the first-score flag is read before a success
	 * overwrites the score with recordProgress's result.
	 */
	public void endGame(boolean succeed)
	{
		MediaController.with(context).stop();
		
		endScreen.startGame(this.gameRecorder.getLimit(), getStage(), succeed, entity.getScore() == 0, false).showEndDialog();
		
		if(succeed)
		{
			this.entity.setScore(handler.recordProgress(getStage()));
		}
		
		changeState(GameState.END);
	}

	public void release()
	{
		this.endScreen.reset();
	}
}
