/*
 * Lists the flat indices of one row of a board whose cells are numbered row by row, so cell (r, c)
 * is r * cols + c.
 */
package com.lib.with.gix;

import java.util.ArrayList;

/** The cells of one row of a rows x cols board stored row by row; none for a row off the board. */
public class CellRows {
    final int rows, cols;

    CellRows(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static CellRows of(int rows, int cols) { return new CellRows(rows, cols); }

    public ArrayList<Integer> indicesInRow(int row) {
        ArrayList<Integer> list = new ArrayList<>();
        // A row below 0, or at rows or beyond, gives an empty list and never an error. With rows 2
        // and cols 3, row 1 gives 3, 4, 5.
        if (row < 0 || row >= rows) return list;
        for (int c = 0; c < cols; c++) list.add(row * cols + c);
        return list;
    }
}
