package com.solvetro.alpha;

import android.content.Context;

import com.solvetro.act.ActGame;
import com.solvetro.event.GamePlayFactory;

import java.util.ArrayList;

public abstract class StateController
{
	protected Context context;
	protected GameState state;
	protected boolean inputEnabled;
	protected ActGame.GameSession session;	

	public void close()
	{
		// Unlike requestState and finishClear, this call has no guard, so Close is entered even
		// after the game has ended.
		this.enter(GameState.Close);
	}
	
	/**
	 * @param session the session
	 * @return this controller
	 */
	public StateController setSession(ActGame.GameSession session)
	{
		this.session =  session; 
		return this;
	}
		
	/**
	 * Enters the given state unless the game has already ended.
	 *
	 * @param targetState the target state
	 */
	public void requestState(GameState targetState)
	{
		// Once EndClear, EndFail or Close is reached, further requests are ignored.
		if (this.isEnded() == false) this.enter(targetState);
	}

	/**
	 * Enters EndClear unless the game has already ended.
	 */
	public void finishClear()
	{
		if (this.isEnded() == false) this.enter(GameState.EndClear);
	}

	public void reset()
	{
		// The handler is rebuilt before Create is entered, so whatever reacts to Create sees the
		// new one.
		this.createHandler();
		this.enter(GameState.Create);
	}

	public void begin()
	{
		// If the state is already Start, nothing is entered and listeners are not notified a
		// second time.
		if (this.isState(GameState.Start) == false)
			this.enter(GameState.Start);
	}

	/**
	 * @return the label of the current state
	 */
	public String getStateLabel()
	{
		// state stays null until the first enter or setState, so calling this before then throws.
		return this.state.getLabel();
	}

	/**
	 * @return the state
	 */
	public GameState getState()
	{
		return this.state;
	}

	/**
	 * @param candidate the candidate states
	 * @return true, if the current state is one of the candidates
	 */
	public boolean isState(GameState... candidate)
	{
		ArrayList<GameState> list = new ArrayList<>();

		for (GameState it : candidate)
		{
			list.add(it);
		}

		for (int i = 0; i < list.size(); i++)
		{
			if (this.state == list.get(i))
				return true;
		}

		return false;
	}

	/**
	 * @return true, if the current state is EndClear, EndFail or Close
	 */
	public boolean isEnded()
	{
		return this.state == GameState.EndClear
		|| this.state == GameState.EndFail
		|| this.state == GameState.Close;
	}

	/**
	 * @return true, if input is enabled
	 */
	public boolean isPlaying()
	{
		return this.inputEnabled;
	}

	/**
	 * Sets the state; input is enabled only for states flagged with 1.
	 *
	 * @param newState the new state
	 */
	public void setState(GameState newState)
	{
		this.state = newState;
		
		// Every state change resets the input flag and overrides any earlier setInputEnabled call.
		if (this.state.getFlag() == 1)
		{
			this.inputEnabled = true;
		}
		else
		{
			this.inputEnabled = false;
		}
	}

	/**
	 * @param enabled the enabled
	 */
	public void setInputEnabled(boolean enabled)
	{
		this.inputEnabled = enabled;
	}


	protected StateController(Context c)
	{
		this.context = c;
	}
	
	public abstract GamePlayFactory.GamePlayState enter(GameState targetState);
	protected abstract GamePlayFactory.GamePlayState createHandler();
}
