/*
 * Searches for every way a set of positional constraints can be met on a square grid of cells,
 * then checks whether each outcome reproduces the known answers. getInstance hands out a fresh
 * Session. Session.load parses the answer and constraint text, builds one starting State and calls
 * propagate. propagate repeatedly takes the last constraint of every State and branches it into
 * copies with one or two cells guessed; States whose constraints are used up are completed by
 * State.fillForced and stored in finished, and getValid keeps only those whose guesses all equal
 * their answers. load must run before any Session getter, since it creates all the lists they
 * return.
 */
package com.solvetro.sim;

import com.solvetro.game.Cells.Cell;
import com.solvetro.game.Expressions;
import com.solvetro.game.GameItem;
import com.solvetro.game.PuzzleHint;
import com.lib.with.ctil.GridPrinter;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.test.TestLog;
import com.lib.with.util.CompareUtil;
import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Owns the single generator instance and hands out Sessions; the nested State and Session types do
 * all the work.
 */
public class LayoutGenerator {
    /**
     * Created on the first getInstance call and kept for later calls; it only serves as the outer
     * instance each Session belongs to.
     */
    private static LayoutGenerator instance = null;

    /**
     * One branch of the search: its own copies of the cells with their guesses, plus the
     * constraints still to apply, with the next one to apply at the end of the list.
     */
    public static class State {
        ArrayList<Cell> cells;
        ArrayList<Expressions.Constraint> constraints;

        // fills a row's cell when it is the only one left without a guess
        public void fillForced(int dimension){
            // Each row is checked once. The loop counts the cells whose guess has no text and
            // remembers the last such index, so with exactly one blank its answer can be copied
            // in. For example, a 3-wide row with guesses "a", "", "c" has blank 1 and gets its
            // middle cell filled, while a row with two blanks is left as it is.
            for(int i=0; i < dimension; i++){
                Grid.Lookup grid = Grid.create(dimension);
                ArrayList<Integer> indices = grid.rowIndices(i);
                int blank = 0;
                int idx = -1;
                for(int k=0; k < indices.size(); k++){
                    if(StringUtil.hasText(cells.get(indices.get(k)).getGuess()) == false){
                        blank++;
                        idx = indices.get(k);
                    }
                }
                if(blank == 1){
                    cells.get(idx).setGuess(cells.get(idx).getAnswer());
                }
            }
        }

        /**
         * Requires at least one constraint, since removing index size-1 of an empty list throws;
         * propagate only calls it when constraints remain. The child gets fresh copies through the
         * constructor, so guesses set on it do not touch the parent.
         */
        public State copyDropLast() {
            State out = new State(cells, constraints);
            out.getConstraints().remove(out.getConstraints().size() - 1);
            return out;
        }

        public ArrayList<Cell> getCells() {
            return cells;
        }

        public ArrayList<Expressions.Constraint> getConstraints() {
            return constraints;
        }

        /**
         * A cell counts as set when its guess has text; an empty guess counts as free.
         */
        public boolean isSet(int ridx) {
            return StringUtil.hasText(cells.get(ridx).getGuess());
        }

