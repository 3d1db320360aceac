/*
 * Drives a square dot board panel. setupLevel sizes the grid from the level's column count, fills
 * availableIndexes with the cell indexes in play, paints them, and lays out a matching frame grid.
 * placeDots builds one row of colored circles that move along a circular path. showHints then
 * sends each circle to a randomly chosen remaining cell, which is removed from play, and the
 * OnClearedListener fires once none remain. setupLevel must run before placeDots, and both before
 * showHints, because together they set cellSize, levelInfo, frameGroup and circleGroup.
 */
package com.lansanex.dot;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.MediaController;
import com.lib.view.ViewGroups;
import com.lib.view.ViewTemplate;
import com.lib.view.views.BasePanel;
import com.lib.with.util.CirclePath;
import com.lib.with.util.IntLists;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ListShuffler;
import com.lib.with.vtil.BoardPainter;
import com.lib.with.vtil.DotInfo;
import com.lib.with.vtil.ViewAnimator;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class DotBoard {
    private static final int BOARD_SIZE = 600;
    private static final int FULL_CIRCLE = 360;
    private static final double HINT_DELAY = 0.1;

    public static DotPanel create(Context context, ViewGroup viewGroup) {
        return new DotPanel(context, viewGroup);
    }

    private DotBoard() {
    }

    public static class DotPanel extends BasePanel {
        OnClearedListener listener;
        DotLevelFactory.DotLevel levelInfo;
        BoardPainter.Config dotLayout;
        ViewGroups.Group circleGroup;
        ViewGroups.Group frameGroup;
        int cellSize;
        /**
         * Cell indexes still in play; pickIndexes replaces the field with a shuffled copy, and
         * animateLayout draws exactly these cells.
         */
        ArrayList<Integer> availableIndexes = new ArrayList<>();

        private DotPanel(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.dot);
        }

        /**
         * Reshuffles the remaining indexes, stores the shuffled list back in the field, and
         * returns its first count entries; if fewer remain, all are returned, e.g. 3 left and
         * count 5 gives 3.
         */
        private ArrayList<Integer> pickIndexes(int count) {
            this.availableIndexes = ListShuffler.of(this.availableIndexes).shuffle();
            IntLists.Builder builder = IntLists.builder();
            for (int i = 0; i < count; i++) {
                if (i < this.availableIndexes.size()) {
                    builder.add(this.availableIndexes.get(i));
                }
            }
            return builder.build();
        }

        /**
         * arrayList is raw, so get returns an Object and the remove(Object) overload is chosen:
         * the index value is removed, not the element at that position. The whole circle group is
         * then cleared and the board repainted.
         */
        private void removeDot(ArrayList arrayList, int position) {
            boolean removed = this.availableIndexes.remove(arrayList.get(position));
            this.circleGroup.clear();
            animateLayout();
            // Requiring removed means a value that was already gone cannot report the board
            // cleared a second time.
            if (removed && this.availableIndexes.size() == 0 && this.listener != null) {
                this.listener.onCleared();
            }
        }

        private void animateLayout() {
            BoardPainter.with(context, this.dotLayout)
                    .cells(this.availableIndexes)
                    .draw();
        }

        public void stopCircles() {
            if (this.circleGroup != null) {
                this.circleGroup.clear();
            }
        }

        public DotPanel setupLevel(DotLevelFactory.DotLevel level, OnClearedListener listener) {
            this.listener = listener;
            this.levelInfo = level;
            // Four cells of room are added to the column count; e.g. 6 columns give 600 / 10 = 60
            // px cells and a 10 by 10 grid, 7 give 54 px and 11 by 11, 8 give 50 px and 12 by 12.
            this.cellSize = BOARD_SIZE / (level.columnCount + 4);
            find(R.id.groImagePorter)
                    .loadImage(level.eventName + "_back")
                    .show();
            this.dotLayout = new BoardPainter.Config()
                    .size(BOARD_SIZE)
                    .cellSize(this.cellSize)
                    .margin(4)
                    .lineWidth(2)
                    .target(find(R.id.groImagePorter))
                    .image(level.getBackName())
                    .rows(BOARD_SIZE / this.cellSize)
                    .columns(BOARD_SIZE / this.cellSize);
            // Corner cells of 6, 7 and 8 column boards are left out; other sizes get no cells
            for (int i = 0; i < (BOARD_SIZE / this.cellSize) * (BOARD_SIZE / this.cellSize); i++) {
                // i runs row by row over the whole grid, so 100, 121 or 144 indexes for those
                // three sizes.
                if (level.columnCount == 6) {
                    if (!IntMatcher.of(i).isAnyOf(0, 1, 8, 9, 10, 19, 80, 89, 90, 91, 98, 99)) {
                        this.availableIndexes.add(i);
                    }
                } else if (level.columnCount == 7) {
                    if (!IntMatcher.of(i).isAnyOf(0, 1, 11, 9, 10, 21, 99, 110, 111, 119, 120, 109)) {
                        this.availableIndexes.add(i);
                    }
                } else if (level.columnCount == 8) {
                    if (!IntMatcher.of(i).isAnyOf(0, 1, 12, 10, 11, 23, 143, 131, 142, 132, 120, 133)) {
                        this.availableIndexes.add(i);
                    }
                }
            }
            animateLayout();
            if (this.frameGroup != null) {
                this.frameGroup.clear();
            }
            // The frame grid uses the same cell size and rows by columns as the painted board, so
            // an index from availableIndexes addresses the matching frame cell in showHints.
            this.frameGroup = ViewGroups.create(context, root, R.id.groGroupPorter, ViewTemplate.sized(context, this.cellSize).build()).layout(BOARD_SIZE / this.cellSize, BOARD_SIZE / this.cellSize);
            return this;
        }

        /**
         * Circles beyond the number of remaining cells are left where they are.
         */
        public void showHints() {
            ArrayList<Integer> posIndexes = pickIndexes(this.circleGroup.count());
            for (int i = 0; i < this.circleGroup.count(); i++) {
                if (i < posIndexes.size()) {
                    int index = i;
                    ViewAnimator.Builder builder = this.circleGroup.get(i).animateThen(() -> this.removeDot(posIndexes, index));
                    // Each circle eases to its frame cell over 0.2 and fades out over 0.2, after
                    // which the callback runs removeDot for its picked index.
                    builder.moveTo(0.2, this.frameGroup.get(posIndexes.get(i))).interpolate(ViewAnimator.EASE_IN).fadeOut(0.2).start();
                }
            }
        }

        /**
         * Replaces any earlier circles with one row of list.size() circles, each showing the
         * level's dot image plus its colorIndex and placed by its index i on a 360 circular path.
         */
        public void placeDots(ArrayList<DotInfo> list) {
            MediaController.get(context).play(list.size());
            if (this.circleGroup != null) {
                this.circleGroup.clear();
            }
            this.circleGroup = ViewGroups.create(context, root, R.id.groGroupCircle, ViewTemplate.create(context).withSize(this.cellSize)).layout(1, list.size());
            for (int i = 0; i < list.size(); i++) {
                int colorIndex = list.get(i).colorIndex;
                ViewAnimator.Builder builder = this.circleGroup.get(i).setImage(this.levelInfo.getDotName() + colorIndex).animate();
                CirclePath.Builder traceBuilder = CirclePath.of(context, FULL_CIRCLE).at(i, this.levelInfo.columnCount * this.levelInfo.bonusCount / 2);
                builder.moveAlong(0.0, traceBuilder).start();
            }
        }

        /**
         * Empties the playable cells and repaints; the cleared listener is not called.
         */
        public void reset() {
            this.availableIndexes.clear();
            animateLayout();
        }

        public interface OnClearedListener {
            void onCleared();
        }
    }
}
