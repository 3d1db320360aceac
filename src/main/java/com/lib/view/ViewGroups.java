/*
 * Builds grids of cells in a frame through a GridBuilder and returns each one as a Group. A Group
 * hands out a cell's ViewBuilder by its row-major index (row * columns + column), reports the cell
 * count, and can take its views out of the frame again.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

/** A grid of cells in a frame, addressed by index (see {@link GridBuilder}). */
public class ViewGroups {
    private final GridBuilder builder;

    private ViewGroups(GridBuilder builder) {
        this.builder = builder;
    }

    public static ViewGroups create(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new ViewGroups(GridBuilder.create(context, root, frameId, style));
    }

    public Group layout(int rows, int cols) {
        return new Group(builder.cells(rows, cols).pane);
    }

    public static class Group {
        private final GridBuilder.Pane pane;
        public final int rows;
        public final int columns;

        Group(GridBuilder.Pane pane) {
            this.pane = pane;
            this.rows = pane.rows;
            this.columns = pane.cols;
        }

        public ViewBuilder get(int index) {
            // The index must lie in 0..count() - 1; ArrayList.get throws for anything outside that
            // range.
            return pane.views.get(index);
        }

        public int count() {
            return pane.views.size();
        }

        /** Removes the cells from the frame. */
        public void clear() {
            pane.release();
        }
    }
}
