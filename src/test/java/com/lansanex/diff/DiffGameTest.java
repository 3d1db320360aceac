/*
 * Plays the Diff activity under Robolectric: opening it from the hub, the intro banner, touches on
 * the two pictures, misses and hints, clearing a stage, timing out and retrying. It also runs
 * read-only queries on the seeded table. play starts ActDiff and waits three seconds, so the game
 * moves from CREATE to USER before any touch. Tiles come from act.game, marker frames are chosen
 * by each tile's size level, and bests are read back from AppDatabase for play 1.
 */
package com.lansanex.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

// The Diff game: from the hub through a level to the win or the time-out
@RunWith(RobolectricTestRunner.class)
public class DiffGameTest {
    /**
     * One marker frame per size level; marker chooses among them with the tile's getSizeLevel.
     */
    private static final int[] MARKER_FRAMES = {R.id.groSyllFrame0, R.id.groSyllFrame1, R.id.groSyllFrame2};
    private ActDiff act;

    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    // Starts the Diff screen and waits for the intro banner to close
    private ActDiff play(Intent intent) {
        // Most tests pass a null intent, which opens diff001 unless the stored range was changed
        // beforehand.
        act = Robolectric.buildActivity(ActDiff.class, intent).setup().get();
        assertTrue(act.game.isInState(DiffState.CREATE));
        idle(3);
        assertTrue(act.game.isInState(DiffState.USER));
        return act;
    }

    private void touch(int viewId, int x, int y) {
        long t = SystemClock.uptimeMillis();
        act.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        act.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private DiffGameFactory.DiffTile tile(int i) {
        return act.game.getTiles().get(i);
    }

    /**
     * Each frame holds a marker for each picture: index i for one picture and i + 5 for the other.
     * i % 5 gives the tile whose size level picks the frame, so markers 0 and 5 both come from
     * tile 0's frame.
     */
    private View marker(int tileIndex) {
        DiffGameFactory.DiffTile t = tile(tileIndex % 5);
        return ((ViewGroup) act.findViewById(MARKER_FRAMES[t.getSizeLevel()])).getChildAt(tileIndex);
    }

    private int indicator(int i) {
        // The drawable is read from the first ImageView found depth first inside the circle's
        // view, whatever wraps it.
        ImageView cell = firstImage(act.screen.circles.get(i).getView());
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns null when the tree holds no ImageView.
     */
    private static ImageView firstImage(View v) {
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int bestOf(int stage) {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).forDiff().findByPlayAndStage(1, stage).getScore();
    }

    @Test
    public void hubOpensDiffOnItsSeededStages() {
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        String title = hub.getString(R.string.en33);
        View card = null;
        // Only touchable views are scanned; the card is the last groName text view whose text
        // contains the en33 string.
        for (View v : hub.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.groName && v instanceof TextView && ((TextView) v).getText().toString().contains(title)) card = v;
        }
        assertNotNull(card);
        card.performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActDiff.class.getName(), started.getComponent().getClassName());

        // The seed holds 40 rows for play 1, covering stages 1 to 40.
        try (Cursor c = AppDatabase.getInstance(hub).getReadableDatabase()
                .rawQuery("select count(*), min(stage), max(stage) from DDiffEty where play = 1", null)) {
            c.moveToFirst();
            assertEquals(40, c.getInt(0));
            assertEquals(1, c.getInt(1));
            assertEquals(40, c.getInt(2));
        }
        play(started);
        assertEquals("diff001", act.game.levelName);
        assertEquals(5, act.game.getTiles().size());
    }

