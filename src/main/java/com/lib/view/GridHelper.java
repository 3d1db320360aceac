/*
 * Builds a rows-by-columns grid of cells in a frame through a GridBuilder. It hands back a Grid
 * holding the cells' ViewBuilders in row-major order, plus release to detach that grid's views
 * from the frame.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/** A grid of cells in a frame (see {@link GridBuilder}). */
public class GridHelper {
    private final GridBuilder builder;

    private GridHelper(GridBuilder builder) {
        this.builder = builder;
    }

    public static GridHelper create(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new GridHelper(GridBuilder.create(context, root, frameId, style));
    }

    public Grid build(int rows, int cols) {
        return new Grid(builder.cells(rows, cols));
    }

    public static class Grid {
        private final GridBuilder.Cells grid;
        /**
         * Shares the list with the underlying Cells, so it holds the same ViewBuilders.
         */
        public final ArrayList<ViewBuilder> cells;

        Grid(GridBuilder.Cells grid) {
            this.grid = grid;
            this.cells = grid.views;
        }

        /** Removes the cells from the frame. */
        public void release() {
            grid.pane.release();
        }
    }
}
