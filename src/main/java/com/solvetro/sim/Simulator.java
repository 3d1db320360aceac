/*
 * Searches for sequences of constraint moves that fill every relevant cell of a board.
 * Simulator.getRun() returns a fresh SimulationRun; init(size) fixes the size and level key, and
 * start() builds cells from that key, seeds one SimBoard and expands generation by generation.
 * Each unsolved board yields children through SimBoard.withMove, which copies the board, records
 * the move, fills the move's two cells and runs applySingles. Solved boards collect in finished.
 * The search recurses while a generation has children, moving from exhaustive pair search to
 * random sampling as generations grow. getFinished() and getRuleSet() give the results once
 * start() returns.
 */
package com.solvetro.sim;

import com.solvetro.game.Cells;
import com.solvetro.game.GameItem;
import com.solvetro.sim.ConstraintFactory.Constraint;
import com.solvetro.sim.ConstraintFactory.ConstraintSet;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.GridPrinter;
import com.lib.with.ctil.StringBuilderUtil;
import com.lib.with.test.TestLog;
import com.lib.with.util.RandomSource;
import com.lib.with.util.StringUtil;
import com.lib.with.util.StringUtils;

import java.util.ArrayList;

public class Simulator
{
    private static Simulator instance;


    private Simulator()
    {

    }


    private SimulationRun newRun()
    {
        return new SimulationRun();
    }


    public static SimulationRun getRun()
    {
        if (instance == null)
        {
            instance = new Simulator();
        }

        return instance.newRun();
    }


    public class SimulationRun
    {
        /**
         * The current generation; each generation's children replace it as a whole.
         */
        ArrayList<SimBoard> candidates = new ArrayList<>();
        /**
         * Solved boards gathered across all generations; start() resets it.
         */
        ArrayList<SimBoard> finished = new ArrayList<>();
        ArrayList<Cells.Cell> cells;
        ConstraintFactory.ConstraintSet ruleSet;

        String levelKey;
        int size;
        boolean verbose = false;
        boolean allowRepeat = false;
        /**
         * Strategy for the next generation. 0 tries every ordered pair after applyBestMove, 1
         * tries one random partner per cell, and 2 tries one random pair per board. expand sets it
         * from the generation size.
         */
        int mode;


        private SimulationRun()
        {
        }


        /**
         * Makes one child per constraint in hits, each built from the same parent by withMove.
         * With verbose set, each child's state is logged.
         */
        private void addChildren(ArrayList<SimBoard> list, SimBoard board, int left, int right,
                          ArrayList<Constraint> hits)
        {
            for (int i = 0; i < hits.size(); i ++)
            {
                SimBoard next = board.withMove(hits.get(i));
                list.add(next);

                if (verbose == true)
                {
                    next.printState();
                }
            }
        }


