/*
 * Provides the touch layer over the number board: it turns the board's tiles into touch targets
 * and forwards each stroke from ViewTouchCross to one registered listener. Sizes are scaled once
 * in the constructor. bindState or bindCells then loads the targets, each clearing the previous
 * ones first.
 */
package com.lansanex.ten;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.vtil.DimenUtil;
import com.mcu.game.einstein.free.R;
import com.lansanex.ten.GameFactory.Game;

import java.util.ArrayList;

public class TouchBoardFactory {
    public static TouchBoardView create(Context context, ViewGroup parent) {
        return new TouchBoardView(context, parent);
    }

    private TouchBoardFactory() {
    }

    /**
     * Touch layer over the board. It scales its design px sizes to the screen, like the grid, once in
     * the constructor.
     */
    public static class TouchBoardView extends BaseView {

        /**
         * Design px of a 1080 px wide screen. cellSize, cellGap and padding hold the scaled results.
         */
        static final int DEFAULT_CELL = 95;
        static final int DEFAULT_GAP = 65;
        static final int DEFAULT_PAD = 20;

        ViewTouchCross touchCross;
        /**
         * Set after construction; strokes that arrive while it is null are dropped in notifyTouch.
         */
        TouchListener touchListener;
        int cellSize;
        int cellGap;
        int padding;
        Game game;

        private TouchBoardView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ten);
            touchCross = root.findViewById(R.id.viewTouch);
            cellSize = DimenUtil.get(this.context).scale(DEFAULT_CELL);
            cellGap = DimenUtil.get(this.context).scale(DEFAULT_GAP);
            padding = DimenUtil.get(this.context).scale(DEFAULT_PAD);

            // The scaled padding goes to the touch view, and the anonymous listener routes every
            // stroke through notifyTouch.
            touchCross.setup(padding,
                    new ViewTouchCross.StrokeListener() {
                        @Override
                        public void onStroke(int event, ArrayList<ViewTouchCross.TouchPoint> points) {
                            notifyTouch(event, points);
                        }
                    });
        }

        private void notifyTouch(int event, ArrayList<ViewTouchCross.TouchPoint> points) {
            if (touchListener != null)
                touchListener.onTouch(event, points);
        }

        public TouchBoardView setTouchListener(TouchListener listener) {
            touchListener = listener;
            return this;
        }

        public interface TouchListener {
            void onTouch(int event, ArrayList<ViewTouchCross.TouchPoint> points);
        }

        /**
         * Highlights tiles by their z id; a null list is passed on as null rather than as an empty
         * list.
         */
        public void setCellIds(ArrayList<CellStyle> cells) {
            ArrayList<Integer> selected = null;
            if (cells != null) {
                selected = new ArrayList<>();
                for (int i = 0; i < cells.size(); i++) {
                    selected.add(cells.get(i).getZ());
                }
            }
            touchCross.selectPoints(selected);
        }

        /**
         * Registers one target per tile, indexed by list position, with row (y) passed before
         * column (x). Centres are x × 2 × cellSize + cellSize, so if cellSize were 95, column 2
         * would sit at 475; y is placed the same way.
         */
        public void bindState(Game game) {
            this.game = game;
            touchCross.clearCandidates();

            ArrayList<CellStyle> items = game.getBoard().getTiles();
            for (int i = 0; i < items.size(); i++) {
                touchCross.addPoint(i,
                        items.get(i).getValue(),
                        items.get(i).getY(),
                        items.get(i).getX(),
                        items.get(i).getX() * cellSize * 2 + cellSize,
                        items.get(i).getY() * cellSize * 2 + cellSize,
                        cellGap,
                        cellSize,
                        items.get(i).getColor());
            }

            // The first mode is on except in the final round, and the second is always off here.
            touchCross.setModes(!game.isFinalRound(), false);
        }

        /**
         * Builds the same targets as bindState, but from a given list and with both modes off.
         */
        public void bindCells(ArrayList<CellStyle> items) {
            touchCross.clearCandidates();
            for (int i = 0; i < items.size(); i++) {
                touchCross.addPoint(i,
                        items.get(i).getValue(),
                        items.get(i).getY(),
                        items.get(i).getX(),
                        items.get(i).getX() * cellSize * 2 + cellSize,
                        items.get(i).getY() * cellSize * 2 + cellSize,
                        cellGap,
                        cellSize,
                        items.get(i).getColor());
            }
            touchCross.setModes(false, false);
        }

        /**
         * Takes design px and stores scaled px in the layout params of the touch view.
         */
        public void setBoardHeight(int dp) {
            // Writes the height field in place without requestLayout, so it takes effect on the
            // next layout pass.
            touchCross.getLayoutParams().height = DimenUtil.get(context).scale(dp);
        }
    }
}
