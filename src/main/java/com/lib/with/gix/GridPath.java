/*
 * Walks from a start cell in one keypad direction until the next step would leave the board.
 * from() refills the shared cells list and returns this, and toList() hands out a copy, so from()
 * must run first.
 */
package com.lib.with.gix;

import java.util.ArrayList;

/**
 * A straight walk over a rows x cols board stored row by row, from a cell to the edge, the
 * start included. Directions as on a keypad: 8 up, 2 down, 4 left, 6 right.
 */
public class GridPath {
    final int rows, cols;
    final ArrayList<Integer> cells = new ArrayList<>();

    GridPath(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static GridPath of(int rows, int cols) { return new GridPath(rows, cols); }

    public GridPath from(int start, int direction) {
        // Any direction other than 2, 4, 6 or 8 leaves both steps at 0, and the loop then stops
        // after adding only the start.
        int dr = direction == 2 ? 1 : direction == 8 ? -1 : 0;
        int dc = direction == 6 ? 1 : direction == 4 ? -1 : 0;
        cells.clear();
        // Example on 3 x 3: start 4 is row 1, col 1, and direction 6 adds 4 and 5; col 3 is off
        // the board, so the walk ends.
        int r = start / cols, c = start % cols;
        do {
            cells.add(r * cols + c);
            r += dr;
            c += dc;
        } while ((dr != 0 || dc != 0) && r >= 0 && r < rows && c >= 0 && c < cols);
        return this;
    }

    public ArrayList<Integer> toList() { return new ArrayList<>(cells); }
}