        /**
         * Adds one stack frame per generation and stops when a generation yields no children.
         * Boards still unsolved then are dropped, and finished keeps what was collected.
         */
        private void expand()
        {
            if (candidates.size() > 0)
            {
                ArrayList<SimBoard> cands = new ArrayList<SimBoard>();

                for (int i = 0; i < candidates.size(); i ++)
                {
                    SimBoard board = candidates.get(i);

                    // Solved boards are moved to finished and not expanded further.
                    if (board.isSolved() == true)
                    {
                        finished.add(board);
                        continue;
                    }

                    ArrayList<Cells.Cell> cells = board.getCells();

                    if (mode == 0)
                    {
                        // When the prescribed move applies, this board skips the pair search.
                        if (applyBestMove(cands, board) == true)
                        {
                            continue;
                        }

                        for (int left = 0; left < cells.size(); left ++)
                        {
                            // Both orders of each pair are tried, so (2, 5) and (5, 2) are looked
                            // up separately.
                            for (int right = 0; right < cells.size(); right ++)
                            {
                                if (left == right) continue;

                                // pairs with a filled cell are skipped
                                if (StringUtil.isEmpty(cells.get(left).getGuess()) == false ||
                                        StringUtil.isEmpty(cells.get(right).getGuess()) == false)
                                {
                                    continue;
                                }

                                ArrayList<Constraint> hits = ruleSet.findConstraints(left, right, allowRepeat);

                                addChildren(cands, board, left, right, hits);
                            }
                        }
                    }
                    else if (mode == 1)
                    {
                        for (int left = 0; left < cells.size(); left ++)
                        {
                            // One random partner per cell, so pairs can repeat or be missed
                            // entirely.
                            int right = RandomSource.get().nextInt(cells.size());

                            if (left == right) continue;

                            // pairs with a filled cell are skipped
                            if (StringUtil.isEmpty(cells.get(left).getGuess()) == false ||
                                    StringUtil.isEmpty(cells.get(right).getGuess()) == false)
                            {
                                continue;
                            }

                            ArrayList<Constraint> hits = ruleSet.findConstraints(left, right, allowRepeat);

                            addChildren(cands, board, left, right, hits);
                        }
                    }
                    else if (mode == 2)
                    {
                        int left = RandomSource.get().nextInt(cells.size());
                        int right = RandomSource.get().nextInt(cells.size());

                        // The continue here skips the whole board, so in mode 2 a board can
                        // produce no children in a generation.
                        if (left == right) continue;

                        // pairs with a filled cell are skipped
                        if (StringUtil.isEmpty(cells.get(left).getGuess()) == false ||
                                StringUtil.isEmpty(cells.get(right).getGuess()) == false)
                        {
                            continue;
                        }

                        ArrayList<Constraint> hits = ruleSet.findConstraints(left, right, allowRepeat);

                        addChildren(cands, board, left, right, hits);
                    }
                }

                if (cands.size() > 0)
                {
                    candidates = cands;

                    // larger candidate sets switch to sampling random pairs
                    if (candidates.size() > 10000)
                    {
                        mode = 2;
                    }
                    else if (candidates.size() > 1000)
                    {
                        mode = 1;
                    }
                    else
                    {
                        mode = 0;
                    }

                    expand();
                }
            }
        }


        /**
         * Only the first fixed move is checked for distinct, empty cells, but every constraint
         * in the list is applied as a child. Returns false when the list is empty or that first
         * move fails the check.
         */
        private boolean applyBestMove(ArrayList<SimBoard> cands, SimBoard board)
        {
            // The fixed list is requested for the board size and the number of moves the board
            // already has.
            ArrayList<Constraint> constraintList = SimFactory.getInstance()
                .selectConstraints(size, board.getMoves().size());

            if (constraintList.size() > 0)
            {
                Constraint searchResult = constraintList.get(0);

                ArrayList<Cells.Cell> cells = board.getCells();

                if (searchResult.getLeft() != searchResult.getRight()
                        && StringUtil.isEmpty(cells.get(searchResult.getLeft()).getGuess()) == true
                        && StringUtil.isEmpty(cells.get(searchResult.getRight()).getGuess()) == true)
                {
                    addChildren(cands, board,
                            searchResult.getLeft(), searchResult.getRight(), constraintList);

                    return true;
                }

                // When the check fails, a log line is written and the caller falls back to pair
                // search.
                TestLog.d("fix 점령되다.", searchResult.getLeft(), searchResult.getRight());
            }

            return false;
        }


        /**
         * Must come before start(), which builds its cells from levelKey.
         */
        public SimulationRun init(int size)
        {
            this.size = size;
            this.levelKey = SimFactory.getInstance().describeLevel(size);

            return this;
        }


        /**
         * Builds one cell per levelKey token, using the token as its answer. It then resets both
         * lists and the mode, so each call searches from scratch.
         */
        public SimulationRun start()
        {
            this.cells = new ArrayList<Cells.Cell>();

            for (int i = 0; i < StringBuilderUtil.of(levelKey).getTokens().size(); i ++)
            {
                cells.add(new Cells.Cell());
                cells.get(i).setAnswer(StringBuilderUtil.of(levelKey).getTokens().get(i));
            }

            candidates = new ArrayList<SimBoard>();
            finished = new ArrayList<SimBoard>();
            mode = 0;

            // The seed board first holds size cells of its own, then copies of these cells.
            candidates.add(new SimBoard(size, cells));

            ruleSet = ConstraintFactory.getInstance().initialize(size).generate();

            if (size == 2)
            {
                allowRepeat = false;
            }


            // Runs the whole search before returning; finished then holds every solved board
            // found.
            expand();


            return this;
        }


