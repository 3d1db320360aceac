/*
 * Converts between row-major indexes and (row, column) pairs for a fixed row width, and lists
 * whole rows, columns and neighbours. Each group of methods funnels into one worker (cellIndex,
 * indexAt with a limit, getRow, getColumn or getLine), so changing the worker changes all of its
 * aliases. The subclass chain lets one instance be held as any nested type; width is fixed per
 * instance, while the static helpers take their own sizes.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Index arithmetic on a grid stored row by row, {@code width} cells per row:
 * index = row * width + column. The nested names are the same object under the names callers
 * declare it with; every factory returns the innermost one.
 */
public class Grid {
    final int width;

    Grid(int width) {
        this.width = width;
    }

    /**
     * No level adds behaviour; the constructor chain only carries the width down to Grid.
     */
    public static class Index extends Grid { Index(int w) { super(w); } }
    public static class Layout extends Index { Layout(int w) { super(w); } }
    public static class Lookup extends Layout { Lookup(int w) { super(w); } }
    public static class Table extends Lookup { Table(int w) { super(w); } }
    public static class Board extends Table { Board(int w) { super(w); } }

    /**
     * All three factories give the same thing: a Board, which is every nested type at once.
     */
    public static Board of(int width) { return new Board(width); }
    public static Board create(int width) { return new Board(width); }
    public static Board forLevel(int width) { return new Board(width); }

    // ---- (row, column) -> index
    public int cellIndex(int row, int col) { return row * width + col; }
    /**
     * Example with width 4: row 2, column 1 gives 2 * 4 + 1 = 9. Nothing is range-checked, so
     * column 4 of row 0 lands on index 4, the first cell of row 1.
     */
    public int indexAt(int row, int col) { return cellIndex(row, col); }
    public int indexOf(int row, int col) { return cellIndex(row, col); }
    public int valueAt(int row, int col) { return cellIndex(row, col); }
    public int slotOf(int row, int col) { return cellIndex(row, col); }
    /** Column first: getIndex(column, row). */
    public int getIndex(int col, int row) { return cellIndex(row, col); }
    /** x is the row-major coordinate (index / width), y the one inside a row. */
    public int toIndex(int x, int y) { return cellIndex(x, y); }

    /** -1 when col lies outside 0..limit-1. */
    public int indexAt(int row, int col, int limit) { return col >= 0 && col < limit ? cellIndex(row, col) : -1; }
    /**
     * Only the column is checked, not the row: with width 4 and limit 4, row 1 column -1 gives -1
     * instead of wrapping back to index 3 at the end of row 0.
     */
    public int safeCellIndex(int row, int col, int limit) { return indexAt(row, col, limit); }
    public int neighbourIndex(int row, int col, int limit) { return indexAt(row, col, limit); }
    public int cellIndexInRange(int row, int col, int limit) { return indexAt(row, col, limit); }
    public int findSlot(int row, int col, int limit) { return indexAt(row, col, limit); }

    // ---- index -> row
    public int getRow(int index) { return index / width; }
    /**
     * Integer division, so with width 4 index 9 is in row 2.
     */
    public int rowOf(int index) { return getRow(index); }
    public int toX(int index) { return getRow(index); }
    /** Row 0 holds the fixed (street) cells, type 0. */
    public int getCellType(int index) { return getRow(index); }
    public int getMarker(int value) { return getRow(value); }
    public int cellIndex(int index) { return getRow(index); }

    // ---- index -> column; a negative index (not found) stays -1
    public int getColumn(int index) { return index < 0 ? -1 : index % width; }
    /**
     * With width 4, index 9 is column 1; any negative index gives -1, so a failed lookup stays
     * recognisable.
     */
    public int columnOf(int index) { return getColumn(index); }
    public int toY(int index) { return getColumn(index); }
    public int getIndex(int value) { return getColumn(value); }
    public int positionOf(int index) { return getColumn(index); }
    public int rankOf(int index) { return getColumn(index); }

    // ---- whole rows
    public ArrayList<Integer> getLine(int row) {
        // Gives width indexes counting up from row * width, in a new list each call.
        ArrayList<Integer> list = new ArrayList<>();
        for (int c = 0; c < width; c++) list.add(cellIndex(row, c));
        return list;
    }
    public ArrayList<Integer> groupIndexes(int row) { return getLine(row); }
    public ArrayList<Integer> rowIndices(int row) { return getLine(row); }
    public ArrayList<Integer> indicesOf(int row) { return getLine(row); }
    public ArrayList<Integer> slotsOf(int row) { return getLine(row); }
    public ArrayList<Integer> getCandidateIndexes(int row) { return getLine(row); }
    /** The cells sharing the row of index, itself included. */
    public ArrayList<Integer> getChoiceIndexes(int index) { return getLine(getRow(index)); }

    /** The cells of the column holding index, top to bottom, over the given row count. */
    public ArrayList<Integer> column(int rows, int index) {
        // With width 4, rows 3 and index 6 (column 2) the result is 2, 6, 10: rows sets the
        // length, width the step.
        ArrayList<Integer> list = new ArrayList<>();
        for (int r = 0; r < rows; r++) list.add(cellIndex(r, getColumn(index)));
        return list;
    }

    /** Orthogonal neighbours of index on a rows x cols grid: up, right, down, left. */
    static ArrayList<Integer> neighbors(int rows, int cols, int index) {
        // Example on 3 x 3: index 4 gives 1, 5, 7, 3, and corner 0 gives only 1 and 3. The index
        // itself is not range-checked.
        ArrayList<Integer> list = new ArrayList<>();
        int r = index / cols, c = index % cols;
        if (r > 0) list.add(index - cols);
        if (c < cols - 1) list.add(index + 1);
        if (r < rows - 1) list.add(index + cols);
        if (c > 0) list.add(index - 1);
        return list;
    }

    /**
     * True for a step of one inside one row or a step of a whole row. With cols 4, 3 and 4 differ
     * by one but sit in rows 0 and 1, so false; 2 and 6 are true. Bounds are left to the caller,
     * as PathTrimmer does.
     */
    static boolean adjacent(int cols, int a, int b) {
        return (Math.abs(a - b) == 1 && a / cols == b / cols) || Math.abs(a - b) == cols;
    }
}
