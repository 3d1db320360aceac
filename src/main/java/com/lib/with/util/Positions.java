/*
 * Position holds x and y, both 0 until a subclass in this package sets them.
 */
package com.lib.with.util;

public class Positions {
    /** A point in pixels. */
    public static class Position {
        int x;
        int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