        public ArrayList<SimBoard> getFinished()
        {
            return finished;
        }


        public ConstraintFactory.ConstraintSet getRuleSet()
        {
            return ruleSet;
        }


    }


    /**
     * A board state: cells in index order plus the moves applied so far. Children get their own
     * lists, with each cell and move passed through copy().
     */
    public static class SimBoard
    {
        int size;
        ArrayList<Cells.Cell> cells;
        ArrayList<Constraint> moves = new ArrayList<>();


        /**
         * The first up to six of the size leading cells get answers from GameItem st_1st to
         * st_6th; the given cells follow them.
         */
        public SimBoard(int size, ArrayList<Cells.Cell> originalCells)
        {
            this.size = size;
            cells = new ArrayList<>();
            for (int i = 0; i < size; i ++)
            {
                cells.add(new Cells.Cell());

                if (i == 0) cells.get(i).setAnswer(GameItem.st_1st.getKey());
                if (i == 1) cells.get(i).setAnswer(GameItem.st_2nd.getKey());
                if (i == 2) cells.get(i).setAnswer(GameItem.st_3rd.getKey());
                if (i == 3) cells.get(i).setAnswer(GameItem.st_4th.getKey());
                if (i == 4) cells.get(i).setAnswer(GameItem.st_5th.getKey());
                if (i == 5) cells.get(i).setAnswer(GameItem.st_6th.getKey());
            }

            for (int i = 0; i < originalCells.size(); i ++)
            {
                cells.add(originalCells.get(i).copy());
                cells.get(i).setState(i);
            }
        }


        /**
         * Builds a child from a parent's moves and cells, copying each element and setting each
         * cell's state to its index.
         */
        public SimBoard(int size, ArrayList<Constraint> moves, ArrayList<Cells.Cell> cells)
        {
            this.size = size;
            this.moves = new ArrayList<>();
            for (int i = 0; i < moves.size(); i ++)
            {
                this.moves.add(moves.get(i).copy());
            }

            this.cells = new ArrayList<>();

            for (int i = 0; i < cells.size(); i ++)
            {
                this.cells.add(cells.get(i).copy());
                this.cells.get(i).setState(i);
            }
        }


        // fills the cell of each line that is the only one with a guess
        public void applySingles()
        {
            // Walks size + 1 lines taken from Grid.of(size).getLine and counts the cells in each
            // that have a guess.
            for (int slot = 0; slot < size + 1; slot += 1) {
                ArrayList<Integer> idxList = Grid.of(size).getLine(slot);
                int cnt = 0;
                int idx = -1;

                for (int i = 0; i < idxList.size(); i ++)
                {
                    if (StringUtil.isEmpty(cells.get(idxList.get(i)).getGuess()) == false)
                    {
                        cnt ++;
                        idx = idxList.get(i);
                    }
                }

                // With no guessed cell, or two or more, the line is left unchanged.
                if (cnt == 1)
                {
                    cells.get(idx).setGuess(cells.get(idx).getAnswer());
                }
            }
        }


        /**
         * Adds only the first constraint of the set, and not if its key is already among the
         * moves. An empty set adds nothing.
         */
        public void addMove(ConstraintSet constraintSet)
        {
            ArrayList<Constraint> constraints = constraintSet.getConstraints();

            if (constraints.size() > 0)
            {
                for (int i = 0; i < moves.size(); i ++)
                {
                    // 중복된 경우
                    if (StringUtils.isEqual(moves.get(i).toKey(), constraints.get(0).toKey()) == true) return;
                }

                moves.add(constraints.get(0).copy());
            }
        }


        /**
         * Same rule as addMove, but the candidate is the first entry of randomSolution().
         */
        public void addAlternateMove(ConstraintSet constraintSet)
        {
            ArrayList<Constraint> constraints = constraintSet.randomSolution();

            if (constraints.size() > 0)
            {
                for (int i = 0; i < moves.size(); i ++)
                {
                    // 중복된 경우
                    if (StringUtils.isEqual(moves.get(i).toKey(), constraints.get(0).toKey()) == true) return;
                }

                moves.add(constraints.get(0).copy());
            }
        }


