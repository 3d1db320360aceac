/*
 * Formats a rows x cols grid as text and logs each row at debug level under one tag, either as the
 * cell indexes or as the values of a list laid out row by row.
 */
package com.lib.with.ctil;

import android.util.Log;

import java.util.List;

/** Writes a list to the debug log as rows x cols, one log line per row. */
public class GridPrinter {
    static final String TAG = "GridPrinter";
    final int rows, cols;

    GridPrinter(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static GridPrinter create(int rows, int cols) { return new GridPrinter(rows, cols); }
    public static GridPrinter of(int rows, int cols) { return new GridPrinter(rows, cols); }

    /** Prints the cell indexes. */
    public void print() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < rows; r++) {
            sb.setLength(0);
            // Each index is right-aligned in four characters, so with cols 3, row 1 logs as "   3
            // 4   5".
            for (int c = 0; c < cols; c++) sb.append(String.format("%4d", r * cols + c));
            Log.d(TAG, sb.toString());
        }
    }

    public void print(List<?> values) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < rows; r++) {
            sb.setLength(0);
            for (int c = 0; c < cols; c++) {
                int i = r * cols + c;
                // Cells past the list's end log as empty, and items past rows * cols are never
                // logged; cells are joined by " | ".
                sb.append(c == 0 ? "" : " | ").append(i < values.size() ? values.get(i) : "");
            }
            Log.d(TAG, sb.toString());
        }
    }
}
