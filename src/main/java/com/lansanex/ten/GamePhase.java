/*
 * Lists the controller's game phases and gives a helper that checks whether a phase is in a given
 * set.
 */
package com.lansanex.ten;

import java.util.ArrayList;

public enum GamePhase
{
	CREATE,
	START,
	USER,
	RESUME,
	END_RETRY,
	END_NEXT,
	END,
	FAIL,
	CLEAR,
	TIMEOUT;

	/**
	 * Compares by identity; with no candidates the result is false.
	 */
	public static boolean isOneOf(GamePhase current, GamePhase... candidates)
	{
		ArrayList<GamePhase> list = new ArrayList<>();
		for(GamePhase p : candidates) list.add(p);
		for(int i = 0; i < list.size(); i++)
		{
			if(current == list.get(i)) return true;
		}
		return false;
	}
}
