/*
 * Plays the triple-sort activity ActOrd under Robolectric with a paused main looper, so time moves
 * only through idle. The board is read through act.view.items, 72 cell builders that each hold an
 * item builder or none; values flattens them to item values, with -1 for an empty cell. Moves go
 * through the window's decor view as down, move and up at item and cell centres, so they depend on
 * where views are drawn. Tests then check cell contents, dialog texts, the stage state, the hint
 * count and the saved table.
 */
package com.lansanex.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.main.ActMain;
import com.lib.with.vtil.Geometry;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

// Stage 1 (ord001): 8 rows x 9 columns, 69 items of values 0..22, the last group (cells 69-71) free.
// Played at the phone size of robolectric.properties (1080x1920 px), by touches through the window.
@RunWith(RobolectricTestRunner.class)
public class OrdGameTest {
    private ActOrd act;

    private void play(Intent intent) {
        act = Robolectric.buildActivity(ActOrd.class, intent).setup().get();
        // Four seconds outlast the record dialog and the intro, after which the state is START.
        idle(4);
    }

    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private ArrayList<ViewBuilder> cells() {
        // The list is live, so an item read after a drag is found where it now sits.
        return act.view.items;
    }

    private ArrayList<Integer> values() {
        ArrayList<Integer> out = new ArrayList<>();
        // An empty cell maps to -1, so 72 minus the count of -1 is the number of items left.
        for (ViewBuilder c : cells()) out.add(c.getItem() == null ? -1 : c.getItem().getValue());
        return out;
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0; the coordinates are window ones because the event
        // enters at the decor view.
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // Drags the item through the window so that its centre lands on the centre of the target cell.
    private void drag(ViewBuilder item, int target) {
        // Both centres are read before any move, so the drag starts at the item's current
        // position.
        Geometry.Point a = item.getCenter(), b = cells().get(target).getCenter();
        touch(MotionEvent.ACTION_DOWN, a.x, a.y);
        // A single move jumps straight to the target; no path in between is sent.
        touch(MotionEvent.ACTION_MOVE, b.x, b.y);
        touch(MotionEvent.ACTION_UP, b.x, b.y);
        idle(0.5);
    }

    // Whether the whole view is drawn, not clipped by its parents.
    private static boolean whole(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when nothing is visible, and a smaller rectangle when
        // a parent clips part of the view.
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    // Drags the three items of the value into the free group 69-71.
    private void sort(int value) {
        // Only cells 0 to 68 are scanned, and every match is dropped on cell 69; each drag empties
        // the cell it came from, and the third drop of a value clears the group again.
        for (int i = 0; i < 69; i++) {
            ViewBuilder item = cells().get(i).getItem();
            if (item != null && item.getValue() == value) drag(item, 69);
        }
    }

    private Dialog dialogWith(int id) {
        Dialog found = null;
        // With no break, the last showing dialog that holds the id wins; null means none shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    private static boolean shows(String text, View v) {
        // The whole text must match exactly, searched depth-first through the view tree.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(text, ((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private boolean shows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && shows(text, d.getWindow().getDecorView())) return true;
        return false;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void hubOpensOrdOnTheFirstSeededLevel() {
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        hub.findViewById(hub.getResources().getIdentifier("groGameName1", "id", hub.getPackageName())).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActOrd.class.getName(), next.getComponent().getClassName());

        play(next);
        // Ten entries, one for each seeded stage.
        assertEquals(10, new OrdGame(act).createEntries().size());
        assertEquals("ord001", act.stage.userKey);
        assertEquals(72, cells().size());
        // The last three cells start empty, so the first drop has room.
        assertEquals(69, 72 - Collections.frequency(values(), -1));
        assertEquals(Collections.nCopies(3, -1), values().subList(69, 72));
    }

    @Test
    public void recordDialogAndIntroThenGaugeRuns() {
        act = Robolectric.buildActivity(ActOrd.class).setup().get();
        // The record dialog shows at once while the stage is still in CREATE.
        assertTrue(shows("Triple Sort Record"));
        assertTrue(dialogWith(R.id.groBest).isShowing());
        assertEquals(GameState.CREATE, act.stage.state);
        idle(4);
        // After four seconds no showing dialog holds groBest, so dialogWith returns null.
        assertEquals(null, dialogWith(R.id.groBest));
        assertEquals(GameState.START, act.stage.state);
        assertTrue(text(R.id.groWood).startsWith("Not played yet"));
        // The gauge is a layout width; twenty seconds later it must be wider, so it grows as time
        // runs.
        int width = act.findViewById(R.id.groWood).getLayoutParams().width;
        idle(20);
        assertTrue(act.findViewById(R.id.groWood).getLayoutParams().width > width);
        assertEquals("Ready, go!", text(R.id.groBoxMsg));
    }

    @Test
    public void dragMovesTripleClearsShuffleAndHint() {
        play(null);
        ViewBuilder first = cells().get(0).getItem();
        // Dropping on 69 moves the same item object and leaves cell 0 empty.
        drag(first, 69);
        assertNull(cells().get(0).getItem());
        assertSame(first, cells().get(69).getItem());

        int value = first.getValue();
        // The first item already sits in 69, so sort finds the other two; the third arrival clears
        // the group, leaving 69 - 3 = 66 items.
        sort(value);
        assertEquals(Collections.nCopies(3, -1), values().subList(69, 72));
        assertTrue(!values().contains(value));
        assertEquals(66, 72 - Collections.frequency(values(), -1));

        ArrayList<Integer> before = values();
        act.findViewById(R.id.groShuffle).performClick();
        ArrayList<Integer> after = values();
        // Shuffle changes the order but keeps the same values: once sorted, both lists match.
        assertNotEquals(before, after);
        Collections.sort(before);
        Collections.sort(after);
        assertEquals(before, after);

        act.findViewById(R.id.groHint).performClick();
        idle(1);
        // The hint removes one whole triple, 66 to 63, and the label shows x2.
        assertEquals(63, 72 - Collections.frequency(values(), -1));
        assertEquals("x2", ((TextView) ((ViewGroup) act.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());
    }

    @Test
    public void everyItemShowsWholeOnItsCellAndALowRowOneIsDragged() {
        play(null);
        for (int i = 0; i < 69; i++) {
            ViewBuilder item = cells().get(i).getItem();
            // Every item must be unclipped and have its centre inside its own cell's bounds.
            assertTrue(whole(item.getView()));
            assertTrue(cells().get(i).getBounds().contains(item.getCenter()));
        }
        // With 9 columns, cell 63 begins the bottom row.
        ViewBuilder low = cells().get(63).getItem();
        drag(low, 69);
        assertSame(low, cells().get(69).getItem());
    }

    @Test
    public void boardFitsThePhoneAndADropOnCell70Holds() {
        play(null);
        // Cells 61 and 70 are column 7 of rows 6 and 7, so the row above must end before the
        // bottom row begins.
        assertTrue(cells().get(61).getBounds().bottom < cells().get(70).getBounds().top);
        assertTrue(whole(act.findViewById(R.id.groFramBelt)));
        ViewBuilder item = cells().get(0).getItem();
        drag(item, 70);
        assertSame(item, cells().get(70).getItem());
    }

    @Test
    public void statusTextShowsWholeInItsCorner() {
        play(null);
        TextView wood = act.findViewById(R.id.groWood);
        assertTrue(whole(wood));
        // The status text wraps to exactly two lines.
        assertEquals(2, wood.getLayout().getLineCount());
    }

    @Test
    public void hintShowsOnStartAndATapThroughTheWindowUsesIt() {
        play(null);
        Geometry.Point p = new ViewBuilder(act, act.findViewById(R.id.groHint)).getCenter();
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        idle(1);
        // One hint removes a triple, 69 to 66.
        assertEquals(66, 72 - Collections.frequency(values(), -1));
        assertEquals("x2", ((TextView) ((ViewGroup) act.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());
    }

    @Test
    public void sortingAllClearsThenNextGoesToStageTwo() {
        play(null);
        // Sorting all 23 values empties the board and reaches CLEAR.
        for (int v = 0; v <= 22; v++) sort(v);
        assertEquals(GameState.CLEAR, act.stage.state);
        idle(3);
        Dialog end = dialogWith(R.id.groNext);
        end.findViewById(R.id.groNext).performClick();
        // By the time Next has been clicked, a positive score is stored for play 1, stage 1.
        assertTrue(AppDatabase.getInstance(act).getOrdTable().findOneByPlayStage(1, 1).getScore() > 0);
        idle(4);
        assertEquals("ord002", act.stage.userKey);
        assertEquals(GameState.START, act.stage.state);
    }

    // The seeds are rows 1-10 of play 1, score 0, keys ord001 to ord010.
    @Test
    public void daoQuestionsMatchPlayScoreAndKeyAndWriteNothing() {
        OrdDbManager.OrdDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOrdTable();
        assertNull(dao.findOneByPlay(2));
        assertFalse(dao.existsPlay(2));
        assertFalse(dao.existsScoreAt(1, 5));
        assertEquals(0, dao.findOneByPlayStage(1, 1).getScore());
        assertTrue(dao.existsKeyAt(1, "ord003"));
        assertFalse(dao.existsKeyAt(2, "ord003"));
        // The result is ignored; the call only has to run.
        dao.findByPlay(2);
        assertTrue(dao.existsKey("ord003"));
        // listEntities returns all ten seeded rows.
        assertEquals(10, dao.listEntities().size());
    }

    @Test
    public void timeoutThenRetryReplaysTheStage() {
        play(null);
        // Two hundred seconds outlast the stage timer and its end dialog, so the state is already
        // END.
        idle(200);
        assertEquals(GameState.END, act.stage.state);
        dialogWith(R.id.groRetry).findViewById(R.id.groRetry).performClick();
        idle(4);
        assertEquals("ord001", act.stage.userKey);
        assertEquals(GameState.START, act.stage.state);
        // Retry rebuilds the full board of 69 items.
        assertEquals(69, 72 - Collections.frequency(values(), -1));
    }
}
