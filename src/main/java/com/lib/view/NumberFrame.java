/*
 * Builds one row with a cell per number in a range and hands each cell its number rather than its
 * index. The range must be set before forEach; the defaults, from 0 and to -1, give zero cells.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

/** One cell per number of a range, in a row in a frame (e.g. one digit image per cell). */
public class NumberFrame {
    private final GridBuilder builder;
    private int from;
    private int to = -1;

    private NumberFrame(GridBuilder builder) {
        this.builder = builder;
    }

    public static NumberFrame create(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new NumberFrame(GridBuilder.create(context, root, frameId, style));
    }

    /** The numbers from..to, both included. */
    public NumberFrame setRange(int from, int to) {
        this.from = from;
        this.to = to;
        return this;
    }

    /** Makes the cells and hands each its number. */
    public Frame forEach(GridBuilder.CellAction action) {
        // The count is inclusive: from 3 to 7 gives 7 - 3 + 1 = 5 cells, and a reversed range is
        // clamped to 0 cells.
        GridBuilder.Cells cells = builder.cells(1, Math.max(0, to - from + 1));
        for (int i = 0; i < cells.views.size(); i++) action.run(from + i, cells.views.get(i));
        // The Frame keeps only the pane, which it needs for release.
        return new Frame(cells.pane);
    }

    public static class Frame {
        private final GridBuilder.Pane pane;

        Frame(GridBuilder.Pane pane) {
            this.pane = pane;
        }

        /** Removes the cells from the frame. */
        public void release() {
            pane.release();
        }
    }
}
