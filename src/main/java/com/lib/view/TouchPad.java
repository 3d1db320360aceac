/*
 * Lays a grid of cells over a frame and turns finger drags across them into an ordered cell
 * selection. The Pad listens on the grid's whole box and maps each raw touch point to a cell by
 * its position on screen. It keeps the selection as a list that grows as the finger enters new
 * cells and shrinks when the finger goes back. After every report, the list the listener returns,
 * when not null, replaces the selection, so the listener can edit or veto it.
 */
package com.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lib.with.vtil.Cell;

import java.util.ArrayList;

/**
 * A grid of touch cells over a frame that collects a drag selection. Each change is reported with
 * a status (0 touch down, 1 selection changed while dragging, 2 released) and the selected cells
 * (position = row * columns + column); the listener returns the selection to keep.
 */
public class TouchPad {
    private final GridBuilder builder;
    private final boolean neighboursOnly;

    private TouchPad(GridBuilder builder, boolean neighboursOnly) {
        this.builder = builder;
        this.neighboursOnly = neighboursOnly;
    }

    /** neighboursOnly: a cell joins the selection only next to (or diagonal to) the last one. */
    public static TouchPad create(Context context, ViewGroup root, int frameId, CellStyle style, boolean neighboursOnly) {
        return new TouchPad(GridBuilder.create(context, root, frameId, style), neighboursOnly);
    }

    public interface Listener {
        ArrayList<Cell> onTouch(int status, ArrayList<Cell> selected);
    }

    public Pad grid(int rows, int cols, Listener listener) {
        // Each call builds a new grid in the frame, with its own selection state.
        return new Pad(builder.cells(rows, cols).pane, neighboursOnly, listener);
    }

    public static class Pad {
        private final GridBuilder.Pane pane;
        private final boolean neighboursOnly;
        private final Listener listener;
        private ArrayList<Cell> selected = new ArrayList<>();

        @SuppressLint("ClickableViewAccessibility")
        Pad(GridBuilder.Pane pane, boolean neighboursOnly, Listener listener) {
            this.pane = pane;
            this.neighboursOnly = neighboursOnly;
            this.listener = listener;
            // Touches are taken on the box rather than on the cells, so one gesture can cross many
            // cells; returning true consumes the event.
            pane.box.setOnTouchListener((v, e) -> onTouch(e));
        }

        private boolean onTouch(MotionEvent e) {
            // Raw coordinates are in screen space, which matches getLocationOnScreen in indexAt.
            int index = indexAt(e.getRawX(), e.getRawY());
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Every new gesture starts a new list, and a touch outside all cells still
                    // reports status 0 with an empty selection.
                    selected = new ArrayList<>();
                    if (index >= 0) selected.add(cell(index));
                    report(0);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves are reported only when track changed the selection, so moving within
                    // one cell reports nothing.
                    if (index >= 0 && track(index)) report(1);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    report(2);
                    // The selection is reset after the release report, so whatever the listener
                    // returned at that point is dropped.
                    selected = new ArrayList<>();
                    return true;
                default:
                    return false;
            }
        }

        /** Adds the cell, or steps back when it is the one before the last; true when changed. */
        private boolean track(int index) {
            int n = selected.size();
            if (n > 0 && selected.get(n - 1).position == index) return false;
            // Moving back onto the second-to-last cell undoes the last step: with the selection
            // [0, 1, 2], a move onto 1 leaves [0, 1].
            if (n > 1 && selected.get(n - 2).position == index) {
                selected.remove(n - 1);
                return true;
            }
            // A cell already selected earlier in the list is never added a second time.
            for (Cell c : selected) if (c.position == index) return false;
            if (n > 0 && neighboursOnly) {
                int last = selected.get(n - 1).position;
                // Rows and columns come from division and remainder by the column count. With 3
                // columns, cell 4 is row 1, column 1, so from 0 (row 0, column 0) it is a diagonal
                // neighbour and is accepted, while 2 (row 0, column 2) is two columns away and is
                // rejected.
                if (Math.abs(last / pane.cols - index / pane.cols) > 1
                        || Math.abs(last % pane.cols - index % pane.cols) > 1) return false;
            }
            selected.add(cell(index));
            return true;
        }

        private static Cell cell(int position) {
            Cell c = new Cell();
            c.position = position;
            return c;
        }

        /**
         * The listener always receives the live list, and a null return keeps that list as it is.
         */
        private void report(int status) {
            ArrayList<Cell> kept = listener.onTouch(status, selected);
            if (kept != null) selected = kept;
        }

        /**
         * Scans the cells in order and returns the first whose on-screen rectangle holds the
         * point, with left and top edges inclusive, or -1 when none does.
         */
        private int indexAt(float x, float y) {
            int[] at = new int[2];
            for (int i = 0; i < pane.cells.size(); i++) {
                View cell = pane.cells.get(i);
                cell.getLocationOnScreen(at);
                if (x >= at[0] && x < at[0] + cell.getWidth() && y >= at[1] && y < at[1] + cell.getHeight()) return i;
            }
            return -1;
        }

        /** Takes the pad out of its frame. */
        public void recycle() {
            pane.release();
        }
    }
}
