/*
 * Works out the side length of a near-square grid for a cell count.
 */
package com.lib.with.util;

public class SquareMath {
    static final SquareMath instance = new SquareMath();

    public static SquareMath getInstance() {
        return instance;
    }

    /** The side of a square holding count cells. */
    public int side(int count) {
        // Rounds to the nearest whole number, not up: 10 gives 3 and 13 gives 4.
        return (int) Math.round(Math.sqrt(count));
    }
}
