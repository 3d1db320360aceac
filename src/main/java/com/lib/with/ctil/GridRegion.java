/*
 * Tracks the smallest box holding a set of grid cells and maps indexes inside that box back to
 * grid indexes. Cells are fed in one at a time through add; the getters and toGridIndex read the
 * box as it stands.
 */
package com.lib.with.ctil;

/**
 * Bounding box of cells on a rows x cols grid stored row by row. The box is measured with
 * {@link Grid#toX}/{@link Grid#toY}: left/width along x (index / cols), top/height along y
 * (index % cols); a box index is x * height + y, as {@code Grid.of(height).toIndex}.
 */
public class GridRegion {

    public static Bounds create(int rows, int cols) { return new Bounds(cols); }

    public static class Bounds {
        final int cols;
        /**
         * maxX and maxY stay -1 until the first add, which the getters read as an empty box of
         * size 0 at 0, 0.
         */
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;

        Bounds(int cols) {
            this.cols = cols;
        }

        /** Widens the box to hold the grid cell at index. */
        public Bounds add(int index) {
            Grid g = Grid.of(cols);
            minX = Math.min(minX, g.toX(index));
            maxX = Math.max(maxX, g.toX(index));
            minY = Math.min(minY, g.toY(index));
            maxY = Math.max(maxY, g.toY(index));
            return this;
        }

        public int getLeft() { return maxX < 0 ? 0 : minX; }
        public int getTop() { return maxY < 0 ? 0 : minY; }
        public int getWidth() { return maxX < 0 ? 0 : maxX - minX + 1; }
        public int getHeight() { return maxY < 0 ? 0 : maxY - minY + 1; }

        /** Box index back to the grid index. */
        public int toGridIndex(int index) {
            // Example with cols 5 after adding 7 (x 1, y 2) and 13 (x 2, y 3): left 1, top 2,
            // height 2; box index 3 is x 1, y 1, so grid x 2, y 3, which is 2 * 5 + 3 = 13.
            Grid box = Grid.of(getHeight());
            return Grid.of(cols).toIndex(getLeft() + box.toX(index), getTop() + box.toY(index));
        }
    }
}
