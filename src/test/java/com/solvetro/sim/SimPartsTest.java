/*
 * Exercises the level tools against each other. LayoutGenerator.load solves a clue list (logicCom)
 * over a row-by-row item list (liveCom) and reports the board size, the valid arrangements and
 * whether others also fit. Levels made by PuzzleGenerator are fed back into that check. Simulator
 * plays boards by itself. Cells are numbered row by row, so holds() takes an index modulo the row
 * length as its column to test each move.
 */
package com.solvetro.sim;

import com.base.AppDatabase;
import com.base.data.BrainDataStore.BrainRecord;
import com.lib.with.ctil.StringBuilderUtil;
import com.solvetro.game.GameItem;
import com.solvetro.sim.ConstraintFactory.Constraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Old game's level tools: generator, uniqueness check and simulator. */
@RunWith(RobolectricTestRunner.class)
public class SimPartsTest {

    static LayoutGenerator.Session solve(String logicCom, String liveCom) {
        return LayoutGenerator.getInstance().load(logicCom, liveCom);
    }

    @Test
    public void theStoredLevelsHaveOneSolutionAndALostClueMakesMore() {
        // Stored stages 1 and 2 are 2x2 and 3x3, hence dimension stage + 1; each must have exactly
        // one valid arrangement and no other.
        for (int stage = 1; stage <= 2; stage++) {
            BrainRecord level = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).forBrainEin().findByGameAndStage(1, stage);
            LayoutGenerator.Session session = solve(level.getLogicCom(), level.getLiveCom());
            assertEquals(stage + 1, session.getDimension());
            assertEquals(1, session.getValid().size());
            assertFalse(session.hasInvalid());
        }
        // without "st_3rd=eifood_steak" the pizza and the steak of level 2 may swap
        BrainRecord level2 = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).forBrainEin().findByGameAndStage(1, 2);
        String logic = level2.getLogicCom();
        // Cutting at the last comma drops only the final clue; the remaining clues must then let
        // another arrangement fit.
        assertTrue(solve(logic.substring(0, logic.lastIndexOf(',')), level2.getLiveCom()).hasInvalid());
    }

    @Test
    public void theGeneratorMakesALevelWithOneSolution() {
        // the search gives up (solution null) after maxSteps rounds; a 3x3 level is found in most runs
        PuzzleGenerator.Solver solver = null;
        // Up to ten runs are tried, stopping at the first solver whose solution keys are not null;
        // if all ten fail, assertNotNull below reports it.
        for (int run = 0; run < 10 && (solver == null || solver.getSolutionKeys() == null); run++)
            solver = PuzzleGenerator.getInstance().start(3, 2);
        String liveCom = solver.getWordsText(), logicCom = solver.getSolutionKeys(), mentCom = solver.getSolutionText();
        assertNotNull(logicCom);

        // liveCom: three distinct items a row, row r of category r (house, man, food)
        ArrayList<String> live = StringBuilderUtil.of(liveCom).toList();
        assertEquals(9, live.size());
        for (int i = 0; i < 9; i++) {
            // Row r of the 3x3 list is indices 3r to 3r + 2, so i / 3 gives the category id 0, 1
            // or 2.
            assertEquals(i / 3, GameItem.findByKey(live.get(i)).getCategoryId());
            // indexOf finds the first match, so it equals i only if no earlier entry repeats the
            // item, which shows the nine items are distinct.
            assertEquals(i, live.indexOf(live.get(i)));
        }
        // logicCom starts with a street clue and has exactly one solution
        String first = StringBuilderUtil.of(logicCom).toList().get(0);
        assertTrue(first, first.startsWith("st_") && first.contains("="));
        LayoutGenerator.Session check = solve(logicCom, liveCom);
        assertEquals(1, check.getValid().size());
        assertFalse(check.hasInvalid());
        // mentCom: the clues as sentences, in the same order
        String street = GameItem.findByKey(first.substring(0, first.indexOf('='))).getName();
        assertTrue(mentCom, mentCom.startsWith(street + " 집"));
    }

    @Test
    public void theSimulatorSolvesBoardsWithTrueClues() {
        // Only finished boards are checked, and there must be at least one.
        Simulator.SimulationRun run = Simulator.getRun().init(4).start();
        assertFalse(run.getFinished().isEmpty());
        for (Simulator.SimBoard board : run.getFinished()) {
            assertTrue(board.isSolved());
            assertEquals(run.levelKey, board.getCellKey());
            // the fixed first moves: a street with the house or man below it, then a food with the animal below it
            assertTrue(Arrays.asList("0=8", "1=5", "2=10", "3=7").contains(board.getMoves().get(0).toKey()));
            // 12 to 15 and 16 to 19 are the next two rows, so each allowed pair joins two cells of
            // the same column.
            assertTrue(Arrays.asList("12=16", "13=17", "14=18", "15=19").contains(board.getMoves().get(1).toKey()));
            // Every move the simulator made must be true of the solved board's columns.
            for (Constraint move : board.getMoves()) assertTrue(move.toKey(), holds(move, 4));
        }
    }

    static boolean holds(Constraint move, int size) {
        // Each side's column is its index modulo size, for example 14 % 4 = 2 and 7 % 4 = 3; "<<"
        // then holds because 2 == 3 - 1, while ">>" would not.
        int a = move.getLeft() % size, b = move.getRight() % size;
        // "=" means the same column, "<>" either neighbour, "<<" and ">>" directly left or right,
        // "<" anywhere left, and any other operator anywhere right.
        switch (move.getOp()) {
            case "=": return a == b;
            case "<>": return Math.abs(a - b) == 1;
            case "<<": return a == b - 1;
            case ">>": return a == b + 1;
            case "<": return a < b;
            default: return a > b;
        }
    }
}
