/*
 * Delegates every call to a Grid whose width is the board size, so rows and columns use the same
 * index arithmetic; with size 3, getLinked(5) gives 3, 4, 5 and getIndex(1, 2) gives 5.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** A size x size board stored row by row; works through {@link Grid}. */
public class Grid_Square {
    final Grid grid;

    Grid_Square(int size) {
        grid = Grid.of(size);
    }

    public static Grid_Square of(int size) { return new Grid_Square(size); }

    public int getRow(int index) { return grid.getRow(index); }
    public int getColumn(int index) { return grid.getColumn(index); }
    public int getIndex(int row, int col) { return grid.cellIndex(row, col); }
    /** The cells of the row holding index, itself included. */
    public ArrayList<Integer> getLinked(int index) { return grid.getChoiceIndexes(index); }
    /** The cells of one row. */
    public ArrayList<Integer> getPool(int row) { return grid.getLine(row); }
}
