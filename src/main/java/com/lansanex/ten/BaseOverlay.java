/*
 * Shows a GameState's label, or a formatted version of it, through a TextTyping animation. On each
 * typing progress callback it runs applyState, which records the state and may call the onEnter
 * and onExit hooks.
 */
package com.lansanex.ten;

import android.content.Context;

public abstract class BaseOverlay
{
	abstract public void onEnter();
	abstract public void onExit();
	private static final int CHAR_DELAY_MS = 60;

	public boolean requestStateIf(boolean condition, GameState state)
	{
		if(condition)
		{
			showState(state);
			return true;
		}
		return false;
	}

	public boolean requestTextIf(boolean condition, GameState state, String text)
	{
		if(condition)
		{
			showFormattedText(state, text);
			return true;
		}
		return false;
	}

	/**
	 * initView runs onEnter, and start runs onExit. Both may run on one call, in that order.
	 */
	public void applyState(final GameState state, boolean initView, int millSec, boolean start)
	{
		this.state = state;
		if(initView) onEnter();
		if(start) onExit();
	}

	public void moveTo(GameState state)
	{
		applyState(state, true, 0, false);
	}


	public void showState(final GameState state)
	{
		showText(state, state.getLabel());
	}

	public void showText(final GameState state, String text)
	{
		// typing must be set before this call, either through setTyping or the TextTyping
		// constructor; the Context constructor does not set it.
		typing.setCharDelay(CHAR_DELAY_MS).start(state.getWeight(), text, state.getLevel(), state.getRatio(), new TextTyping.OnTypingListener()
		{
			@Override
			public void onTypingProgress(int progress, boolean executePendingOnce)
			{
				applyState(state, false, progress, executePendingOnce);

			}
		});
	}

	public void showFormattedText(final GameState state, String text)
	{
		// Every "##" in the label is replaced, so a label "Score ##" with text "12" types "Score
		// 12".
		showText(state, state.getLabel().replace("##", text));
	}

	public GameState state;
	public GameState lastState;
	public Context context;

	public BaseOverlay(Context c)
	{
		context = c;
	}

	public TextTyping typing;

	public void setTyping(TextTyping t)
	{
		typing = t;
	}

	public BaseOverlay(TextTyping t)
	{
		typing = t;
	}
}
