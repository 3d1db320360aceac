/*
 * Position sets the x and y it inherits from Positions.Position through setX and setY.
 */
package com.lib.with.util;

public class PopupUtil {
    /** Where a popup goes. */
    public static class Position extends Positions.Position {
        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
