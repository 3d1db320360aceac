/*
 * Hands percentage questions to Calc.percent through one eagerly made instance, so the result
 * truncates and a total of 0 gives 0.
 */
package com.lib.with.util;

public class MathHelper {
    static final MathHelper instance = new MathHelper();

    public static MathHelper getInstance() {
        return instance;
    }

    /** How many percent part is of total (0 when total is 0). */
    public int ratio(int total, int part) {
        return Calc.get().percent(total, part);
    }
}
