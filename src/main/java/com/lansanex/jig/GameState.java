/*
 * Lists the game's states and offers a test for whether a state is one of a given set.
 */
package com.lansanex.jig;

import java.util.ArrayList;

public enum GameState {

    CREATE, START, USER, RESUME,
    END, FAIL, CLEAR, TIMEOUT,
    END_RETRY, END_NEXT;

    /**
     * Copies the arguments into a list, then compares each one by identity; an empty argument list
     * returns false.
     */
    public static boolean isOneOf(GameState state, GameState... states) {
        ArrayList<GameState> list = new ArrayList<GameState>();
        for (GameState s : states) {
            list.add(s);
        }
        for (int i = 0; i < list.size(); ++i) {
            GameState s = list.get(i);
            if (state == s) {
                return true;
            }
        }
        return false;
    }

}
