/*
 * Runs a falling-dot matching board over a ViewGroups grid in which only cells from startIndex
 * onward are in play. The constructor seats the tray views in those cells, and setup colors each
 * at random and tags it with its color index; matching and stability compare these tags. A caller
 * marks a chain with removeMatched, then collapseMatches scales it out, re-colors and re-places
 * those dots, and fallDown repeats until no play cell is empty. setup must come first, since
 * createDot reads colors and prefix.
 */
package com.lansanex.dot;

import android.content.Context;
import android.graphics.Color;

import com.lib.view.ViewGroups;
import com.lib.with.ctil.Adjacency;
import com.lib.with.ctil.Grid;
import com.lib.with.util.CompareUtil;
import com.lib.with.util.RandomSource;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DotInfo;
import com.lib.with.vtil.ViewAnimator;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class DotMatcher {
    public static Matcher create(Context context, ViewGroups.Group board, ViewGroups.Group tray) {
        return new Matcher(context, board, tray);
    }

    private DotMatcher() {
    }

    public static class Matcher {
        Context context;
        ViewGroups.Group board;
        public ViewGroups.Group tray;

        private Matcher(Context context, ViewGroups.Group board, ViewGroups.Group tray) {
            this.context = context;
            this.board = board;
            this.tray = tray;
            // First cell of the middle row, e.g. 8 rows of 6 give 8 / 2 * 6 = 24, and tray view i
            // sits in cell 24 + i, so the tray has to fit in the cells after it.
            this.startIndex = board.rows / 2 * board.columns;
            for (int i = 0; i < tray.count(); i++) {
                board.get(this.startIndex + i).setChild(tray.get(i));
            }
        }

        // First cell of the visible lower half of the board
        int startIndex;
        /**
         * Base animation unit: scale-outs and moves take delay * 2, and fallDown re-polls after
         * delay / 100.
         */
        double delay = 0.1;

        /**
         * Scans backward, so it returns the highest-indexed empty play cell, or -1 when every play
         * cell holds a dot.
         */
        private int findEmptyCell() {
            for (int i = this.board.count() - 1; i >= 0; i--) {
                if (i >= this.startIndex && this.board.get(i).getChild() == null) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns false as soon as two neighboring play cells both hold dots with the same tag;
         * cells before startIndex are ignored.
         */
        private boolean isStable() {
            for (int i = 0; i < this.board.count(); i++) {
                for (Integer next : Adjacency.of(this.board.rows, this.board.columns).neighbors(i)) {
                    if (i >= this.startIndex && next.intValue() >= this.startIndex && this.board.get(i).getChild() != null && this.board.get(next).getChild() != null && this.board.get(i).getChild().getTag() == this.board.get(next.intValue()).getChild().getTag()) {
                        return false;
                    }
                }
            }
            return true;
        }

        private void settleBoard() {
            fallDown();
        }

        /**
         * Re-entry point used by the task fallDown schedules for its next pass.
         */
        private void continueSettle() {
            fallDown();
        }

        /**
         * For each empty play cell, taken from the bottom, every occupied cell in its column with
         * an index not above it hands its dot to the next column entry and queues a move
         * animation.
         */
        private void fallDown() {
            ArrayList<ViewAnimator.Builder> moves = new ArrayList<>();
            for (int i = this.board.count() - 1; i >= 0; i--) {
                if (i >= this.startIndex && this.board.get(i).getChild() == null) {
                    ArrayList<Integer> column = Grid.of(this.board.columns).column(this.board.rows, i);
                    for (int j = column.size() - 1; j >= 0; j--) {
                        if (column.get(j).intValue() <= i) {
                            ViewHelper.ViewBuilder child = this.board.get(column.get(j).intValue()).getChild();
                            if (child != null) {
                                this.board.get(column.get(j).intValue()).setChild(null);
                                this.board.get(column.get(j + 1).intValue()).setChild(child);
                                moves.add(child.animate().moveTo(this.delay * 2.0, this.board.get(column.get(j + 1).intValue())));
                            }
                        }
                    }
                }
            }
            // While an empty play cell remains, the moves run plainly and another pass is
            // scheduled almost at once, 0.001 with the default delay of 0.1; only the final pass
            // bounces and checks stability.
            if (findEmptyCell() >= 0) {
                for (int i = 0; i < moves.size(); i++) {
                    moves.get(i).start();
                }
                TaskUtil.after(this.delay / 100.0).run(() -> {
                    continueSettle();
                });
                return;
            }
            for (int i = 0; i < moves.size(); i++) {
                moves.get(i).interpolate(ViewAnimator.EASE_BOUNCE).start();
            }
            // onDone fires only if the settled board is stable and a listener is set; otherwise no
            // callback is made.
            if (isStable() && this.listener != null) {
                this.listener.onDone();
            }
        }

        /**
         * Finds the first occupied cell in the column, re-rolls the dot at startIndex + index and
         * moves it, instantly and scaled in, into the column cell just before that occupied one.
         * If that play cell is empty, createDot returns null and nothing moves.
         */
        private void dropDot(int index) {
            ArrayList<Integer> column = Grid.of(this.board.columns).column(this.board.rows, index);
            for (int i = 0; i < column.size(); i++) {
                if (this.board.get(column.get(i).intValue()).getChild() != null) {
                    ViewHelper.ViewBuilder dot = createDot(this.board.get(this.startIndex + index).getChild());
                    if (dot != null) {
                        this.board.get(index + this.startIndex).setChild(null);
                        this.board.get(column.get(i - 1).intValue()).setChild(dot);
                        dot.animate().moveTo(0.0, this.board.get(column.get(i - 1).intValue())).scaleIn(0.0).start();
                        return;
                    }
                    return;
                }
            }
        }

        /**
         * Hex color strings without the leading #, paired by index with images named prefix +
         * index.
         */
        ArrayList<String> colors;
        String prefix;
        public Matcher setup(ArrayList<String> colors, String prefix) {
            this.colors = colors;
            this.prefix = prefix;
            for (int i = 0; i < tray.count(); i++) {
                createDot(tray.get(i));
            }
            return this;
        }

        /**
         * Picks a random index r below colors.size(), applies image prefix + r, the parsed color
         * and tag r to the given view, and returns it; a null view gives null. Color.parseColor
         * throws IllegalArgumentException on a string it cannot read.
         */
        private ViewHelper.ViewBuilder createDot(ViewHelper.ViewBuilder dot) {
            int r = RandomSource.get().nextInt(colors.size());
            if (dot != null) {
                return dot.setImage(prefix + r)
                        .setColor(Color.parseColor("#" + colors.get(r)))
                        .setCornerRadius(20)
                        .setTag(r);
            }
            return null;
        }

        public void recycle() {
            if (board != null) board.clear();
            if (tray != null) tray.clear();
        }

        OnDoneListener listener;
        public Matcher setListener(OnDoneListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies image, color and colorIndex from the dot at the first entry's position onto each
         * entry. At the first entry whose dot has another tag, it and all later entries are
         * dropped and true is returned; entries over empty cells are skipped and kept. Survivors
         * are marked selected and pulse, and mode 2 then clears the selection on every board dot.
         */
        public boolean removeMatched(ArrayList<DotInfo> list, int mode) {
            boolean removed = false;
            for (int i = 0; i < list.size(); i++) {
                ViewHelper.ViewBuilder cell = board.get(startIndex + list.get(0).position);
                if (cell == null || cell.getChild() == null || cell.getChild().getInfo() == null) continue;
                ViewHelper.ViewBuilder dot = cell.getChild();
                list.get(i).image = dot.getInfo().image;
                list.get(i).color = dot.getInfo().color;
                list.get(i).colorIndex = dot.getInfo().colorIndex;

                ViewHelper.ViewBuilder cand = board.get(startIndex + list.get(i).position).getChild();
                if (cand == null || dot.getTag() == cand.getTag()) continue;
                for (int j = list.size() - 1; j >= 0; j--) {
                    if (i <= j) {
                        list.remove(j);
                        removed = true;
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                ViewHelper.ViewBuilder cell = board.get(startIndex + list.get(i).position).getChild();
                if (cell != null && !cell.isSelected()) {
                    cell.setSelected(true).animate().pulse(delay);
                }
            }
            if (mode == 2) {
                for (int i = 0; i < board.count(); i++) {
                    if (board.get(i).getChild() != null) {
                        board.get(i).getChild().setSelected(false);
                    }
                }
            }
            return removed;
        }

        /**
         * Works on a copy sorted by position, so the caller's list order is left alone. Both
         * follow-up tasks wait the same delay * 2 as the scale-out and are scheduled with dropDots
         * first and settleBoard second.
         */
        public void collapseMatches(ArrayList<DotInfo> list) {
            ArrayList<DotInfo> sorted = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                sorted.add(list.get(i));
            }
            Collections.sort(sorted, (a, b) -> { return compareDots(a, b); });
            for (int i = 0; i < sorted.size(); i++) {
                ViewHelper.ViewBuilder cell = board.get(startIndex + sorted.get(i).position).getChild();
                if (cell != null) {
                    cell.animate().scaleOut(delay * 2.0).start();
                }
            }
            TaskUtil.after(delay * 2.0).run(() -> {
                dropDots(sorted);
            });
            TaskUtil.after(delay * 2.0).run(() -> {
                settleBoard();
            });
        }

        private static int compareDots(DotInfo a, DotInfo b) {
            return CompareUtil.of(a.position, b.position).result();
        }

        private void dropDots(ArrayList<DotInfo> list) {
            for (int i = 0; i < list.size(); i++) {
                dropDot(list.get(i).position);
            }
        }

        public interface OnDoneListener {
            void onDone();
        }
    }
}
