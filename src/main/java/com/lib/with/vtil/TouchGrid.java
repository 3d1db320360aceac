/*
 * Turns a view into a grid of cells for swipe selection. setGrid puts a touch listener on the
 * wrapped view that maps every down, move and up position to a row-major cell index. One list of
 * visited cells per handler is cleared on each down, so a gesture's path builds up over its
 * events, and the listener gets a fresh copy each time.
 */
package com.lib.with.vtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Splits a view into rows x columns cells and reports the cells a finger passes over.
 */
public class TouchGrid {

    private TouchGrid() {
    }

    public static Handler attach(Context context, ViewHelper.ViewBuilder target) {
        return new Handler(target.getView());
    }

    public static class Handler {

        /** action is the MotionEvent action (0 down, 1 up, 2 move); cells are the visited cell indexes in order. */
        public interface OnSelectListener {
            void onSelect(int action, ArrayList<Integer> cells);
        }

        private final View view;
        private final ArrayList<Integer> cells = new ArrayList<>();

        Handler(View view) {
            this.view = view;
        }

        @SuppressLint("ClickableViewAccessibility")
        public Handler setGrid(int rows, int columns, OnSelectListener listener) {
            // A wrapper with no view gets no listener, so no reports ever come.
            if (view == null) return this;
            view.setOnTouchListener((v, e) -> {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) cells.clear();
                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
                    return true;
                }
                // Clamped to 1 so that a view not yet laid out does not divide by zero.
                int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
                // E.g. width 300, 3 columns and x 150 give column 1; y 250 of height 300 with 3
                // rows gives row 2, so the cell is 2 * 3 + 1 = 7.
                int col = (int) (e.getX() * columns / w), row = (int) (e.getY() * rows / h);
                boolean inside = col >= 0 && col < columns && row >= 0 && row < rows;
                int cell = row * columns + col;
                // Only a new cell inside the grid is added: staying on one cell or leaving the
                // grid adds nothing, while coming back to an earlier cell adds it again.
                boolean added = inside && (cells.isEmpty() || cells.get(cells.size() - 1) != cell);
                if (added) cells.add(cell);
                // A move reports only when it added a cell; down and up always report, even
                // outside the grid.
                if (added || action != MotionEvent.ACTION_MOVE) listener.onSelect(action, new ArrayList<>(cells));
                return true;
            });
            return this;
        }
    }
}
