/*
 * Drives the dot game activity under Robolectric, from the hub picker through one stage. Each test
 * opens the activity and lets the main looper run so the intro closes. It then recolours and drags
 * dots through the window and checks the state, the covered cells left in the hint bar and the
 * stored rows. Every helper reads the act field that open sets, so a test must open the activity
 * before it reads dots or drags. Time moves only through idle, so each check after a move, dialog
 * or timer first idles the looper.
 */
package com.lansanex.dot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.main.ActMain;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

// Stages 1-12 are 6x6: a 6x6 tray of dots and a picture of 88 covered cells, 200 s to play.
@RunWith(RobolectricTestRunner.class)
public class DotGameTest {
    /**
     * COLS is the width of the tray and of the touch grid, and it splits a position into row and
     * column. CELLS is the count of covered picture cells at the start, so availableIndexes holds
     * CELLS entries before any move.
     */
    private static final int COLS = 6, CELLS = 88;
    private ActDot act;

    private void open(Intent intent) {
        // Builds, creates, starts and resumes the activity. A null intent opens whatever stage is
        // stored as current.
        act = Robolectric.buildActivity(ActDot.class, intent).setup().get();
    }

    private void play() {
        open(null);
        // Three seconds of looper time is enough here for the intro dialog to close and the state
        // to reach USER.
        idle(3);
    }

    private static void idle(double seconds) {
        // Advances the main looper's clock, rounded to whole milliseconds, and runs every message
        // and animation frame due in that span; 0.5 becomes 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    // The Robolectric clock runs ahead with the animations, so state changes are awaited step by step.
    private void idleWhile(GameState state) {
        // The loop stops after at most 300 one-second steps, so a state that never changes ends
        // after 300 s of looper time instead of hanging. The caller's assertion then reports the
        // state reached.
        for (int i = 0; i < 300 && act.level.state == state; i++) idle(1);
    }

    private ViewHelper.ViewBuilder dot(int pos) {
        // The tray's dots sit in the matcher's board list starting at startIndex, so pos 0 to 35
        // picks tray dots in reading order. The child returned may be null between settling steps.
        DotMatcher.Matcher m = act.view.moveTracker;
        return m.board.get(m.startIndex + pos).getChild();
    }

    // Gives the dot at pos the colour tag of the dot at from.
    private void sameColour(int from, int pos) {
        // Tags hold the colour as a number in text form, so the source tag is parsed and written
        // back. This makes two dots match without relying on the random deal.
        dot(pos).setTag(Integer.parseInt(dot(from).getTag()));
    }

    private int uncovered() {
        // Each collected dot removes one index, so a two-dot chain on a fresh board gives 88 - 86
        // = 2.
        return CELLS - act.view.hintBar.availableIndexes.size();
    }

    private float[] centre(int pos) {
        ViewGroup box = (ViewGroup) ((ViewGroup) act.findViewById(R.id.groGroupTouch)).getChildAt(0);
        // The touch layer's first child holds one row view per tray row, each with COLS slots; pos
        // 7 is row 7 / 6 = 1, slot 7 % 6 = 1.
        View slot = ((ViewGroup) box.getChildAt(pos / COLS)).getChildAt(pos % COLS);
        int[] at = new int[2];
        slot.getLocationOnScreen(at);
        // The centre is in screen coordinates, the same space as the MotionEvent coordinates sent
        // to the decor view.
        return new float[]{at[0] + slot.getWidth() / 2f, at[1] + slot.getHeight() / 2f};
    }

    // Presses the first cell, drags over the others and releases on the last one, through the window.
    private void drag(int... cells) {
        // Events enter at the decor view so they pass through normal dispatch down to the touch
        // layer, as a finger would.
        View box = act.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float[] c = centre(cells[i]);
            // The first cell gets ACTION_DOWN and the others ACTION_MOVE. All events share one
            // timestamp, so the code under test sees no time pass during the drag.
            box.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        float[] c = centre(cells[cells.length - 1]);
        // The release repeats the last cell's centre, so the chain ends where the finger lifts.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c[0], c[1], 0));
    }

    // Each dot's centre is its touch cell's centre, on the screen and below the picture.
    private void assertDotsOverTheirTouchCells() {
        View picture = act.findViewById(R.id.groImagePorter);
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        // The picture must have laid out with a height, and its bottom edge must be at or above
        // the centre of the first touch cell.
        assertTrue(picture.getHeight() > 0 && at[1] + picture.getHeight() <= centre(0)[1]);
        for (int i = 0; i < 36; i++) {
            View dot = dot(i).getView();
            dot.getLocationOnScreen(at);
            float[] c = centre(i);
            // A tolerance of one pixel covers the half pixel left by halving an odd width.
            assertEquals("x of dot " + i, c[0], at[0] + dot.getWidth() / 2f, 1);
            assertEquals("y of dot " + i, c[1], at[1] + dot.getHeight() / 2f, 1);
            assertTrue(c[0] < 1080 && c[1] < 1920);
        }
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0.5);
    }

