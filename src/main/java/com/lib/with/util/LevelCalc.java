/*
 * Scales a base value by level, through one shared instance made on first use.
 */
package com.lib.with.util;

public class LevelCalc {
    private static LevelCalc instance;

    public static LevelCalc getInstance() {
        if (instance == null) instance = new LevelCalc();
        return instance;
    }

    /** The limit for a level: the base value once per level. */
    public int calc(int base, int level) {
        // Level 0 gives 0; base 5 at level 3 gives 15.
        return base * level;
    }
}
