/*
 * Reduces a drawn path, a list of cell indices, against the level's rows and checks a board for
 * overlaps. A lazily made singleton factory hands out a new FlowMatcher per call. reduce first
 * records, in firstGroupIndex and firstValue, which row and position hold the path's first known
 * cell, then keeps asking findRemovableGroup for a path index that another row also covers and
 * cuts the path there with removeRange until none is left. trimTo cuts the path after the last
 * index PathTrimmer accepts, and validate scores how the rows' cells sit on the grid.
 */
package com.lansanex.flow;

import com.lib.with.ctil.GridCells;
import com.lib.with.ctil.PathTrimmer;
import com.lib.with.util.IntCheck;
import com.lib.with.util.IntPair;

import java.util.ArrayList;

public class FlowMatcherFactory {

    private static FlowMatcherFactory instance;

    private FlowMatcherFactory() {

    }

    private FlowMatcher create(int rows, int cols, ArrayList<FlowLevelFactory.FlowRow> groups) {
        return new FlowMatcher(rows, cols, groups);
    }

    public static FlowMatcher obtainMatcher(int rows, int cols, ArrayList<FlowLevelFactory.FlowRow> groups) {
        if (instance == null) instance = new FlowMatcherFactory();
        return instance.create(rows, cols, groups);
    }

    /**
     * Inner class, so each matcher hangs off the factory singleton; the first-group fields only
     * mean something after reduce or reset.
     */
    public class FlowMatcher {

        ArrayList<FlowLevelFactory.FlowRow> groups;
        int rows, cols, firstGroupIndex, firstValue;

        private FlowMatcher(int rows, int cols, ArrayList<FlowLevelFactory.FlowRow> groups) {
            this.rows = rows;
            this.cols = cols;
            this.groups = groups;
        }

        // Position of src[openedValue] once every loop before it has been cut out
        private int indexInReduced(ArrayList<Integer> src, int openedValue) {
            ArrayList<Integer> sample = new ArrayList<>();
            for (int i = 0; i <= openedValue; i++) {
                sample.add(src.get(i));
            }
            while (true) {
                IntPair.Range range = findDuplicatePair(sample);
                if (range == null) break;
                // Walks downward so a removal does not shift indices still to be checked; only
                // positions after the pair's start through its end go, keeping the first copy.
                for (int j = sample.size() + 1; j >= 0; j--) {
                    if (j > range.getStart() && j <= range.getEnd()) {
                        sample.remove(j);
                    }
                }
            }
            for (int i = 0; i < sample.size(); i++) {
                if (sample.get(i).equals(src.get(openedValue))) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Returns the row holding the earliest path cell that any row contains, or -1;
         * findFirstValue runs the same search but returns the position within that row.
         */
        private int findFirstGroup(ArrayList<FlowLevelFactory.FlowRow> groups, ArrayList<Integer> src) {
            for (int i = 0; i < src.size(); i++) {
                int firstValue = src.get(i);
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).indexOfValue(firstValue) >= 0) {
                        return j;
                    }
                }
            }
            return -1;
        }

        private int findFirstValue(ArrayList<FlowLevelFactory.FlowRow> groups, ArrayList<Integer> src) {
            for (int i = 0; i < src.size(); i++) {
                int firstValue = src.get(i);
                for (int j = 0; j < groups.size(); j++) {
                    int index = groups.get(j).indexOfValue(firstValue);
                    if (index >= 0) return index;
                }
            }
            return -1;
        }

        /**
         * Scans i in order, so the pair found starts at the earliest repeating index; sorted puts
         * the smaller index first, and null means no repeats.
         */
        private IntPair.Range findDuplicatePair(ArrayList<Integer> src) {
            for (int i = 0; i < src.size(); i++) {
                for (int j = 0; j < src.size(); j++) {
                    if (i == j) continue;
                    if (src.get(i).equals(src.get(j))) {
                        return IntPair.of(i, j).sorted();
                    }
                }
            }
            return null;
        }