        /**
         * Only the i == k pairs run any test, so this holds exactly when every cell's guess equals
         * its own answer under StringUtils.isEqual; any unfilled or wrong cell makes it false.
         */
        public boolean isConsistent(){
            for(int i=0; i < cells.size(); i++){
                for(int k=0; k < cells.size(); k++){
                    if(i == k){
                        if(StringUtils.isEqual(cells.get(i).getAnswer(), cells.get(k).getGuess()) == false){
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        public void setCell(int ridx, String key) {
            cells.get(ridx).setGuess(key);
        }

        /**
         * Copies each cell and constraint through its copy() method into new lists, so adding or
         * removing entries here leaves the argument lists unchanged.
         */
        public State(ArrayList<Cell> _cells, ArrayList<Expressions.Constraint> _constraints) {
            cells = new ArrayList<Cell>();
            for(int i=0; i < _cells.size(); i++){
                cells.add(_cells.get(i).copy());
            }
            constraints = new ArrayList<Expressions.Constraint>();
            for(int i=0; i < _constraints.size(); i++){
                constraints.add(_constraints.get(i).copy());
            }
        }
    }

    private LayoutGenerator(){
    }

    private Session createSession() {
        return new Session();
    }

    /**
     * Each call returns a new Session, so separate loads do not share search state.
     */
    public static Session getInstance() {
        if (instance == null) {
            instance = new LayoutGenerator();
        }
        return instance.createSession();
    }

    /**
     * Holds the parsed puzzle and a breadth-first search over States; call load first, then read
     * results through getFinished, getValid or hasInvalid.
     */
    public class Session {
        // attr
        int dimension;
        /**
         * Maps a category id and a position to a cell index, and checks neighbouring positions
         * against the grid edge.
         */
        Grid.Lookup table;
        /**
         * Sorted by priority in load and only copied into the first State; later levels work on
         * each State's own list.
         */
        ArrayList<Expressions.Constraint> constraints; // 0, 1, ...
        ArrayList<Cell> cells; // 0, 1, ...
        /**
         * The frontier of the search: every State at the current depth, replaced level by level in
         * propagate.
         */
        ArrayList<State> states;
        /**
         * States whose constraint list ran out, after fillForced has run on them.
         */
        ArrayList<State> finished;
        /**
         * When true, each child State's guesses are printed as it is created.
         */
        boolean debug = false;

        private Session() {
        }

        /**
         * Builds one child that has dropped the current constraint and guesses other at idx; the
         * caller has already checked the cell with isAllowed.
         */
        private void addSingle(ArrayList<State> out, State state, GameItem other, int idx) {
            State to = state.copyDropLast();
            to.setCell(idx, other.getKey());
            out.add(to);
            if (debug) {
                showCells(out.get(out.size() - 1).getCells());
            }
        }

        /**
         * Same as addSingle, but guesses two cells at once, for constraints that place both items.
         */
        private void addPair(ArrayList<State> out, State state, GameItem a, GameItem b, int ridx, int cidx) {
            State to = state.copyDropLast();
            to.setCell(ridx, a.getKey());
            to.setCell(cidx, b.getKey());
            out.add(to);
            if (debug) {
                showCells(out.get(out.size() - 1).getCells());
            }
        }

        // 테스트용 보기 함수
        private void showCells(ArrayList<Cell> _cells) {
            // Guesses are read in cell order and printed as a dimension-by-dimension grid.
            ArrayList<String> answers = new ArrayList<String>();
            for (int i = 0; i < _cells.size(); i++) {
                answers.add(_cells.get(i).getGuess());
            }

            GridPrinter.create(dimension, dimension).print(answers);
        }

        // a cell may take the key if it already holds it, or if it is empty and the key is used nowhere else
        private boolean isAllowed(State state, int idx, GameItem other) {
            // Negative indices stand for positions that fall off the grid and are refused.
            if (idx < 0) {
                return false;
            }
            // A set cell decides alone: it accepts only the key it already holds, so re-placing an
            // item that is already placed is allowed but overwriting is not. For an empty cell,
            // the loop below makes sure a key appears at most once in the whole grid.
            if (state.isSet(idx) && StringUtils.isEqual(state.getCells().get(idx).getGuess(), other.getKey())) {
                return true;
            } else if (state.isSet(idx) && StringUtils.isEqual(state.getCells().get(idx).getGuess(), other.getKey()) == false) {
                return false;
            }

            for (int i = 0; i < state.getCells().size(); i++) {
                if (StringUtils.isEqual(state.getCells().get(i).getGuess(), other.getKey())) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Each call handles one depth level: every State in states gives up its last constraint
         * and is replaced by one child per allowed placement, and the method then recurses on the
         * children. All States start from the same list and lose one constraint per level, so they
         * run out together; finished is filled only on the last level, and the recursion runs once
         * more than there are constraints. A State whose constraint allows no placement, or whose
         * relation matches none of the checked ones, produces no child and is dropped.
         */
        public void propagate(){
            if(states.size() > 0){
                ArrayList<State> out = new ArrayList<State>();

                for(int i=0; i < states.size(); i++){
                    State state = states.get(i);
                    ArrayList<Expressions.Constraint> constraints = state.getConstraints();

                    if(constraints.size() > 0) {

                    Expressions.Constraint constraint = constraints.get(constraints.size() - 1);
                    PuzzleHint puzzleHint = constraint;
                    GameItem first = puzzleHint.getFirst();
                    GameItem second = puzzleHint.getSecond();

                        // For a street first item, the position is fixed by its sort order, so
                        // only second is placed. Otherwise both items are tried at every shared
                        // position k; dimension 3 gives up to three children, for k = 0, 1 and 2.
                        if(puzzleHint.hasRelation("=")){
                            // 0. street-street만 제외
                            if(!first.isCategory("street")) {
                                // 1. for문으로 돌면서
                                for (int k = 0; k < dimension; k++) {
                                    int f = table.cellIndex(first.getCategoryId(), k);
                                    int s = table.cellIndex(second.getCategoryId(), k);
                                    // 2. allowed라면
                                    if (isAllowed(state, f, first) && isAllowed(state, s, second)) {
                                        // 3. out에 add
                                        addPair(out, state, first, second, f, s);
                                    }
                                        }
                                    }
                                    else {
                                        // 1. street 번호에 해당하는 인덱스 찾기
                                        int cidx1 = table.cellIndex(second.getCategoryId(), first.getSortOrder());
                                        // 2. allowed라면
                                        if (isAllowed(state, cidx1, second) == true) {
                                            // 3. out에 add
                                            addSingle(out, state, second, cidx1);
                                        }
                                    }
                                    }

                         else if(puzzleHint.hasRelation("<>")){
                            if(first.isCategory("street")){
                                // 2. allowed라면
                                // 3. out에 add
                                int t1 = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder() + 1;
                                // t1 and t2 are the positions one after and one before the
                                // street's sort order. Either may fall off the grid, in which case
                                // neighbourIndex gives a negative value and that side is skipped.
                                int t2 = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder() - 1;
                                    int cidx1 = table.neighbourIndex(second.getCategoryId(), t1, dimension);
                                    int cidx2 = table.neighbourIndex(second.getCategoryId(), t2, dimension);
                                if(cidx1 >= 0 && isAllowed(state, cidx1, second)){
                                    addSingle(out, state, second, cidx1);
                                }
                                if(cidx2 >= 0 && isAllowed(state, cidx2, second)){
                                    addSingle(out, state, second, cidx2);
                                }
                            }
                            else {
                                // first is tried at every position i2, and second at i2+1 and
                                // i2-1; the neighbour lookups on first's category only serve as
                                // edge checks for those positions.
                                for (int i2 = 0; i2 < dimension; i2++) {
                                    int ridx0 = table.cellIndex(first.getCategoryId(), i2);
                                    int cidx1 = table.neighbourIndex(first.getCategoryId(), i2 + 1, dimension);
                                    int cidx2 = table.neighbourIndex(first.getCategoryId(), i2 - 1, dimension);
                                    if (cidx1 >= 0) {
                                        int ridx1 = table.cellIndex(second.getCategoryId(), i2 + 1);
                                        if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                            // 3. out에 add
                                            addPair(out, state, first, second, ridx0, ridx1);
                                        }
                                    }
                                    if (cidx2 >= 0) {
                                        int ridx1 = table.cellIndex(second.getCategoryId(), i2 - 1);
                                        if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                            // 3. out에 add
                                            addPair(out, state, first, second, ridx0, ridx1);
                                        }
                                    }
                                }
                            }
                        }

                        else if(puzzleHint.hasRelation("<")){
                            if(first.isCategory("street")){
                                // 1. for문으로 돌면서 (dim-1)
                                // 2. allowed라면
                                // 3. out에 add
                                for(int i2=1; i2 < dimension; i2++) {
                                    int t = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder() + i2;
                                    int cidx0 = table.neighbourIndex(second.getCategoryId(), t, dimension);
                                    if(cidx0 >= 0){
                                        if(isAllowed(state, cidx0, second) == true){
                                            addSingle(out, state, second, cidx0);
                                        }
                                    }
                                }
                            }
                            else {
                                // Tries every pair with second strictly after first, at a distance
                                // l from 1 to dimension-1. With dimension 3, the (first, second)
                                // positions are (0,1), (0,2) and (1,2); the rest are off the grid.
                                for (int k = 0; k < dimension; k++) {
                                    for (int l = 1; l < dimension; l++) {
                                        int ridx0 = table.cellIndex(first.getCategoryId(), k);

                                        int cidx1 = table.neighbourIndex(first.getCategoryId(), k + l, dimension);
                                        if (cidx1 >= 0) {
                                            int ridx1 = table.cellIndex(second.getCategoryId(), k + l);
                                            if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                                addPair(out, state, first, second, ridx0, ridx1);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else if (puzzleHint.hasRelation("<<")) {
                            // Unlike "<", second must sit directly after first, so the distance is
                            // fixed at one.
                            if (!first.isCategory("street")) {
                                for (int i2 = 0; i2 < dimension; i2++) {
                                    int ridx0 = table.cellIndex(first.getCategoryId(), i2);
                                    int cidx0 = table.neighbourIndex(first.getCategoryId(), i2 + 1, dimension);

                                    if (cidx0 >= 0) {
                                        int ridx1 = table.cellIndex(second.getCategoryId(), i2 + 1);
                                        if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                            addPair(out, state, first, second, ridx0, ridx1);
                                        }
                                    }
                                }
                            } else {
                                // With a street first item, second goes only to the position right
                                // after the street's sort order.
                                int t = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder();
                                int cidx = table.neighbourIndex(second.getCategoryId(), t + 1, dimension);
                                if (cidx >= 0) {
                                    if (isAllowed(state, cidx, second) == true) {
                                        addSingle(out, state, second, cidx);
                                    }
                                }
                            }
                        }

                        else if(puzzleHint.hasRelation(">")){
                            if(first.isCategory("street")){
                                // 1. for문으로 돌면서
                                // 2. allowed라면
                                // 3. out에 add
                                for(int i2=1; i2 < dimension; i2++){
                                    int t = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder() - i2;
                                    int cidx0 = table.neighbourIndex(second.getCategoryId(), t, dimension);
                                    if(cidx0 >= 0){
                                        if(isAllowed(state, cidx0, second) == true){
                                            addSingle(out, state, second, cidx0);
                                        }
                                    }
                                }
                            }
                            else {
                                // Mirror of the "<" case, with second strictly before first; with
                                // dimension 3, the (first, second) positions are (1,0), (2,0) and
                                // (2,1).
                                for (int k = 0; k < dimension; k++) {
                                    for (int l = 1; l < dimension; l++) {
                                        int ridx0 = table.cellIndex(first.getCategoryId(), k);

                                        int cidx1 = table.neighbourIndex(first.getCategoryId(), k - l, dimension);
                                        if (cidx1 >= 0) {
                                            int ridx1 = table.cellIndex(second.getCategoryId(), k - l);
                                            if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                                addPair(out, state, first, second, ridx0, ridx1);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else if(puzzleHint.hasRelation(">>")){
                            // Second must sit directly before first, so the first position, k = 0,
                            // has no left neighbour and is skipped.
                            if(!first.isCategory("street")) {
                                for (int k = 0; k < dimension; k++) {
                                    int ridx0 = table.cellIndex(first.getCategoryId(), k);
                                    int cidx0 = table.neighbourIndex(first.getCategoryId(), k - 1, dimension);

                                    if (cidx0 >= 0) {
                                        int ridx1 = table.cellIndex(second.getCategoryId(), k - 1);
                                        if (isAllowed(state, ridx0, first) == true && isAllowed(state, ridx1, second) == true) {
                                            addPair(out, state, first, second, ridx0, ridx1);
                                        }
                                    }
                                }
                            }
                            else {
                                // With a street first item, second goes only to the position right
                                // before the street's sort order.
                                int t = state.getConstraints().get(state.getConstraints().size() - 1).getFirst().getSortOrder();
                                int cidx = table.neighbourIndex(second.getCategoryId(), t - 1, dimension);
                                if (cidx >= 0) {
                                    if (isAllowed(state, cidx, second) == true) {
                                        addSingle(out, state, second, cidx);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        /**
                         * 마지막 제약조건까지 처리 완료됨
                         */
                        state.fillForced(dimension);
                        // fillForced may complete rows left with a single blank, so a stored State
                        // can be consistent even when the constraints did not place every item.
                        finished.add(state);
                    }
                }

                // When no State produced a child, states keeps the last level and the recursion
                // ends.
                if(out.size() > 0){
                    states = out;
                    // Depth is bounded by the constraint count, so this level size is the only
                    // limit on branching. After the cutoff, states still holds the oversized
                    // level, but getFinished and getValid report nothing.
                    if(out.size() < 100000){
                        this.propagate();
                    } else {
                        // too many branches: give up and discard the results
                        this.finished.clear();
                    }
                }
            }

        }

        /**
         * Both texts are split by StringBuilderUtil into lists, one entry per cell answer and one
         * per constraint expression.
         */
        public Session load(String strExpressions, String strAnswers){
            // text -> array
            ArrayList<String> answers = StringBuilderUtil.of(strAnswers).toList();
            ArrayList<String> expressions = StringBuilderUtil.of(strExpressions).toList();

            // The grid side is the square root truncated to an int: 9 answers give 3, and 10
            // answers also give 3, leaving one more cell than the grid covers.
            dimension = (int) Math.sqrt(answers.size());
            table = Grid.create(dimension);
            constraints = new ArrayList<Expressions.Constraint>();
            for (int i = 0; i < expressions.size(); i++) {
                // Each expression is built with the grid side, so its positions can be resolved
                // against this grid.
                constraints.add(Expressions.create(expressions.get(i), dimension).build());
            }

            // Sorted by CompareUtil on priority. propagate always consumes the last
            // constraint, so the one sorted last is applied first.
            Collections.sort(constraints, new Comparator<Expressions.Constraint>() {
                @Override
                public int compare(Expressions.Constraint o1, Expressions.Constraint o2) {
                    return CompareUtil.of(o1.getPriority(), o2.getPriority()).result();
                }
            });

            // Cells start with only an answer and no guess; the search fills in the guesses.
            cells = new ArrayList<Cell>();
            for (int i = 0; i < answers.size(); i++) {
                Cell cell = new Cell();
                cell.setAnswer(answers.get(i));
                cells.add(cell);
            }

            states = new ArrayList<State>();
            finished = new ArrayList<>();
            // The search starts from a single State holding copies of all cells and every sorted
            // constraint.
            states.add(new State(cells, constraints));

            // grids larger than 3 are only solved when there is at least one "=" constraint
            boolean dimenOk = true;
            // For grids larger than 3 with no "=" constraint, the search is skipped, so finished
            // stays empty and getValid returns an empty list.
            if(dimension > 3) {
                dimenOk = false;

                for(int i=0; i < constraints.size(); i++){
                    if(constraints.get(i).hasRelation("=")){
                        dimenOk = true;
                    }
                }
            }

            if(dimenOk){
                this.propagate();
            } else {
                TestLog.print("dimen: ", dimension, " =이 없다. pass");
            }

            return this;
        }

        // 테스트 확인용 순수 getters

        public int getDimension() {
            return dimension;
        }

        public ArrayList<Cell> getCells() {
            return cells;
        }

        public ArrayList<Expressions.Constraint> getConstraints() {
            return constraints;
        }

        public ArrayList<State> getFinished() {
            return finished;
        }

        /**
         * Keeps only the finished States whose guesses match every answer; a new list is built on
         * each call.
         */
        public ArrayList<State> getValid(){
            ArrayList<State> out = new ArrayList<>();
            for(int i=0; i < finished.size(); i++){
                if(finished.get(i).isConsistent()){
                    out.add(finished.get(i));
                }
            }
            return out;
        }

        /**
         * True when at least one finished State has a guess that is missing or differs from its
         * answer.
         */
        public boolean hasInvalid(){
            return (finished.size() != getValid().size());
        }
    }
}
