/*
 * Puts a grid of cells into a frame. create sets up a GridBuilder for the frame and style, and
 * grid or clickGrid makes the cells. The Builder they return hands out Cell wrappers that pair
 * each cell's view with its badge, for per-cell styling.
 */
package com.lib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

/** A group of cells in a frame made from a {@link CellStyle} (see {@link GridBuilder}). */
public class CellGroup {
    private final GridBuilder builder;

    private CellGroup(GridBuilder builder) {
        this.builder = builder;
    }

    public static CellGroup create(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new CellGroup(GridBuilder.create(context, root, frameId, style));
    }

    public Builder grid(int rows, int cols) {
        return new Builder(builder.cells(rows, cols));
    }

    /**
     * The click action is a GridBuilder.CellAction, not the CellAction declared below, which
     * serves only forEach.
     */
    public Builder clickGrid(int rows, int cols, GridBuilder.CellAction action) {
        return new Builder(builder.clickGrid(rows, cols, action));
    }

    public interface CellAction {
        void run(int index, Cell cell);
    }

    public static class Builder {
        private final GridBuilder.Cells grid;
        /**
         * This is the same list object as the grid's views, not a copy, so a change made through
         * either one is seen by both.
         */
        public final ArrayList<ViewBuilder> cells;

        Builder(GridBuilder.Cells grid) {
            this.grid = grid;
            this.cells = grid.views;
        }

        public Cell get(int index) {
            // A new wrapper is built on each call; the index must be valid for both the grid's
            // views and the pane's badges.
            return new Cell(grid.views.get(index), grid.pane.badges.get(index));
        }

        public Builder forEach(CellAction action) {
            // Runs the action once per cell, in index order from 0 to cells.size() - 1.
            for (int i = 0; i < cells.size(); i++) action.run(i, get(i));
            return this;
        }
    }

    /** One cell: its view, and its badge when the style has one. */
    public static class Cell {
        private final ViewBuilder view;
        private final TextView badge;

        Cell(ViewBuilder view, TextView badge) {
            this.view = view;
            this.badge = badge;
        }

        public Cell backgroundName(String name) {
            view.setBackgroundName(name);
            return this;
        }

        /** The cell's image scaled to fit the cell. */
        public Cell fitImage() {
            // The cell view must be a ViewGroup or the cast throws; only its first child is
            // changed, and only when that child is an ImageView.
            View image = ((ViewGroup) view.getView()).getChildAt(0);
            if (image instanceof ImageView) ((ImageView) image).setScaleType(ImageView.ScaleType.FIT_CENTER);
            return this;
        }

        public Cell setImage(int res) {
            view.setImage(res);
            return this;
        }

        /** The cell's word, dark so that it reads on the cell's colour. */
        public Cell setText(String text) {
            view.setText(text).setTextColor(R.color.this_black);
            return this;
        }

        public Cell setBadge(String text) {
            // A cell without a badge ignores the text.
            if (badge != null) badge.setText(text);
            return this;
        }
    }
}