        /**
         * Reads firstValue, so reduce must set it before this runs; returns a path index whose
         * cell is covered by a row other than the start row, or -1.
         */
        private int findRemovableGroup(ArrayList<FlowLevelFactory.FlowRow> groups, ArrayList<Integer> src) {
            int startIndex = findFirstGroup(groups, src);
            int found = -1;
            if (startIndex >= 0) {
                ArrayList<FlowLevelFactory.FlowCellView> referenceCells = groups.get(startIndex).getCellsFrom(firstValue);
                for (int j = 0; j < groups.size(); j++) {
                    if (j == startIndex) continue;
                    for (int i = 0; i < src.size(); i++) {
                        ArrayList<FlowLevelFactory.FlowCellView> viewItems = groups.get(j).getCells();
                        for (int k = 0; k < viewItems.size(); k++) {
                            if (viewItems.get(k).getStage() != src.get(i))
                                continue;
                            if (viewItems.get(k).getDirection() != 0) {
                                int indexInReduced = indexInReduced(src, i);
                                // A cell with non-zero direction only counts when the start row,
                                // read from firstValue, has a cell at the loop-free path position
                                // and isBlocked is false for that cell's direction.
                                if (referenceCells.size() <= indexInReduced || isBlocked(groups, src.get(i), referenceCells.get(indexInReduced).getDirection()))
                                    break;
                            }
                            found = i;
                            break;
                        }
                        if (found >= 0) break;
                    }
                }
            }
            return found;
        }