        /**
         * Logs the joined move keys, then passes the guesses to GridPrinter with size + 1 and
         * size.
         */
        public void printState()
        {
            StringBuilderUtil.Joiner builder = StringBuilderUtil.joiner();

            for (int i = 0; i < moves.size(); i += 1)
            {
                builder.add(moves.get(i).toKey());
            }

            TestLog.d(builder.build());

            ArrayList<String> keys = new ArrayList<>();

            for (int i = 0; i < cells.size(); i += 1)
            {
                keys.add(cells.get(i).getGuess());
            }

            GridPrinter.of(size + 1, size).print(keys);
        }


        /**
         * Leaves this board untouched: the copy gets the move, has both of its cells set to their
         * answers, and then runs applySingles.
         */
        public SimBoard withMove(Constraint constraint)
        {
            SimBoard copied = new SimBoard(size, moves, cells);

            copied.getMoves().add(constraint.copy());

            copied.fillCell(constraint.getLeft());
            copied.fillCell(constraint.getRight());

            copied.applySingles();

            return copied;
        }


        /**
         * Joins the answers of cells whose Grid cell type is not 0, the same cells isSolved
         * checks.
         */
        public String getCellKey()
        {
            StringBuilderUtil.Joiner cellsKey = StringBuilderUtil.joiner();

            for (int i = 0; i < cells.size(); i ++)
            {
                if (Grid.of(size).getCellType(i) == 0) continue;
                cellsKey.add(cells.get(i).getAnswer());
            }

            return cellsKey.build();
        }


        /**
         * Writes each move as the left cell's answer, the operator and the right cell's answer,
         * using this board's cells.
         */
        public String getMoveKey()
        {
            StringBuilderUtil.Joiner moveKey = StringBuilderUtil.joiner();

            for (int i = 0; i < moves.size(); i ++)
            {
                String left = cells.get(moves.get(i).getLeft()).getAnswer();
                String right = cells.get(moves.get(i).getRight()).getAnswer();
                moveKey.add(left + moves.get(i).getOp() + right);
            }

            return moveKey.build();
        }


        /**
         * With first set, returns the index of the first cell with a guess; otherwise returns the
         * second such index. Returns -1 when there are too few.
         */
        private int findFilled(boolean first)
        {
            boolean hit = false;

            for (int i = 0; i < cells.size(); i ++)
            {
                if (StringUtil.isEmpty(cells.get(i).getGuess()) == false)
                {
                    if (first == true)
                    {
                        return i;
                    }

                    if (hit == true)
                    {
                        return i;
                    }

                    hit = true;
                }
            }

            return -1;
        }


        /**
         * Returns the live list; expand reads guesses from it directly.
         */
        public ArrayList<Cells.Cell> getCells()
        {
            return cells;
        }


        /**
         * Collects the cells that already have a guess, sharing the same cell objects with this
         * board.
         */
        public ArrayList<Cells.Cell> getOpenCells()
        {
            ArrayList<Cells.Cell> cells = new ArrayList<>();

            for (int i = 0; i < this.cells.size(); i ++)
            {
                if (StringUtil.isEmpty(this.cells.get(i).getGuess()) == false)
                {
                    cells.add(this.cells.get(i));
                }
            }

            return cells;
        }


        public String getMovesKey()
        {
            StringBuilderUtil.Joiner builder = StringBuilderUtil.joiner();

            for (int i = 0; i < moves.size(); i ++)
            {
                builder.add(moves.get(i).toKey());
            }

            return builder.build();
        }


        public ArrayList<Constraint> getMoves()
        {
            return moves;
        }


        /**
         * Every cell whose Grid type is not 0 must have its guess equal to its answer. A board
         * with no such cells counts as solved.
         */
        public boolean isSolved()
        {
            for (int i = 0; i < cells.size(); i ++)
            {
                if (Grid.of(size).getCellType(i) == 0) continue;

                if (StringUtils.isEqual(cells.get(i).getGuess(), cells.get(i).getAnswer()) == false)
                {
                    return false;
                }
            }

            return true;
        }


        /**
         * Copies the answer of the cell at this index into its guess.
         */
        public void fillCell(int left)
        {
            cells.get(left).setGuess(cells.get(left).getAnswer());
        }


    }





}
