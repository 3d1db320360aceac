/*
 * Adds a GameState and a final-round flag on top of GameController. Subclasses supply setState and
 * initBoard. onGameCreate builds the board before entering Create. clearIfIdle and
 * setStateIfActive change the state only while the game is not in a terminal state (CLEAR, FAIL,
 * TIMEOUT or END). applyState stores a state and sets finalRound from that state's flag.
 */
package com.lansanex.ten;

import android.content.Context;

import java.util.ArrayList;

public abstract class BaseGame extends GameController
{
	protected abstract GameFactory.Game initBoard();

	/**
	 * Moves to CLEAR only while the game is still running; once a terminal state is reached this
	 * does nothing.
	 */
	public void clearIfIdle()
	{
		if(!isIdle()) setState(GameState.CLEAR);
	}

	public String getStateLabel() { return state.getLabel(); }

	public GameState getState() { return state; }

	public boolean isStateOneOf(GameState... candidates)
	{
		ArrayList<GameState> list = new ArrayList<>();
		for(GameState c : candidates) list.add(c);
		for(int i = 0; i < list.size(); i++)
		{
			if(getState() == list.get(i)) return true;
		}
		return false;
	}

	/**
	 * 게임이 종결된 상태(CLEAR/FAIL/TIMEOUT/END)인지 확인.
	 */
	public boolean isIdle()
	{
		return getState() == GameState.CLEAR || getState() == GameState.FAIL
			  || getState() == GameState.TIMEOUT || getState() == GameState.END;
	}

	public boolean isFinalRound() { return finalRound; }

	public void applyState(GameState state)
	{
		this.state = state;
		// Among the GameState constants only UserInput has flag 1, so finalRound is true exactly
		// while UserInput is applied.
		if(state.getFlag() == 1)
			finalRound = true;
		else
			finalRound = false;
	}

	public void setFinalRound(boolean b)
	{
		finalRound = b;
	}

	protected GameState state;

	protected boolean finalRound;

	@Override public void onGameCreate()
	{
		initBoard();
		setState(GameState.Create);
	}

	@Override public void onGameStart()
	{
		// The check keeps a repeated start from calling setState again while the state is already
		// Start.
		if(!isStateOneOf(GameState.Start)) setState(GameState.Start);
	}

	public void end()
	{
		setState(GameState.END);
	}

	protected ActTen.Controller activity;

	protected BaseGame(Context context)
	{
		super(context);
	}

	public BaseGame attach(ActTen.Controller p)
	{
		activity = p;
		return this;
	}

	/** 게임이 종결되지 않았을 때만 상태를 설정 */
	public void setStateIfActive(GameState st)
	{
		if(!isIdle()) setState(st);
	}

	public abstract GameFactory.Game setState(GameState st);
}