    @Test
    public void bannerClosesAndPlayStartsWithPicturesMarkersAndTimer() {
        play(null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.groDiffTop).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.groDiffBot).getVisibility());
        for (int id : MARKER_FRAMES) {
            ViewGroup frame = act.findViewById(id);
            assertTrue(frame.getChildCount() >= 10);
            assertEquals(View.INVISIBLE, frame.getChildAt(0).getVisibility());
        }
        assertEquals(5, act.screen.circles.size());
        for (int i = 0; i < 5; i++) assertEquals(R.drawable.diff_on, indicator(i));

        // Two seconds of play lower the score but leave it above 100, and the label shows that
        // same value after "Now ".
        int before = act.game.reward.getScore();
        idle(2);
        int now = act.game.reward.getScore();
        assertTrue(now < before && now > 100);
        assertTrue(((TextView) act.findViewById(R.id.groBest)).getText().toString().contains("Now " + now));
    }

    @Test
    public void touchMarksBothPicturesMissCostsAndHintRevealsNext() {
        play(null);
        // One touch on the bottom picture at tile 0's position marks the tile in both pictures and
        // turns indicator 0 off, while indicator 1 stays on.
        touch(R.id.groDiffBot, tile(0).getXPos(), tile(0).getYPos());
        assertTrue(tile(0).isCorrect());
        assertEquals(View.VISIBLE, marker(0).getVisibility());
        assertEquals(View.VISIBLE, marker(5).getVisibility());
        assertEquals(R.drawable.diff_off, indicator(0));
        assertEquals(R.drawable.diff_on, indicator(1));

        // A point that matches no tile costs one health and shows the groDiff_x mark.
        touch(R.id.groDiffTop, 1075, 1000);
        assertEquals(DiffGameBase.MAX_HEALTH - 1, act.game.getHealth());
        assertFalse(tile(1).isCorrect());
        assertEquals(View.VISIBLE, act.findViewById(R.id.groDiff_x).getVisibility());

        // The hint marks the next unfound tile, tile 1, and the hint count afterwards reads x2.
        act.findViewById(R.id.groHint).performClick();
        idle(1);
        assertTrue(tile(1).isCorrect());
        assertFalse(tile(2).isCorrect());
        assertEquals(R.drawable.diff_off, indicator(1));
        assertEquals("x2", ((TextView) ((ViewGroup) act.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());
    }

    @Test
    public void allFoundClearsSavesBestOnStageRowAndNextAdvances() {
        // Storing the range (1, 2) before play makes the next play open diff002.
        new DiffGame(RuntimeEnvironment.getApplication()).putIntRange(1, 2);
        play(null);
        assertEquals("diff002", act.game.levelName);
        // Touching all five tiles on the top picture clears the stage and shows the celebration
        // dialog.
        for (int i = 0; i < 5; i++) touch(R.id.groDiffTop, tile(i).getXPos(), tile(i).getYPos());
        assertTrue(act.game.isInState(DiffState.CLEAR));
        Dialog celebration = ShadowDialog.getLatestDialog();
        assertTrue(celebration.isShowing());
        assertNotNull(celebration.findViewById(R.id.groFrameFly));

        // 2.5 s later the game is in END, stage 2's best is stored above 100, and stage 1 keeps
        // its seeded 0.
        idle(2.5);
        assertTrue(act.game.isInState(DiffState.END));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertTrue(bestOf(2) > 100);
        assertEquals(0, bestOf(1));

        // Next loads diff003 and starts again from CREATE.
        end.findViewById(R.id.groNext).performClick();
        assertEquals("diff003", act.game.levelName);
        assertTrue(act.game.isInState(DiffState.CREATE));
    }

    // The exists queries, hasKey and findByPlay filter on the columns they name and change no row
    @Test
    public void tableQueriesFindSeededRowsByTheirColumnsAndWriteNothing() {
        DiffDbFactory.DiffTable table = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).forDiff();
        assertTrue(table.hasKey("diff007"));
        assertFalse(table.hasKey("diff099"));
        assertTrue(table.existsByPlayAndScore(1, 0));
        assertFalse(table.existsByPlayAndScore(1, 500));
        assertFalse(table.existsByPlayAndKey(1, "diff099"));
        assertTrue(table.existsByPlay(1));
        assertNull(table.findByPlay(2));
        assertEquals(0, bestOf(1));
        assertEquals(40, table.listAll().size());
    }

    @Test
    public void timeOutFailsAndRetryReplaysTheStage() {
        play(null);
        touch(R.id.groDiffTop, tile(0).getXPos(), tile(0).getYPos());
        // Waits one second at a time, for at most 130 s, until the timer fails the stage; the
        // score is then 0.
        for (int i = 0; i < 130 && !act.game.isInState(DiffState.FAIL); i++) idle(1);
        assertTrue(act.game.isInState(DiffState.FAIL));
        assertEquals(0, act.game.reward.getScore());

        idle(2.5);
        assertTrue(act.game.isInState(DiffState.END));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(0, bestOf(1));

        // Retry reloads diff001 with every tile unfound, including tile 0, which was found
        // earlier. The indicator turns back on once the banner closes.
        end.findViewById(R.id.groRetry).performClick();
        assertEquals("diff001", act.game.levelName);
        assertFalse(tile(0).isCorrect());
        idle(3);
        assertTrue(act.game.isInState(DiffState.USER));
        assertEquals(R.drawable.diff_on, indicator(0));
    }
}
