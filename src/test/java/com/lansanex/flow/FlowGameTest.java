/*
 * Exercises the Flow game under Robolectric. It covers the hub card and level picker, then play,
 * hints, settings, clearing, timeout and retry. It also checks the DAO, the matcher's path
 * reduction and the typing status line directly. Tests start ActFlow at its stored stage, idle the
 * main looper past the intro, and drag a finger through the decor view over board tiles. Results
 * are read from the board frame, the story frame that draws the colour blocks, the dialogs and the
 * database. Views are found by walking child indexes in a fixed nesting, so changing that nesting
 * breaks every lookup.
 */
package com.lansanex.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.main.ActMain;
import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The Flow game from the hub through a level. Level 1 is "s1,1" on cells 20 and 21 (row 3).
@RunWith(RobolectricTestRunner.class)
public class FlowGameTest {

    private static void idle(double seconds) {
        // The cast truncates to whole milliseconds. Everything due on the main looper in that span
        // then runs, which is the only way time moves in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private static ActFlow startPlay() {
        ActFlow act = Robolectric.buildActivity(ActFlow.class).setup().get();
        // Five seconds lets the intro pass, so the stage is in play when the activity is returned.
        idle(5);
        return act;
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        // This is a depth-first walk that collects TextViews in child order. A TextView that is
        // also a ViewGroup is added and then walked.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        // Each text is followed by a bar, so contains can find a number anywhere in a frame.
        for (TextView t : texts(v, new ArrayList<>())) sb.append(t.getText()).append('|');
        return sb.toString();
    }

    // Cell i of the first grid built into the frame (rows of up to 6): box, row, slot, cell
    private static ViewGroup cell(View frame, int i) {
        ViewGroup box = (ViewGroup) ((ViewGroup) frame).getChildAt(0);
        // Cell 20 lies in row 20 / 6 = 3, slot 20 % 6 = 2, and the slot's first child is the cell
        // returned.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) box.getChildAt(i / 6)).getChildAt(i % 6)).getChildAt(0);
    }

    private static int image(ViewGroup cell) {
        // A cell's first child is its image view.
        return res(((ImageView) cell.getChildAt(0)).getDrawable());
    }

    private static int res(Drawable d) {
        // 0 stands for no drawable, so a missing image fails any comparison with a real resource
        // id.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static Dialog shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search runs from the newest dialog back, so the latest dialog that is still showing
        // and holds the id wins; it returns null when none does.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        return null;
    }

    private static int[] at(View v) {
        int[] at = new int[2];
        // Window coordinates, the same space used by the decor view's MotionEvents.
        v.getLocationInWindow(at);
        return at;
    }

