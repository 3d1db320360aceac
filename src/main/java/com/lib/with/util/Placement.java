/*
 * Offset sets the x and y of a Positions.Position, whose fields it can reach because both are in
 * this package.
 */
package com.lib.with.util;

public class Placement {
    /** A position given as horizontal and vertical offsets. */
    public static class Offset extends Positions.Position {
        public void setHorizontal(int x) {
            this.x = x;
        }

        public void setVertical(int y) {
            this.y = y;
        }
    }
}
