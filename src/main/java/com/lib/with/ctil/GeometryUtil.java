/*
 * Adds the row distance to the column distance, which is 1 only for side neighbours: diagonals
 * give 2 and the same cell gives 0.
 */
package com.lib.with.ctil;

/** Whether another (row, column) cell touches this one by a side. */
public class GeometryUtil {
    final int row, col;

    GeometryUtil(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public static GeometryUtil of(int row, int col) { return new GeometryUtil(row, col); }

    public boolean isAdjacent(int row2, int col2) {
        return Math.abs(row - row2) + Math.abs(col - col2) == 1;
    }
}