    @Test
    public void hubLevelPickerListsThe36SeededLevelsAndOpensDot() {
        // The hub's card for this game is found by resource name at run time.
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        hub.findViewById(hub.getResources().getIdentifier("groGameLevel2", "id", hub.getPackageName())).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The picker grid must list one entry for each of the 36 seeded rows.
        assertEquals(36, grid.getAdapter().getCount());

        // Position 1 is the second entry, so the started intent must open stage 2, named dot002.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.groTitle).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActDot.class.getName(), next.getComponent().getClassName());
        open(next);
        assertEquals("dot002", act.level.eventName);
        assertEquals(2, act.level.levelData.getStage());
    }

    @Test
    public void introClosesThenBoardIsBuiltAndCountdownRuns() {
        open(null);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        // Right after setup the intro is up and the state is still CREATE. Even so, the tray
        // already holds all 36 dots and nothing is uncovered.
        assertEquals(GameState.CREATE, act.level.state);
        assertEquals(36, act.view.moveTracker.tray.count());
        for (int i = 0; i < 36; i++) assertNotNull(dot(i));
        assertEquals(0, uncovered());

        idle(3);
        assertFalse(intro.isShowing());
        assertEquals(GameState.USER, act.level.state);
        String score = ((TextView) act.findViewById(R.id.groBest)).getText().toString();
        assertTrue(score, score.contains("Now 19"));
        // The time bar's width is read before and after 50 s; a running countdown must have shrunk
        // it.
        int bar = act.findViewById(R.id.groCen_time).getLayoutParams().width;
        idle(50);
        assertTrue(act.findViewById(R.id.groCen_time).getLayoutParams().width < bar);
    }

    @Test
    public void chainOfOneColourIsCollectedRefilledAndUncoversThePicture() {
        play();
        // Giving dot 1 the colour of dot 0 makes the first two dots of the top row one chain.
        sameColour(0, 1);
        drag(0, 1);
        idle(1);
        assertEquals(2, uncovered());
        // Collected dots are refilled, so every tray position holds a dot again one second later.
        for (int i = 0; i < 36; i++) assertNotNull(dot(i));
        assertEquals(GameState.USER, act.level.state);
    }

