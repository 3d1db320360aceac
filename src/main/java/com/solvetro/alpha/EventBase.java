/*
 * Base for listeners of play states. Subclasses supply onStart and onStop, while the base keeps
 * the latest state and the log name for them to use.
 */
package com.solvetro.alpha;

import android.content.Context;

import com.lib.with.util.LogUtil;

/**
 * Receives the play states and hands each one on: onStateChanged enters a state, onEvent runs
 * onStart/onStop, and isTriggered tells whether the state is passed on.
 */
public abstract class EventBase
{
	protected Context context;
	protected GameState state;
	protected String eventInfo;

	public EventBase(Context c)
	{
		this.context = c;
	}

	public abstract void onStart();
	public abstract void onStop();

	/**
	 * @param info the name the session's states are logged under
	 */
	public void setEventInfo(String info)
	{
		this.eventInfo = info;
	}

	public void onEvent(GameState current, boolean isStart, int index, boolean isEnd)
	{
		// The state is stored before either hook runs, so both can read it. index is not used
		// here, and with both flags true onStart runs before onStop.
		this.state = current;
		if (isStart) onStart();
		if (isEnd) onStop();
	}

	/**
	 * Passes the state on when the condition holds, logging it under the event info.
	 */
	public boolean isTriggered(boolean condition, GameState current)
	{
		// Nothing is logged when condition is false; eventInfo is whatever setEventInfo last set,
		// and null before that.
		if (condition) LogUtil.log(eventInfo, current.getLabel());
		return condition;
	}

	public void onStateChanged(GameState current)
	{
		// Entering a state only starts it: isStart true, isEnd false, index 0.
		this.onEvent(current, true, 0, false);
	}
}