    // Drags a finger through the window over board tiles (row * 6 + column), low on each tile, then lifts it
    private static void drag(Activity act, int... cells) {
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last cell. Steps 0 to length - 1 send DOWN and then MOVE
        // over each tile, and the extra step sends UP over the last tile.
        for (int i = 0; i <= cells.length; i++) {
            View tile = cell(act.findViewById(R.id.groFrameGrix), cells[Math.min(i, cells.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event comes 50 ms after the one before, with y at 90 % of the tile's height.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, at(tile)[0] + tile.getWidth() / 2f, at(tile)[1] + tile.getHeight() * 0.9f, 0);
            act.getWindow().getDecorView().dispatchTouchEvent(e);
            // Each event is recycled once dispatched, since obtain draws it from a pool.
            e.recycle();
        }
    }

    @Test
    public void hubOpensFlowAndPickerListsSeededLevels() {
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        // The card is the groName text equal to the en36 string, and its parent holds the groLevel
        // picker button.
        String title = hub.getString(R.string.en36);
        View card = null;
        for (TextView t : texts(hub.getWindow().getDecorView(), new ArrayList<>())) {
            if (t.getId() == R.id.groName && title.contentEquals(t.getText())) card = t;
        }
        assertNotNull(card);
        // The flow table holds 300 seeded rows, and the picker's list must show them all.
        assertEquals(300, AppDatabase.getInstance(hub).getFlowTable().selectAll().size());

        ((View) card.getParent()).findViewById(R.id.groLevel).performClick();
        AbsListView grid = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The picker is whichever showing dialog contains a list, found by walking its view
            // tree.
            if (d.isShowing() && findList(d.getWindow().getDecorView()) != null) grid = findList(d.getWindow().getDecorView());
        }
        assertNotNull(grid);
        assertEquals(300, grid.getAdapter().getCount());

        // A click on the card's title starts ActFlow.
        card.performClick();
        assertEquals(ActFlow.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    private static int now(Activity act) {
        String text = ((TextView) act.findViewById(R.id.groBest)).getText().toString();
        // Parses the number after Now in the score line; only the number and spaces may follow it.
        return Integer.parseInt(text.substring(text.indexOf("Now ") + 4).trim());
    }

    private static AbsListView findList(View v) {
        // Returns the first AbsListView in depth-first order, or null.
        if (v instanceof AbsListView) return (AbsListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void introClosesBoardIsDrawnAndCountdownRuns() {
        ActFlow act = Robolectric.buildActivity(ActFlow.class).setup().get();
        // Right after setup, the intro dialog holding groTimeout is showing.
        assertNotNull(shown(R.id.groTimeout));
        idle(5);
        assertEquals("Start", act.menu.getTypingView().getText().toString());
        View board = act.findViewById(R.id.groFrameGrix);
        // Cells 20 and 21 are the level's two tiles and get the white grid back, while cell 19
        // next to them shows empty.
        assertEquals(R.drawable.block_grid_back_white, res(cell(board, 20).getBackground()));
        assertEquals(R.drawable.block_grid_back_white, res(cell(board, 21).getBackground()));
        assertEquals(R.drawable.empty, res(cell(board, 19).getBackground()));
        // Both blocks of colour 1 wait stacked on the start, the head showing the count
        assertTrue(allText(act.findViewById(R.id.groFrameStory)).contains("2"));
        // The countdown starts at the board's area (2 cells) times ten seconds
        int before = now(act);
        assertTrue(before > 10 && before <= 20);
        idle(3);
        // Each idle second takes exactly one off the shown count.
        assertEquals(before - 3, now(act));
    }

    @Test
    public void eachColourWaitsStackedOnItsStartTile() {
        ActFlow act = startPlay();
        View start = cell(act.findViewById(R.id.groFrameGrix), 20), story = act.findViewById(R.id.groFrameStory);
        for (int i = 0; i < 2; i++) {
            assertEquals(at(start)[0], at(cell(story, i))[0]);
            // Block i stands at the start tile's x and 10 px higher per block, so block 1 sits 10
            // px above block 0.
            assertEquals(at(start)[1] - 10 * i, at(cell(story, i))[1]);
        }
    }

    // From level 201 colours share end tiles: each front block's count keeps room inside its padding
    @Test
    public void sharedEndBlocksLeaveRoomForTheirCounts() {
        // Storing the pair 1, 210 makes startPlay open stage 210.
        new FlowGame(RuntimeEnvironment.getApplication()).putIntPair(1, 210);
        ActFlow act = startPlay();
        int counts = 0;
        for (TextView t : texts(act.findViewById(R.id.groFrameStory), new ArrayList<>())) {
            // Empty or hidden texts are skipped; only counts that are shown are checked.
            if (t.getText().length() == 0 || t.getVisibility() != View.VISIBLE) continue;
            counts++;
            // Padding must take less than half of each dimension, so the count keeps room to draw.
            assertTrue(t.getPaddingLeft() + t.getPaddingRight() < t.getWidth() / 2);
            assertTrue(t.getPaddingTop() + t.getPaddingBottom() < t.getHeight() / 2);
        }
        assertEquals(3, counts);
    }

    // Level 2 is "s1,1" on cells 20 and 21 and "1,1" on cells 26 and 27
    @Test
    public void aDraggedPathLiesOnTheTilesItCovers() {
        new FlowGame(RuntimeEnvironment.getApplication()).putIntPair(1, 2);
        ActFlow act = startPlay();
        // The drag goes right from 20 to 21, then down one row to 27 = 21 + 6.
        drag(act, 20, 21, 27);
        idle(0.1);
        View board = act.findViewById(R.id.groFrameGrix), story = act.findViewById(R.id.groFrameStory);
        // Story blocks 0, 1 and 2 must sit at exactly the window positions of tiles 20, 21 and 27.
        assertArrayEquals(at(cell(board, 20)), at(cell(story, 0)));
        assertArrayEquals(at(cell(board, 21)), at(cell(story, 1)));
        assertArrayEquals(at(cell(board, 27)), at(cell(story, 2)));
    }

    @Test
    public void dragAlongThePathClearsTheBoard() {
        ActFlow act = startPlay();
        drag(act, 20, 21);
        // The start block leaves to the right, the head arrives from the left
        assertEquals(R.drawable.flow_start_3, image(cell(act.findViewById(R.id.groFrameStory), 0)));
        assertEquals(R.drawable.flow_end_9, image(cell(act.findViewById(R.id.groFrameStory), 1)));
        // The stage is already clear when the drag returns, before any idle; the typed CLEAR
        // follows within a second.
        assertEquals(FlowStage.CLEAR, act.host.getRunner().getState());
        idle(1);
        assertEquals("CLEAR", act.menu.getTypingView().getText().toString());
    }

    @Test
    public void hintShowsAColourPathAndSettingsOpenAndHide() {
        ActFlow act = startPlay();
        act.findViewById(R.id.groHint).performClick();
        Dialog hint = shown(R.id.groFrameHint);
        assertNotNull(hint);
        // Once the hint dialog is open, the hint button's second child reads x2.
        assertEquals("x2", ((TextView) ((ViewGroup) act.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());
        idle(0.1);
        // A tap through the hint's window on the first colour's button
        View red = cell(hint.findViewById(R.id.groFrameHintRoad), 0).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at(red)[0] + red.getWidth() / 2f, at(red)[1] + red.getHeight() / 2f, 0);
            hint.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle(1);
        // The red path then fills tiles 20 and 21 of the hint board and leaves 22 empty.
        assertEquals(R.drawable.block_story_red_white, image(cell(hint.findViewById(R.id.groFrameHint), 20)));
        assertEquals(R.drawable.block_story_red_white, image(cell(hint.findViewById(R.id.groFrameHint), 21)));
        assertEquals(R.drawable.empty, image(cell(hint.findViewById(R.id.groFrameHint), 22)));
        hint.dismiss();

        act.findViewById(R.id.groSet).performClick();
        Dialog settings = shown(R.id.groMusic);
        assertNotNull(settings);
        assertNotNull(settings.findViewById(R.id.groSound));
        assertNotNull(settings.findViewById(R.id.groVib));
        String paused = ((TextView) act.findViewById(R.id.groBest)).getText().toString();
        idle(3);
        // While settings are open the score line stays the same for three seconds.
        assertEquals(paused, ((TextView) act.findViewById(R.id.groBest)).getText().toString());
        // hideSettings hides the dialog, and the back press shows it again.
        act.menu.hideSettings();
        assertFalse(settings.isShowing());
        act.onBackPressed();
        assertTrue(settings.isShowing());
    }

    @Test
    public void clearLeadsToEndDialogNextAndTimeoutToRetry() {
        ActFlow act = startPlay();
        drag(act, 20, 21);
        idle(0.5);
        // Half a second after the clearing drag the fly dialog is up, and ten more seconds bring
        // the end dialog with Next.
        assertNotNull(shown(R.id.groFrameFly));
        idle(10);
        Dialog end = shown(R.id.groNext);
        assertNotNull(end);
        // The cleared board has gone from view
        assertEquals(View.INVISIBLE, cell(act.findViewById(R.id.groFrameGrix), 20).getVisibility());
        // By then play 1, stage 1 has a stored score above zero.
        assertTrue(AppDatabase.getInstance(act).getFlowTable().findByPlayStage(1, 1).getScore() > 0);
        end.findViewById(R.id.groNext).performClick();
        // Next moves the runner to stage 2 at once, and after the intro it is back at Start.
        assertEquals(2, act.host.getRunner().stage);
        idle(5);
        assertEquals(FlowStage.Start, act.host.getRunner().getState());

        // 600 idle seconds outlast the countdown. The status text then begins with FAIL, and a
        // Retry dialog shows.
        idle(600);
        assertEquals("FAIL", act.menu.getTypingView().getText().toString().substring(0, 4));
        end = shown(R.id.groRetry);
        assertNotNull(end);
        end.findViewById(R.id.groRetry).performClick();
        // Retry stays on stage 2 and replays it from Start.
        assertEquals(2, act.host.getRunner().stage);
        idle(5);
        assertEquals(FlowStage.Start, act.host.getRunner().getState());
    }

    // A seeded stage key is found by its key column, also right after a filtered query; a play by its play column
    @Test
    public void daoFindsSeededKeysAndPlays() {
        FlowDaoFactory.FlowDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getFlowTable();
        assertNotNull(dao.findByPlayStage(1, 2));
        assertTrue(dao.hasKey("flow001"));
        assertFalse(dao.hasKey("flow999"));
        // Play 1 has seeded rows and play 2 has none.
        assertTrue(dao.hasPlay(1));
        assertFalse(dao.hasPlay(2));
    }

    // A colour's cells on the given stages, each with its direction
    private static FlowLevelFactory.FlowRow row(int colour, int[] stages, int... directions) {
        FlowLevelFactory.FlowRow row = new FlowLevelFactory.FlowRow(0, colour);
        // Adds one value per direction for the colour; cell i then gets stages[i], so stages and
        // directions pair by index.
        for (int d : directions) row.addValue(colour, d);
        row.buildCells(RuntimeEnvironment.getApplication(), null, 0);
        for (int i = 0; i < stages.length; i++) row.getCells().get(i).setStage(stages[i]);
        return row;
    }

    private static List<Integer> reduce(FlowLevelFactory.FlowRow start, FlowLevelFactory.FlowRow other, Integer... path) {
        ArrayList<FlowLevelFactory.FlowRow> groups = new ArrayList<>(List.of(start, other));
        // Both rows go into one group list, and a matcher built with 20 and 20 reduces the given
        // path against them; the reduced path is returned.
        return FlowMatcherFactory.obtainMatcher(20, 20, groups).reduce(groups, new ArrayList<>(List.of(path)));
    }

    // On a grid of more than 128 cells a path's repeated cells are still seen as one cell
    @Test
    public void reduceSeesRepeatedCellsPastIndex127() {
        // Crossing another colour's plain cell cuts only the loop around it
        assertEquals(List.of(200, 300, 204), reduce(row(1, new int[]{200}, 0), row(2, new int[]{202}, 0), 200, 300, 202, 300, 204));
        // With the loop 200..200 cut out, cell 202 sits at place 1 of the start colour (direction 3), which blocks direction 7
        assertEquals(List.of(200, 201, 200, 202), reduce(row(1, new int[]{200, 600, 601, 602}, 5, 3, 5, 5), row(2, new int[]{202}, 7), 200, 201, 200, 202));
        // A path back onto cell 201 keeps its place 1 (direction 3), so it is blocked there too
        assertEquals(List.of(200, 201, 202, 201), reduce(row(1, new int[]{200, 600}, 5, 3), row(2, new int[]{201}, 7), 200, 201, 202, 201));
    }

    // The status line types again after a cancel, and a start with no text drops the pending tick
    @Test
    public void typingRestartsAfterCancelAndStopsOnNoText() {
        TextTyping typing = startPlay().menu.getTypingView();
        // Even after a cancel, typeNoCounter must type abc in full.
        typing.cancel();
        typing.typeNoCounter("abc", null);
        idle(1);
        assertEquals("abc", typing.getText().toString());
        typing.typeNoCounter("xyz", null);
        typing.start(0, null, 0, 0, null);
        idle(1);
        assertEquals("", typing.getText().toString());
    }
}
