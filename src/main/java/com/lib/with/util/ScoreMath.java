/*
 * Gives percent helpers through one shared instance; both methods pass their arguments straight to
 * the shared Calc instance and return its answer unchanged.
 */
package com.lib.with.util;

public class ScoreMath {
    static final ScoreMath instance = new ScoreMath();

    public static ScoreMath get() {
        return instance;
    }

    /** How many percent of total the value has reached. */
    public int elapsed(int total, int value) {
        return Calc.get().percent(total, value);
    }

    /** percent percent of base. */
    public int scale(int base, int percent) {
        return Calc.get().portion(base, percent);
    }
}
