/*
 * Drives the jigsaw activity ActJig under Robolectric with a paused main looper, so every wait is
 * an explicit idle that advances fake time and runs the tasks due in it. Helpers open the
 * activity, either bare or from an intent the hub started, press pieces by their id name, and read
 * the score line and the board image. Tests then assert on act.stage state and key, tile alpha
 * (0.5 while unplaced, 1 once placed), dialogs and the saved table. Each step relies on the waits
 * before it: play's four seconds outlast the intro, and every tap ends with half a second so its
 * handlers have run before the next assert.
 */
package com.lansanex.jig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

// Level 1 is seed jigs_001: 28 pieces, score 300 counting down once a second.
@RunWith(RobolectricTestRunner.class)
public class JigGameTest {
    /**
     * Set by open and kept so a test can pause and resume the same activity.
     */
    private ActivityController<ActJig> controller;
    private ActJig act;

    private void open(Intent intent) {
        // setup runs create, start, resume and visible, so the intro dialog and the tiles exist as
        // soon as this returns.
        controller = Robolectric.buildActivity(ActJig.class, intent).setup();
        act = controller.get();
    }

    private void play() {
        open(null);
        // Four seconds pass the intro, which has closed by 2.5 s, and reach the USER state that
        // the countdown test sees at 5.5 s.
        idle(4);
    }

    private static void idle(double seconds) {
        // Seconds become milliseconds cut toward zero, so 0.1 gives 100 ms; idleFor runs every
        // task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private View tile(int i) {
        // Tiles are found by resource name, groJig0 upward, so an index must match a declared id.
        return act.findViewById(act.getResources().getIdentifier("groJig" + i, "id", act.getPackageName()));
    }

    // A touch held 0.1 s is a fitting piece (type 2); a quick one (type 1) is a wrong tap.
    private void tap(int i, double hold) {
        long t = SystemClock.uptimeMillis();
        // Coordinates (1, 1) are local to the tile because the event goes straight to it and skips
        // the window's hit-testing.
        tile(i).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(hold);
        // The up event keeps the down time t, so both belong to one gesture and its event time
        // carries the hold.
        tile(i).dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Half a second lets the placement or penalty handling finish before the caller asserts.
        idle(0.5);
    }

    // A touch held 0.1 s, sent through the window at the middle of the view on screen.
    private void touch(View v) {
        int[] at = new int[2];
        // Screen coordinates are needed because the event enters at the decor view, which routes
        // it by position to whatever view lies there, including anything drawn over the tile.
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(0.1);
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(0.5);
    }

    private String best() {
        return ((TextView) act.findViewById(R.id.groBest)).getText().toString();
    }