        /**
         * Takes the direction of the first cell at this grid value in each row: more than two rows
         * gives false, two rows test their two directions against each other, one row tests its
         * direction against the given one.
         */
        private boolean isBlocked(ArrayList<FlowLevelFactory.FlowRow> groups, int value, int direction) {
            ArrayList<Integer> pairs = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<FlowLevelFactory.FlowCellView> viewItems = groups.get(i).getCells();
                for (int j = 0; j < viewItems.size(); j++) {
                    if (viewItems.get(j).getStage() == value) {
                        pairs.add(viewItems.get(j).getDirection());
                        break;
                    }
                }
            }
            if (pairs.size() > 2) return false;
            if (pairs.size() == 2) return isPairMatch(pairs.get(0), pairs.get(1));
            return isPairMatch(pairs.get(0), direction);
        }

        /**
         * True only for the ordered pairs (3,7), (7,3), (9,5) and (5,9).
         */
        private boolean isPairMatch(int key, int direction) {
            if (key == 3 && direction == 7) return true;
            if (key == 7 && direction == 3) return true;
            if (key == 9 && direction == 5) return true;
            if (key == 5 && direction == 9) return true;
            return false;
        }

        private boolean containsValue(int value) {
            for (int k = 0; k < groups.size(); k++) {
                ArrayList<FlowLevelFactory.FlowCellView> viewItems = groups.get(k).getCells();
                for (int j = 0; j < viewItems.size(); j++) {
                    if (viewItems.get(j).getStage() == value) return true;
                }
            }
            return false;
        }


        /**
         * Example: src [1,2,3,2,5] with index 3 finds 2 at positions 1 and 3, removes positions 2
         * and 3 and leaves [1,2,5]. With no value shared across index, everything from index on is
         * dropped; with several earlier matches the last scanned wins, since only the inner loop
         * breaks.
         */
        private void removeRange(int index, ArrayList<Integer> src) {
            int foundIndex = -1;
            int foundJ = -1;
            for (int i = 0; i < index; i++) {
                for (int j = index; j < src.size(); j++) {
                    if (src.get(i).equals(src.get(j))) {
                        foundIndex = i;
                        foundJ = j;
                        break;
                    }
                }
            }
            if (foundIndex < 0 || foundJ < 0) {
                for (int i = src.size() - 1; i >= 0; i--) {
                    if (i >= index) src.remove(i);
                }
                return;
            }
            for (int i = src.size() - 1; i >= 0; i--) {
                if (i > foundIndex && i <= foundJ) src.remove(i);
            }
        }

        public ArrayList<Integer> trimTo(ArrayList<Integer> src) {
            // A negative index leaves the list untouched; otherwise the same list is cut in place
            // and returned.
            int index = PathTrimmer.of(rows, cols).lastValidIndex(src);
            if (index >= 0) {
                for (int i = src.size() - 1; i >= 0; i--) {
                    if (i > index) src.remove(i);
                }
            }
            return src;
        }

        public ArrayList<Integer> reduce(ArrayList<FlowLevelFactory.FlowRow> groups, ArrayList<Integer> src) {
            firstGroupIndex = findFirstGroup(groups, src);
            firstValue = findFirstValue(groups, src);
            // Ends because each cut removes at least one element: a found index is below the list
            // size, and a matched pair spans at least one position after its start.
            while (true) {
                int index = findRemovableGroup(groups, src);
                if (index < 0) break;
                removeRange(index, src);
            }
            return src;
        }


        public void buildSample() {
            ArrayList<Integer> highTile = new ArrayList<>();
            highTile.add(1);
            highTile.add(2);
            highTile.add(3);

            ArrayList<Integer> highTile2 = new ArrayList<>();
            highTile2.add(1);
            highTile2.add(2);
            highTile2.add(6);
            highTile2.add(5);

            ArrayList<Integer> highTile3 = new ArrayList<>();
            highTile3.add(1);
            highTile3.add(2);
            highTile3.add(6);
            highTile3.add(5);
            highTile3.add(4);

            ArrayList<Integer> narrowTile = new ArrayList<>();
            narrowTile.add(2);
            narrowTile.add(1);
            narrowTile.add(0);

            ArrayList<Integer> narrowTile2 = new ArrayList<>();
            narrowTile2.add(6);
            narrowTile2.add(5);
            narrowTile2.add(0);
        }

        public void reset() {
            firstGroupIndex = -1;
            firstValue = -1;
        }

        public int getFirstGroupIndex() {
            return firstGroupIndex;
        }

        public int getFirstValue() {
            return firstValue;
        }

        // 1: a group still stacked on its start has all its neighbouring cells covered, -1: cells overlap wrongly, 0: otherwise
        public int validate(FlowLevelFactory.FlowLevel item) {
            for (int i = 0; i < groups.size(); i++) {
                FlowLevelFactory.FlowCellView firstItem = groups.get(i).getCells().get(0);
                // Only rows whose countSameValue exceeds 1 are checked; 1 is returned as soon as
                // one such row's first cell has every grid neighbour covered by some row.
                if (groups.get(i).countSameValue() > 1) {
                    ArrayList<Integer> occurrence = GridCells.of(rows, cols).neighborsOf(firstItem.getStage());
                    boolean exists = true;
                    for (int j = 0; j < occurrence.size(); j++) {
                        if (!containsValue(occurrence.get(j))) {
                            exists = false;
                            break;
                        }
                    }
                    if (exists) return 1;
                }
            }
            ArrayList<Integer> values = new ArrayList<>();
            // One slot per grid cell: 0 free, 1 taken once by a cell whose direction is not 0, 2,
            // 4, 6 or 8, and 2 full.
            for (int i = 0; i < rows * cols; i++) {
                values.add(0);
            }
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<FlowLevelFactory.FlowCellView> viewItems = groups.get(i).getCells();
                for (int j = 0; j < viewItems.size(); j++) {
                    int stage = viewItems.get(j).getStage();
                    // Directions 0, 2, 4, 6 and 8 need a free slot and fill it, and 2, 4, 6, 8
                    // must also equal the level's tile value there; other directions may share a
                    // cell once, 0 becoming 1 then 2, and a third visit gives -1.
                    if (viewItems.get(j).getDirection() == 0) {
                        if (values.get(stage) != 0) return -1;
                        values.set(stage, 2);
                        continue;
                    }
                    if (IntCheck.of(viewItems.get(j).getDirection()).isAnyOf(2, 4, 6, 8)) {
                        if (values.get(stage) != 0) return -1;
                        if (item.getTileValue(stage) != viewItems.get(j).getDirection()) return -1;
                        values.set(stage, 2);
                        continue;
                    }
                    if (values.get(stage) == 0) {
                        values.set(stage, 1);
                    } else if (values.get(stage) == 1) {
                        values.set(stage, 2);
                    } else {
                        return -1;
                    }
                }
            }
            return 0;
        }
    }
}
