package com.lansanex.diff;

/**
 * DiffState: States of the difference-finding puzzle lifecycle.
 */
public enum DiffState {

    CREATE,
    START,
    USER,
    RESUME,
    END,
    FAIL,
    CLEAR,
    TIMEOUT,
    END_RETRY,
    END_NEXT;

    /**
     * Checks if the current state matches any of the provided targets
     * @param current The current state
     * @param targets Vararg target states to check against
     * @return true if current state matches any target
     */
    public static boolean isAnyOf(DiffState current, DiffState... targets) {
        // With no targets this returns false. A null current matches only a null target.
        for (DiffState t : targets) {
            if (current == t) {
                return true;
            }
        }
        return false;
    }
}
