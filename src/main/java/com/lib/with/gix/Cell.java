/*
 * Holds one board cell's position, image name and filled flag, and shows that state on its view
 * only when apply is called; setFilled alone leaves the view as it is. CellView wraps the context
 * and view of the builder passed in, adding a chainable image setter and an entry animation.
 */
package com.lib.with.gix;

import com.lib.with.vtil.ViewHelper;

/** A cell of a rows x cols board, bound to its view; filled cells show the cell's image name. */
public class Cell {
    protected final int rows, cols, row, col;
    protected final String imageName;
    protected final CellView view;
    /**
     * Starts false, so a new cell shows no image once applied.
     */
    boolean filled;

    public Cell(int rows, int cols, int row, int col, String imageName, ViewHelper.ViewBuilder builder) {
        this.rows = rows;
        this.cols = cols;
        this.row = row;
        this.col = col;
        this.imageName = imageName;
        this.view = new CellView(builder);
    }

    public int getRow() { return row; }
    public int getColumn() { return col; }
    public String getImageName() { return imageName; }
    public boolean isFilled() { return filled; }
    public void setFilled(boolean filled) { this.filled = filled; }

    /** Shows the cell's state on its view: the image when filled, none otherwise. */
    public Cell apply() {
        if (filled) view.setImageName(imageName);
        else view.setImageResource(0);
        return this;
    }

    /** The cell's view with the moves a board needs. */
    public static class CellView extends ViewHelper.ViewBuilder {
        /**
         * Takes context and view from the builder, so both handles drive the same view.
         */
        CellView(ViewHelper.ViewBuilder builder) {
            super(builder.getContext(), builder.getView());
        }

        public CellView setImageResource(int res) {
            setImage(res);
            return this;
        }

        /** Flies the view in from (dx, dy) px off its place, turning `turns` rounds on the way. */
        public CellView translate(int dx, int dy, double turns) {
            // Nothing happens without a view.
            if (view == null) return this;
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            // turns counts full rounds: 1.5 starts the view at 540 degrees.
            view.setRotation((float) (turns * 360));
            // Animates offset and rotation back to zero over 600 ms from the values just set, so
            // the view ends in its laid-out place.
            view.animate().translationX(0).translationY(0).rotation(0).setDuration(600).start();
            return this;
        }
    }
}