    @Test
    public void boardFitsThePhoneAndEachDotStaysOverItsTouchCell() {
        play();
        // Layout is checked before and after a collect, so refilled dots must also land over their
        // touch cells.
        assertDotsOverTheirTouchCells();
        sameColour(0, 1);
        drag(0, 1);
        idle(1);
        assertEquals(2, uncovered());
        assertDotsOverTheirTouchCells();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collectedCellsShowThePictureAndTheRestStayCovered() {
        play();
        // This snapshot of covered indexes, minus those still covered after the move, leaves
        // exactly the cells the chain uncovered.
        ArrayList<Integer> collected = new ArrayList<>(act.view.hintBar.availableIndexes);
        sameColour(0, 1);
        drag(0, 1);
        idle(1);
        collected.removeAll(act.view.hintBar.availableIndexes);
        // The top-left pixel of the picture resource is the reference colour: collected cells must
        // show it, and a covered cell must not.
        int picture = BitmapFactory.decodeResource(act.getResources(), R.drawable.dot001_back).getPixel(0, 0);
        Bitmap board = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.groImagePorter)).getDrawable()).getBitmap();
        // Cells of 60 px on a 10 x 10 board of 600 px.
        for (int cell : collected) assertEquals(picture, board.getPixel(cell % 10 * 60 + 30, cell / 10 * 60 + 30));
        int left = act.view.hintBar.availableIndexes.get(0);
        assertTrue(picture != board.getPixel(left % 10 * 60 + 30, left / 10 * 60 + 30));
    }

    @Test
    public void noPairLeftFailsAndTimeRunningOutTimesOutBothToRetry() {
        play();
        // Pausing the choreographer holds animation frames, so collecting and settling stop
        // partway and the board can be altered mid-settle.
        ShadowChoreographer.setPaused(true);
        // Dot 0 and dot COLS are one row apart in the same column, so this chain runs vertically.
        sameColour(0, COLS);
        drag(0, COLS);
        idle(0.2);
        // Between two settling steps: every dot gets a colour of its own, so no pair is left.
        DotMatcher.Matcher m = act.view.moveTracker;
        // Tag 100 + i is different for every board index, so no two dots match. Board entries
        // without a child are skipped.
        for (int i = 0; i < m.board.count(); i++) if (m.board.get(i).getChild() != null) m.board.get(i).getChild().setTag(100 + i);
        ArrayList<GameState> seen = new ArrayList<>();
        // The listener records each state it is told of and still rebinds the view, so the screen
        // keeps in step.
        act.level.setListener(() -> { seen.add(act.level.state); act.view.bind(act.level); });
        ShadowChoreographer.setPaused(false);
        // This waits out USER until the move resolves, then FAIL until the end dialog.
        idleWhile(GameState.USER);
        idleWhile(GameState.FAIL);
        assertEquals(GameState.FAIL, seen.get(0));
        assertFalse(seen.toString(), seen.contains(GameState.CLEAR));
        assertEquals(GameState.END, act.level.state);
        // Retry must reload the same stage, dot001, with every cell covered again.
        clickInLatestDialog(R.id.groRetry);
        idle(3);
        assertEquals(GameState.USER, act.level.state);
        assertEquals("dot001", act.level.eventName);
        assertEquals(0, uncovered());

        // With no move made, USER lasts until the countdown runs out. The state then turns TIMEOUT
        // and later END, and stage 1's stored score stays zero.
        idleWhile(GameState.USER);
        assertEquals(GameState.TIMEOUT, act.level.state);
        idleWhile(GameState.TIMEOUT);
        assertEquals(GameState.END, act.level.state);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.groRetry) != null);
        assertEquals(0, AppDatabase.getInstance(act).forDot().selectByPlayAndStage(1, 1).getScore());
    }

    // updateRegTime writes the value to the row of the id; hasKey finds a seeded key, also right after a filtered query
    @Test
    public void updateRegTimeStoresOnItsRowAndHasKeyFindsASeededKey() {
        DotDatabase.TDot table = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).forDot();
        assertTrue(table.updateRegTime(3, "2024"));
        assertEquals("2024", table.selectByPlayAndStage(1, 3).getRegTime());
        // No row is stored for play 2, while all 36 seeded rows come back.
        assertEquals(0, table.selectPlayed(2).size());
        assertEquals(36, table.selectRecords().size());
        assertTrue(table.hasKey("dot007"));
        assertFalse(table.hasKey("dot099"));
    }

    @Test
    public void wholePictureUncoveredClearsSavesBestOnItsRowAndNextGoesOn() {
        // Storing the pair 1, 2 makes the next open with a null intent start dot002.
        new DotGame(RuntimeEnvironment.getApplication()).putIntPair(1, 2);
        play();
        assertEquals("dot002", act.level.eventName);
        // Only two covered indexes are kept, so one two-dot chain uncovers the last cells and
        // finishes the picture.
        act.view.hintBar.availableIndexes.subList(2, CELLS).clear();
        sameColour(0, 1);
        drag(0, 1);
        idle(1);
        assertEquals(GameState.CLEAR, act.level.state);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        idle(3);
        assertEquals(GameState.END, act.level.state);
        DotDatabase.TDot table = AppDatabase.getInstance(act).forDot();
        // The best score lands on stage 2's row only; stage 1's row keeps zero.
        assertTrue(table.selectByPlayAndStage(1, 2).getScore() > 0);
        assertEquals(0, table.selectByPlayAndStage(1, 1).getScore());
        // Next must load dot003 fresh, with all cells covered, and reach USER after its intro.
        clickInLatestDialog(R.id.groNext);
        assertEquals("dot003", act.level.eventName);
        idle(3);
        assertEquals(GameState.USER, act.level.state);
        assertEquals(0, uncovered());
    }
}
