/*
 * Lists the states of a game round, with isAnyOf testing one state against several.
 */
package com.lansanex.dot;

public enum GameState {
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
     * Compares by identity, as enums allow; an empty candidate list gives false.
     */
    public static boolean isAnyOf(GameState state, GameState... states) {
        for (GameState candidate : states) {
            if (state == candidate) {
                return true;
            }
        }
        return false;
    }
}
