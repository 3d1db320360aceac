package com.lansanex.dot;

import java.util.ArrayList;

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
     * Enum constants are compared by identity. With no candidates the result is false.
     */
    public static boolean isAnyOf(com.lansanex.dot.GameState state, com.lansanex.dot.GameState... states) {
        ArrayList<com.lansanex.dot.GameState> stateList = new ArrayList<>();
        for (com.lansanex.dot.GameState candidate : states) {
            stateList.add(candidate);
        }
        for (int i = 0; i < stateList.size(); i++) {
            if (state == stateList.get(i)) {
                return true;
            }
        }
        return false;
    }
}
