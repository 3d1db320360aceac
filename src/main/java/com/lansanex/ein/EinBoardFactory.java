/*
 * Builds and drives the state of a puzzle board: 25 cells laid out as a 5 x 5 square, a list of
 * groups, and the candidates for the selected cell. initialize reads a level record and sets the
 * grid size from how many values the level has. It creates one group per logic entry and writes
 * each level value as the code of its cell in the 5 x 5 square. Player actions such as select,
 * setValue, autoFill and toggleGroup change cell text. Most of them then go through refreshCells,
 * which lets each group recompute its mode from the cells and records a snapshot in the undo
 * history. initialize must run before any action, because it creates the history these steps use.
 */
package com.lansanex.ein;

import android.content.Context;

import com.lib.with.ctil.Grid_Square;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.util.PopupUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;
import com.lib.with.util.StringCompare;
import com.lib.with.vtil.DimenUtil;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Static factory only; the private constructor stops instantiation.
 */
public class EinBoardFactory {
    private EinBoardFactory() {

    }

    /**
     * Returns a board with only its context set; initialize must be called on it before any other
     * method.
     */
    public static EinBoard create(Context context) {
        return new EinBoard(context);
    }

    // 方阵
    public static class EinBoard {
        /**
         * Side of the level's square, from 2 to 6, set by configureSize; it stays 0 for a value
         * count that configureSize does not list.
         */
        private int gridSize;
        /**
         * One group per entry in the level's logic list; refreshCells has each group recompute its
         * mode from cells, and hasErrors treats mode 2 as an error.
         */
        private ArrayList<GameViews.QuestState> groups = new ArrayList<>();
        /**
         * 25 tiles after initialize; a tile's code holds the level value mapped there by
         * initialize, and its text holds the value currently placed.
         */
        private ArrayList<GameViews.Tile> cells = new ArrayList<>();
        /**
         * Choices for the selected cell, rebuilt by pickCandidate and read by computeLayout and
         * getCandidateList.
         */
        private ArrayList<GameViews.LevelInfo> candidates = new ArrayList<>();
        /**
         * Cell that setValue writes to and that computeLayout positions the popup against; only
         * select sets it.
         */
        private int selectedIndex;
        private boolean noteMode;
        /**
         * True while a candidate list is open; pickCandidate sets it and setValue clears it.
         */
        private boolean choosing;
        private Context context;
        /**
         * Created in initialize and null before that.
         */
        UndoManager.History history;

        private EinBoard(Context context) {
            this.context = context;
        }

