/*
 * Scans a path entry by entry: each must lie on the grid and touch the previous one by a side, and
 * the scan stops at the first break.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** How far a list of cells on a rows x cols grid forms an unbroken path of side-touching cells. */
public class PathTrimmer {
    final int rows, cols;

    PathTrimmer(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static PathTrimmer of(int rows, int cols) { return new PathTrimmer(rows, cols); }

    /** Position of the last entry still joined to the first by steps to a neighbour; -1 if none. */
    public int lastValidIndex(ArrayList<Integer> path) {
        if (path == null || path.isEmpty() || path.get(0) < 0 || path.get(0) >= rows * cols) return -1;
        int i = 1;
        while (i < path.size() && path.get(i) >= 0 && path.get(i) < rows * cols
                && Grid.adjacent(cols, path.get(i - 1), path.get(i))) i++;
        // The result is a list position, not a cell: on 3 x 3, path 0, 1, 4, 8 stops at 8 (4 and 8
        // are diagonal) and gives 2; a lone valid cell gives 0.
        return i - 1;
    }
}
