/*
 * Creates grids of cells through a GridBuilder set up with a CellSize. It returns a Grid that
 * exposes the cells' ViewBuilders in row-major order, can run an action over each cell, and can
 * take its box out of the frame again.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/** A grid of cells in a frame (see {@link GridBuilder}), sized by a {@link CellSize}. */
public class GridFrame {
    private final GridBuilder builder;

    private GridFrame(GridBuilder builder) {
        this.builder = builder;
    }

    public static GridFrame create(Context context, ViewGroup root, int frameId, CellSize size) {
        return new GridFrame(GridBuilder.create(context, root, frameId, size));
    }

    public Grid build(int rows, int cols) {
        return new Grid(builder.cells(rows, cols));
    }

    public static class Grid {
        private final GridBuilder.Cells grid;
        public final ArrayList<ViewBuilder> cells;

        Grid(GridBuilder.Cells grid) {
            this.grid = grid;
            // Shares the Cells' own list, so both see the same ViewBuilders.
            this.cells = grid.views;
        }

        public Grid forEach(GridBuilder.CellAction action) {
            grid.forEach(action);
            return this;
        }

        /** Removes the cells from the frame. */
        public void clear() {
            // Only this grid's box is removed; other grids built into the same frame stay.
            grid.pane.release();
        }
    }
}