    private String backImage() {
        return ViewHelper.wrap(act, act.findViewById(R.id.groJigB)).getInfo().image;
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0.5);
    }

    /**
     * Depth-first walk that adds every view with the id, the root included, in layout order.
     */
    private static void collect(View v, int id, ArrayList<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void hubLevelPickerListsTenLevelsAndOpensTheChosenOne() {
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        ArrayList<View> levels = new ArrayList<>();
        collect(hub.getWindow().getDecorView(), R.id.groLevel, levels);
        // Index 1 is the second level button; it opens a picker dialog instead of starting the
        // game directly.
        levels.get(1).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(10, grid.getAdapter().getCount());
        // getView builds row 1 with no recycled view, so its title is the second level's number.
        TextView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.groTitle);
        assertEquals("2", second.getText().toString());

        second.performClick();
        // The intent the hub started is replayed into ActJig to check the chosen key and its board
        // image.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActJig.class.getName(), next.getComponent().getClassName());
        open(next);
        assertEquals("jigs_002", act.stage.key);
        assertTrue(backImage(), backImage().endsWith("jigs_002_b.png"));
    }

    @Test
    public void introClosesThenPiecesAreLaidOutAndScoreCountsDownPausingWithTheScreen() {
        open(null);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        // Right after setup the intro still shows, and every tile is already visible but faded to
        // half alpha.
        assertEquals(GameState.CREATE, act.stage.state);
        for (int i = 0; i < JigBoard.TILE_COUNT; i++) {
            assertEquals(View.VISIBLE, tile(i).getVisibility());
            assertEquals(0.5f, tile(i).getAlpha(), 0f);
        }

        idle(2.5);
        assertFalse(intro.isShowing());
        // At 2.5 s the score is still full; three more seconds give 297, one point a second.
        assertTrue(best(), best().contains("Now 300"));
        idle(3);
        assertEquals(GameState.USER, act.stage.state);
        assertTrue(best(), best().contains("Now 297"));

        // Paused, three seconds pass with no change; two seconds after resume take 297 to 295, so
        // the countdown stops with the activity.
        controller.pause();
        idle(3);
        assertTrue(best(), best().contains("Now 297"));
        controller.resume();
        idle(2);
        assertTrue(best(), best().contains("Now 295"));
    }

    @Test
    public void fittingTapPlacesWrongTapCostsAndHintRevealsNextPiece() {
        play();
        tap(3, 0.1);
        assertEquals(1f, tile(3).getAlpha(), 0f);

        // The starting count is not fixed here; only the drop of one per wrong tap is asserted.
        int hints = act.stage.getHintCount();
        // A zero hold is the quick touch, so tile 4 stays faded and a hint is spent.
        tap(4, 0);
        assertEquals(0.5f, tile(4).getAlpha(), 0f);
        assertEquals(hints - 1, act.stage.getHintCount());

        ViewGroup hint = act.findViewById(R.id.groHint);
        TextView count = (TextView) hint.getChildAt(1);
        // The count label is the hint group's second child.
        assertEquals("x3", count.getText().toString());
        hint.performClick();
        idle(0.5);
        // With tile 3 placed, one hint sets tile 0 to full alpha and takes the label from x3 to
        // x2.
        assertEquals(1f, tile(0).getAlpha(), 0f);
        assertEquals("x2", count.getText().toString());
    }

    @Test
    public void boardAndPiecesShowTheirPicturesThenTheFinishedPictureAtClear() {
        play();
        ImageView back = act.findViewById(R.id.groJigB);
        // The first drawable is kept so the clear check compares object identity, not just
        // presence.
        Drawable board = back.getDrawable();
        assertNotNull(board);
        for (int i = 0; i < JigBoard.TILE_COUNT; i++) {
            assertNotNull(((ImageView) tile(i)).getDrawable());
            // Every piece must carry its own picture; pieces are then placed in index order.
            tap(i, 0.1);
        }
        assertEquals(GameState.CLEAR, act.stage.state);
        assertNotNull(back.getDrawable());
        // A different drawable object shows that the board picture was swapped at clear.
        assertNotSame(board, back.getDrawable());
    }

    // Each row's last piece lies on top of the others in its row.
    @Test
    public void piecesLieOnScreenSeenFadedAndATouchThroughTheWindowPlacesOne() {
        play();
        for (int i = 0; i < JigBoard.TILE_COUNT; i++) {
            int[] at = new int[2];
            tile(i).getLocationOnScreen(at);
            // Each tile must lie wholly within 0 to 1080 px, the width of the configured phone
            // screen.
            assertTrue(i + " at " + at[0], at[0] >= 0 && at[0] + tile(i).getWidth() <= 1080);
        }
        assertEquals(0.5f, tile(7).getAlpha(), 0f);
        // Unlike tap, this touch goes through the window, so it must land on tile 7 where it is
        // drawn.
        touch(tile(7));
        assertEquals(1f, tile(7).getAlpha(), 0f);
    }

    @Test
    public void allPiecesPlacedClearsThenNextGoesToStageTwoAndHomeLeaves() {
        play();
        for (int i = 0; i < JigBoard.TILE_COUNT; i++) tap(i, 0.1);
        assertEquals(GameState.CLEAR, act.stage.state);
        // At clear the board shows the stage's image whose name ends in _f.
        assertTrue(backImage(), backImage().endsWith("jigs_001_f.png"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Three seconds after clear the state is END and a positive score is saved for play 1,
        // stage 1.
        idle(3);
        assertEquals(GameState.END, act.stage.state);
        assertTrue(AppDatabase.getInstance(act).getJigTable().findOneByPlayAndStage(1, 1).getScore() > 0);
        clickInLatestDialog(R.id.groNext);
        assertEquals("jigs_002", act.stage.key);
        // The next stage opens with its own intro, so four seconds pass again before it takes
        // input with faded tiles.
        idle(4);
        assertEquals(GameState.USER, act.stage.state);
        assertEquals(0.5f, tile(0).getAlpha(), 0f);

        for (int i = 0; i < JigBoard.TILE_COUNT; i++) tap(i, 0.1);
        idle(3);
        clickInLatestDialog(R.id.groHome);
        // Home finishes the activity.
        assertTrue(act.isFinishing());
    }

    // The seeds are rows 1-10 of play 1, score 0, keys jigs_001 to jigs_010.
    @Test
    public void daoQuestionsMatchPlayScoreAndKeyAndWriteNothing() {
        JigDatabase.JigDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getJigTable();
        // The seeds hold only play 1 with score 0, so every question about play 2 or score 5 comes
        // back empty.
        assertNull(dao.findOneByPlay(2));
        assertFalse(dao.existsByPlay(2));
        assertFalse(dao.existsByPlayAndScore(1, 5));
        assertEquals(0, dao.findOneByPlayAndStage(1, 1).getScore());
        assertTrue(dao.existsByPlayAndKey(1, "jigs_003"));
        assertFalse(dao.existsByPlayAndKey(2, "jigs_003"));
        // The result is ignored; the call only has to run without throwing.
        dao.findAllByPlay(2);
        assertTrue(dao.hasKey("jigs_003"));
    }

    @Test
    public void scoreRunsOutFailsThenRetryReplaysTheStage() {
        play();
        tap(0, 0.1);
        // The count began near 2.5 s, so more than 300 seconds have passed by now; the score is 0
        // and the state FAIL.
        idle(299);
        assertEquals(GameState.FAIL, act.stage.state);
        assertTrue(best(), best().contains("Now 0"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // As with clear, the state reaches END three seconds later and the dialog offers Retry.
        idle(3);
        assertEquals(GameState.END, act.stage.state);
        clickInLatestDialog(R.id.groRetry);
        idle(4);
        assertEquals(GameState.USER, act.stage.state);
        assertEquals("jigs_001", act.stage.key);
        assertEquals(0.5f, tile(0).getAlpha(), 0f);
        // (?s) lets the dot cross line breaks in the score text, and 29\d allows for the seconds
        // already counted after the replayed intro.
        assertTrue(best(), best().matches("(?s).*Now 29\\d.*"));
    }
}
