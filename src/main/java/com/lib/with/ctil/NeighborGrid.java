/*
 * Keeps the grid size so callers ask only by index; neighbours come from Grid.neighbors in the
 * order up, right, down, left, with off-grid cells left out.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** Orthogonal neighbours on a rows x cols grid stored row by row. */
public class NeighborGrid {
    final int rows, cols;

    NeighborGrid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static NeighborGrid of(int rows, int cols) { return new NeighborGrid(rows, cols); }

    public ArrayList<Integer> neighborsOf(int index) { return Grid.neighbors(rows, cols, index); }
}
