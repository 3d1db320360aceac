/*
 * Enumerates the game's states and checks whether one state is identical to any state in a given
 * list.
 */
package com.lansanex.puzzle;

import java.util.ArrayList;

public enum GameState
{
	CREATE, START, USER, RESUME, END_RETRY, END_NEXT, END, FAIL, CLEAR, TIMEOUT;
	
	public static boolean isAnyOf(GameState t, GameState... s)
	{
		ArrayList<GameState> l = new ArrayList<GameState>();
		
		for(GameState w:s)
		{
			l.add(w);
		}
		
		for(int i =0; i < l.size(); i++)
		{
			if(t == l.get(i))
			{
				return true;
			}
		}
		return false;
	}
}