        /**
         * Matches against placed text, not code, so it tells whether a value is already shown
         * somewhere on the board.
         */
        private boolean containsValue(String ch) {
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtils.isEqual(cells.get(i).getText(), ch)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Builds the candidates from the codes of the cells linked to index, sorts them by name,
         * then drops any whose name is already placed in one of those linked cells. With exactly
         * one left, that value is placed at once and false is returned. Otherwise, even when the
         * list is empty, groups are refreshed, choosing is set and true is returned so the caller
         * can show the list.
         */
        private boolean pickCandidate(int index) {
            candidates.clear();
            // Uses the 5 x 5 layout to match the cells list, whatever the level's own size.
            ArrayList<Integer> linked = Grid_Square.of(5).getLinked(index);
            for (int i = 0; i < linked.size(); i++) {
                String word = cells.get(linked.get(i)).getCode();
                if (StringUtil.isNotEmpty(word)) {
                    candidates.add(new GameViews.LevelInfo(context,word));
                }
            }
            Collections.sort(candidates, new Comparator<GameViews.LevelInfo>() {
                @Override
                public int compare(GameViews.LevelInfo o1, GameViews.LevelInfo o2) {
                    return StringCompare.of(o1.getName(), o2.getName()).result();
                }
            });
            // drop candidates already placed in a linked cell
            for (int i = candidates.size() - 1; i >= 0; i--) {
                // The backward outer walk keeps the remaining indices valid after a remove, and
                // the break stops after the first match, so the same index is never removed twice.
                for (int j = 0; j < linked.size(); j++) {
                    String cellText = cells.get(linked.get(j)).getText();
                    if (StringUtils.isEqual(candidates.get(i).getName(), cellText)) {
                        candidates.remove(i);
                        break;
                    }
                }
            }
            // Example: linked codes A, B and C, with B and C already placed, leave only A, which
            // is set directly without opening a chooser.
            if (candidates.size() == 1) {
                setValue(candidates.get(0).getLabel());
                return false;
            }
            refreshCells();
            choosing = true;
            return true;
        }

        /**
         * Maps the value count to the square's side: 4, 9, 16, 25 and 36 give 2 to 6. Only the 2 x
         * 2 and 3 x 3 levels start in note mode. Any other count leaves both fields unchanged.
         */
        private void configureSize(ArrayList<String> texts) {
            if (texts.size() == 4) {
                noteMode = true;
                gridSize = 2;
            } else if (texts.size() == 9) {
                noteMode = true;
                gridSize = 3;
            } else if (texts.size() == 16) {
                noteMode = false;
                gridSize = 4;
            } else if (texts.size() == 25) {
                noteMode = false;
                gridSize = 5;
            } else if (texts.size() == 36) {
                noteMode = false;
                gridSize = 6;
            }
        }

        /**
         * Lets each group recompute its mode from the current cells, then records a history
         * snapshot, so every change routed through here can be undone.
         */
        private void refreshCells() {
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).updateMode(cells);
            }
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).isEmpty()) {
                    StringUtil.isNotEmpty(cells.get(i).getText());
                }
            }
            commit();
        }

        public interface OnBoardChangedListener {
            void onChanged(int index);
        }

        private OnBoardChangedListener listener;

        private void notifyChanged(int index) {
            if (listener != null) {
                listener.onChanged(index);
            }
        }

        /**
         * history is null before initialize, so calling this earlier throws a
         * NullPointerException.
         */
        private void commit() {
            history.record(groups, cells);
        }

        /**
         * First cell whose placed text equals the query, or -1.
         */
        private int indexOfFilled(String queryText) {
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtils.isEqual(cells.get(i).getText(), queryText)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Matches on code, not text: returns the first cell whose level value is the query, or -1.
         */
        private int indexOfText(String queryText) {
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtils.isEqual(cells.get(i).getCode(), queryText)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * First cell coded for the query that has no text yet, or -1.
         */
        private int indexOfEditable(String queryText) {
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtils.isEqual(cells.get(i).getCode(), queryText) &&
                        !StringUtil.isNotEmpty(cells.get(i).getText())) {
                    return i;
                }
            }
            return -1;
        }

        private ArrayList<Integer> getUnlockedIndices() {
            ArrayList<Integer> subset = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isEmpty()) {
                    subset.add(i);
                }
            }
            return subset;
        }

        /**
         * Collects the cells whose isEqualText is false; autoFill takes the first of these as the
         * cell to correct.
         */
        private ArrayList<Integer> getEmptyIndices() {
            ArrayList<Integer> freeIndices = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isEqualText()) {
                    freeIndices.add(i);
                }
            }
            return freeIndices;
        }

        /**
         * A 6 x 6 level, or a board with no size set, gives an empty label.
         */
        public String getSizeLabel() {
            if (gridSize == 2) return "2 * 2";
            else if (gridSize == 3) return "3 * 3";
            else if (gridSize == 4) return "4 * 4";
            else if (gridSize == 5) return "5 * 5";
            return "";
        }

        /**
         * True only when isEqualText holds for every cell; an empty cells list counts as full.
         */
        public boolean isFull() {
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).isEqualText()) {
                    return false;
                }
            }
            return true;
        }

        public boolean isNoteMode() {
            return noteMode;
        }

        public boolean isChoosing() {
            return choosing;
        }

        public boolean canUndo() {
            return history.canUndo();
        }

        /**
         * Mode 2 on any one group counts as an error.
         */
        public boolean hasErrors() {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getMode() == 2) {
                    return true;
                }
            }
            return false;
        }

        public boolean canRedo() {
            return history.canRedo();
        }

        public void setNoteMode(boolean mode) {
            this.noteMode = mode;
        }

        public void setChoosing(boolean choosing) {
            this.choosing = choosing;
        }

        public EinBoard setListener(OnBoardChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public void onReady() {

        }

        // places one missing value, or moves one misplaced value to its own cell
        public void autoFill() {
            // A missing code is one set on some cell that no cell's text shows yet; a code set on
            // several such cells is added once per cell.
            ArrayList<String> missing = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtil.isNotEmpty(cells.get(i).getCode()) &&
                        !containsValue(cells.get(i).getCode())) {
                    missing.add(cells.get(i).getCode());
                }
            }

            if (missing.size() > 0) {
                boolean noMatch = true;
                int index;
                for (int i = 0; i < missing.size(); i++) {
                    // The first missing code that has an unfilled cell coded for it wins; the
                    // other missing codes wait for later calls.
                    index = indexOfEditable(missing.get(i));
                    if (index >= 0) {
                        cells.get(index).setText(missing.get(i));
                        noMatch = false;
                        break;
                    }
                }
                // If no missing code has an editable cell, the first missing code goes to the
                // first cell coded for it.
                if (noMatch) {
                    index = indexOfText(missing.get(0));
                    if (index >= 0) {
                        cells.get(index).setText(missing.get(0));
                    }
                }
            } else {
                // Every code is shown somewhere at this point, so a cell failing isEqualText holds
                // a misplaced value.
                ArrayList<Integer> emptyIndices = getEmptyIndices();
                if (emptyIndices.size() > 0) {
                    // Example: cell 3 is coded A but A sits in cell 7; cell 7 is cleared and cell
                    // 3 gets A.
                    String cellCh = cells.get(emptyIndices.get(0)).getCode();
                    int index = indexOfFilled(cellCh);
                    cells.get(index).setText("");
                    index = indexOfText(cellCh);
                    cells.get(index).setText(cellCh);
                }
            }
            refreshCells();
        }

        /**
         * Count of values in the level, set in initialize; EinLogicGame scales it into a board
         * width.
         */
        public int size;

        /**
         * Writes each cell's code into its text, showing the solved board, then refreshes so the
         * groups and history reflect it.
         */
        public void loadProfile(LevelDatabase.LevelRecord lvp) {
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).setText(cells.get(i).getCode());
            }
            refreshCells();
            boolean allCorrect = false;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getMode() == 2) {
                    break;
                }
                allCorrect = true;
            }
            ArrayList<String> keys = StringBuilderUtil.of(lvp.getMentCom()).toList();
            boolean allSolved;
            // Reads one mentCom entry per group until the first mismatch, so the list needs at
            // least that many entries.
            for (int i = 0; i < groups.size(); i++) {
                allSolved = !StringUtils.isEqual(groups.get(i).getExpressionText(), keys.get(i));
                if (allSolved) {
                    break;
                }
            }
        }

        public void save() {
            history.redo(groups, cells);
        }

        /**
         * Order matters: history is created first because commit at the end needs it, and
         * configureSize runs before the groups are built because each group takes gridSize.
         */
        public EinBoard initialize(LevelDatabase.LevelRecord lvp) {
            history = UndoManager.getHistory(context);
            ArrayList<String> logicMentions = StringBuilderUtil.of(lvp.getLogicCom()).toList();
            ArrayList<String> liveWords = StringBuilderUtil.of(lvp.getLiveCom()).toList();
            size = liveWords.size();
            configureSize(liveWords);
            for (int i = 0; i < logicMentions.size(); i++) {
                groups.add(new GameViews.QuestState(context, i, logicMentions.get(i), gridSize, 5));
            }
            // Always 25 tiles, even for smaller levels; this method gives no code to a cell
            // outside the level's square.
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {
                    cells.add(new GameViews.Tile());
                }
            }
            // map the level's square onto the 5 x 5 cell list
            int sizeInt = (int) Math.sqrt(liveWords.size());
            int x, y;
            // Each value keeps its row and column from the level's own square and lands at the
            // same row and column of the 5 x 5 square; sizeInt is the truncated square root of the
            // value count.
            for (int i = 0; i < liveWords.size(); i++) {
                y = Grid_Square.of(sizeInt).getRow(i);
                x = Grid_Square.of(sizeInt).getColumn(i);
                // x is reused here to hold the 5 x 5 index.
                x = Grid_Square.of(5).getIndex(y, x);
                cells.get(x).setCode(liveWords.get(i));
            }
            // Records the starting board as the first history entry.
            commit();
            return this;
        }

        /**
         * resolveStatus decides what happens: 0 ignores the tap, and 1 only refreshes the groups
         * and history. Any other value selects the cell and opens candidates through
         * pickCandidate, whose result is returned.
         */
        public boolean select(int index) {
            int flag = cells.get(index).resolveStatus();
            if (flag == 0) {
                return false;
            }
            if (flag == 1) {
                refreshCells();
                return false;
            }
            selectedIndex = index;
            return pickCandidate(index);
        }

        /**
         * Records history directly, without letting groups recompute their modes from the cells.
         */
        public void toggleGroup(int index) {
            groups.get(index).toggle();
            commit();
        }

        /**
         * Converts the shown label to its stored key before writing it into the selected cell;
         * always returns true.
         */
        public boolean setValue(String label) {
            choosing = false;
            cells.get(selectedIndex).setText(PuzzleItem.keyForLabel(label));
            refreshCells();
            return true;
        }

        public void restore() {
            history.undo(groups, cells);
        }

        public int getGridSize() {
            return gridSize;
        }

        public int getChangedCell() {
            return history.findChangedCell();
        }

        /**
         * y is the number of rows below the selected row times a cell's size: row 0 gives 4 cells
         * and row 4 gives 0. x starts at lineHeight and adds steps cells.
         */
        public PopupUtil.Position computeLayout() {
            int cellPx = DimenUtil.get(context).getPixels(R.dimen.p150);
            int lineHeight = DimenUtil.get(context).getPixels(R.dimen.p130);
            PopupUtil.Position layout = new PopupUtil.Position();

            // offset from the row of the selected cell
            layout.setY((5 - Grid_Square.of(5).getRow(selectedIndex) - 1) * cellPx);

            // shift by the column of the selected cell and the candidate count
            int column = Grid_Square.of(5).getColumn(selectedIndex);
            // steps is the smaller of the column and 5 minus the candidate count, or 0 with five
            // or more candidates, so steps plus the count never exceeds 5. Example: column 3 with
            // 3 candidates gives 2 steps.
            int steps = 0;
            if (column == 1) {
                if (candidates.size() <= 4) {
                    steps = 1;
                }
            } else if (column == 2) {
                if (candidates.size() == 4) {
                    steps = 1;
                } else if (candidates.size() <= 3) {
                    steps = 2;
                }
            } else if (column == 3) {
                if (candidates.size() == 4) {
                    steps = 1;
                } else if (candidates.size() == 3) {
                    steps = 2;
                } else if (candidates.size() <= 2) {
                    steps = 3;
                }
            } else if (column == 4) {
                if (candidates.size() == 4) {
                    steps = 1;
                } else if (candidates.size() == 3) {
                    steps = 2;
                } else if (candidates.size() == 2) {
                    steps = 3;
                } else if (candidates.size() <= 1) {
                    steps = 4;
                }
            }
            layout.setX(lineHeight + steps * cellPx);
            return layout;
        }

        public ArrayList<GameViews.Tile> getCells() {
            return cells;
        }

        /**
         * Takes copy() of each cell in index's pool, drops any whose code is already placed as
         * some cell's text and any with no code, then sorts the rest by code.
         */
        public ArrayList<GameViews.Tile> getCandidatesFor(int index) {
            ArrayList<GameViews.Tile> suggestions = new ArrayList<>();
            ArrayList<Integer> pool = Grid_Square.of(5).getPool(index);
            for (int i = 0; i < pool.size(); i++) {
                suggestions.add(cells.get(pool.get(i)).copy());
            }
            String cellCh;
            for (int i = suggestions.size() - 1; i >= 0; i--) {
                for (int j = 0; j < cells.size(); j++) {
                    cellCh = cells.get(j).getText();
                    if (StringUtils.isEqual(cellCh, suggestions.get(i).getCode())) {
                        suggestions.remove(i);
                        break;
                    }
                }
            }
            for (int i = suggestions.size() - 1; i >= 0; i--) {
                if (!StringUtil.isNotEmpty(suggestions.get(i).getCode())) {
                    suggestions.remove(i);
                }
            }
            Collections.sort(suggestions, new Comparator<GameViews.Tile>() {
                @Override
                public int compare(GameViews.Tile o1, GameViews.Tile o2) {
                    return StringCompare.of(o1.getCode(), o2.getCode()).result();
                }
            });
            return suggestions;
        }

        public ArrayList<GameViews.LevelInfo> getCandidateList() {
            return candidates;
        }

        public ArrayList<GameViews.QuestState> getGroups() {
            return groups;
        }

        /**
         * Counts cells that have a code, which are the level's values, not cells with placed text;
         * EinLogicGame adds this count to baseScore.
         */
        public int countFilled() {
            int count = 0;
            for (int i = 0; i < cells.size(); i++) {
                if (StringUtil.isNotEmpty(cells.get(i).code)) {
                    count++;
                }
            }

            return count;
        }
    }
}
