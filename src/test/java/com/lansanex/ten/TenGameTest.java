/*
 * Plays the number-merge activity ActTen under Robolectric with a paused main looper. A board can
 * be preset in preferences as comma-separated numbers before the activity is built; play then
 * polls until the controller waits for input, and drags are sent as window touches at the centres
 * of cells as drawn. Tests follow a round from the hub through merges and drops, colours, hints,
 * timeouts and the clear that saves a score and grows the grid. Others cover the table queries and
 * drive the typing status line and the touch path directly.
 */
package com.lansanex.ten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.main.ActMain;
import com.lib.media.PrefsStore;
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

// The Ten game from the hub through a round to its end (one test per step).
@RunWith(RobolectricTestRunner.class)
public class TenGameTest {
    // 5 × 5, row by row: one pair of 9s (cells 0, 1) whose merge meets the 10 beside it; every
    // number that can fall in afterwards is below its neighbours, so the board then is stuck.
    static final String BOARD = "9,9,10,9,7, 8,7,8,7,8, 7,8,7,8,7, 8,7,8,7,8, 7,8,7,8,7";
    // A pair of 9s standing in column 1 (cells 1, 6) over a 10 (cell 11)
    static final String CASCADE = "8,9,8,7,8, 7,9,7,8,7, 8,10,8,7,8, 7,8,7,8,7, 8,7,8,7,8";
    // Three 3s in the bottom row (cells 22-24); the columns that drop keep their neighbours apart
    static final String BOTTOM = "7,8,9,10,7, 8,7,10,9,8, 7,8,9,10,7, 8,7,10,9,8, 7,8,3,3,3";

    static void idle(double seconds) {
        // Rounds to the nearest millisecond, so 0.1 s is always 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    static ActTen start(String board) {
        // Stored before the build so the activity starts on this board; null keeps whatever is
        // stored.
        if (board != null) PrefsStore.with(RuntimeEnvironment.getApplication()).putString("tennumberNowComma5", board);
        return Robolectric.buildActivity(ActTen.class).setup().get();
    }

    // Until the intro banner has closed and the round waits for the player
    static GameFactory.Game play(ActTen act) {
        GameFactory.Game game = act.binder.getController();
        // Polls in 0.1 s steps for up to ten seconds; the assert then fails if input never opened.
        for (int i = 0; i < 100 && game.getState() != GameState.UserInput; i++) idle(0.1);
        assertEquals(GameState.UserInput, game.getState());
        return game;
    }

    static String cell(ActTen act, int i) {
        return act.screen.boardView.getCells().get(i).getText();
    }

    static View cellView(ActTen act, int i) {
        return act.screen.boardView.getCells().get(i).getView();
    }

    // A touch through the window at the centre of the cell as drawn
    static void touch(ActTen act, int action, int index) {
        View v = cellView(act, index);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The centre is in screen coordinates because the event enters at the decor view and is
        // routed by position.
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
    }

    // Down on the first cell, over the others, up on the last
    static void drag(ActTen act, int... cells) {
        // Each cell in order, the first included, gets two moves before the up on the last.
        touch(act, MotionEvent.ACTION_DOWN, cells[0]);
        for (int c : cells) {
            touch(act, MotionEvent.ACTION_MOVE, c);
            touch(act, MotionEvent.ACTION_MOVE, c);
        }
        touch(act, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Each text ends with '|', so the texts of neighbouring views stay apart when searched
        // with contains.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    static View withText(View view, String text) {
        // Returns the first TextView found depth-first whose whole text matches, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void hubOpensTenWithItsRecord() {
        // A record of 12 for play 1 is written before the hub loads; the game later shows it as
        // its level.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getTenTable().updateScore(1, 12);
        Activity hub = Robolectric.buildActivity(ActMain.class).setup().get();
        View card = withText(hub.getWindow().getDecorView(), "Merge Numbers");
        // The loop below climbs from the caption to the nearest ancestor with a click listener,
        // which is the card.
        assertNotNull(card);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        assertEquals(ActTen.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The activity is then built directly; level 12 comes from the record written above.
        ActTen act = start(null);
        GameFactory.Game game = act.binder.getController();
        assertEquals("ten001", game.title);
        assertEquals(12, game.level);
        assertEquals(5, game.gridSize);
        // The intro banner shows the level.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Lv.12"));
    }

    @Test
    public void roundStartsOnTheSavedBoard() {
        ActTen act = start(BOARD);
        // The board is built before the banner closes
        assertEquals(25, act.screen.boardView.getCells().size());
        assertEquals("10", cell(act, 2));
        GameFactory.Game game = play(act);
        View header = act.findViewById(R.id.groHeader);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("World: 0\nYou: 0", ((TextView) header).getText().toString());
        // There is one pending touch point per cell, and the touch layer is unlocked while input
        // is open.
        assertEquals(25, act.screen.boardView.touchBoard.touchCross.pendingPoints.size());
        assertFalse(act.screen.boardView.touchBoard.touchCross.locked);
        double left = act.screen.boardView.roundTimer.progressValue;
        idle(10);
        // The round timer counts down in seconds: ten idle seconds take ten off, within half a
        // second.
        assertEquals(left - 10, act.screen.boardView.roundTimer.progressValue, 0.5);
        assertEquals(GameState.UserInput, game.getState());
    }

    @Test
    public void dragMergesDropsAndCascades() {
        ActTen act = start(CASCADE);
        GameFactory.Game game = play(act);
        // From cell 6 up to cell 1, the pair of 9s in column 1.
        drag(act, 6, 1);
        // Waits up to five seconds while merges and drops run with touch off.
        for (int i = 0; i < 50 && game.getState() == GameState.NoTouch; i++) idle(0.1);
        // 9+9 in cell 1 dropped to cell 6 as 10, which met the 10 below it: 11 lands in cell 11
        assertEquals("11", cell(act, 11));
        // What falls in from above is not fixed here, so only an upper bound is checked.
        assertTrue(Integer.parseInt(cell(act, 6)) <= 6);
        assertTrue(Integer.parseInt(cell(act, 1)) <= 7);
        assertEquals("2 Combo!", act.screen.boardView.comboText.getText());
        // The highest number 11 is milestone 4, shown in caption group 1
        assertEquals("ten001_4", ((TextView) act.findViewById(R.id.groCel1)).getText().toString());
        // The board was saved under its key
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 25; i++) shown.append(i == 0 ? "" : ",").append(cell(act, i));
        // The board is saved with commas only, without the spaces of the seed strings.
        assertEquals(shown.toString(), PrefsStore.with(act).getString("tennumberNowComma5"));
    }

    // Each number in its own colour on the white board
    @Test
    public void numbersShowInTheirColours() {
        ActTen act = start(BOARD);
        play(act);
        // withText finds the number's TextView inside each cell view.
        assertEquals(0xFF4E342E, ((TextView) withText(cellView(act, 0), "9")).getCurrentTextColor());
        assertEquals(0xFF37474F, ((TextView) withText(cellView(act, 2), "10")).getCurrentTextColor());
    }

    // A drag over three numbers as drawn at a phone's size merges them
    @Test
    public void dragOverThreeDrawnNumbersMergesThem() {
        ActTen act = start(BOTTOM);
        GameFactory.Game game = play(act);
        drag(act, 22, 23, 24);
        for (int i = 0; i < 50 && game.getState() == GameState.NoTouch; i++) idle(0.1);
        // The three 3s merge into a 4 on cell 24, the last one dragged; cells 22 and 23 take the
        // 10 and 9 that stood above them, and cells 20 and 21 stay as they were.
        assertEquals("7,8,10,9,4", cell(act, 20) + "," + cell(act, 21) + "," + cell(act, 22) + "," + cell(act, 23) + "," + cell(act, 24));
    }

    @Test
    public void hintMarksAChainAndTimeOutRetriesOrQuits() {
        ActTen act = start(BOARD);
        GameFactory.Game game = play(act);
        // The hint marks cell 0 with the hint background and takes the count to x2.
        act.findViewById(R.id.groHint).performClick();
        idle(0.5);
        View first = act.screen.boardView.getCells().get(0).getView();
        assertEquals(R.drawable.ten_hint, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals("x2", ((TextView) ((ViewGroup) act.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());

        // 241 seconds pass the round's time and give TIMEOUT; the Time Out dialog shows within
        // another 1.5 s.
        idle(241);
        assertEquals(GameState.TIMEOUT, game.getState());
        idle(1.5);
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(texts(timeOut.getWindow().getDecorView()).contains("Time Out"));
        // OK retries: input reopens and the timer is refilled above 239.
        timeOut.findViewById(R.id.ok).performClick();
        idle(0.5);
        assertEquals(GameState.UserInput, game.getState());
        assertTrue(act.screen.boardView.roundTimer.progressValue > 239);

        // A second timeout, where 242 s also cover the dialog's delay; cancel ends the round and
        // shows the end dialog with its Next button.
        idle(242);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(GamePhase.END, game.currentPhase);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.groNext));
    }

    @Test
    public void stuckBoardClearsSavesAndGoesOn() {
        ActTen act = start(BOARD);
        GameFactory.Game game = play(act);
        // Merging the 9s in cells 0 and 1 leaves the board stuck, as BOARD is built to do.
        drag(act, 0, 1);
        for (int i = 0; i < 50 && game.getState() != GameState.CLEAR; i++) idle(0.1);
        assertEquals(GameState.CLEAR, game.getState());
        // Two and a half seconds after clear the phase is END.
        idle(2.5);
        assertEquals(GamePhase.END, game.currentPhase);
        // The saved score is 11, the number the merge reached, and the stored board is removed.
        assertEquals(11, AppDatabase.getInstance(act).getTenTable().findByStage(1, 1).getScore());
        assertNull(PrefsStore.with(act).getString("tennumberNowComma5"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(texts(end.getWindow().getDecorView()).contains("11"));

        end.findViewById(R.id.groNext).performClick();
        // Next raises the stored level to 2, the grid size to 6 and the board to 30 cells; play
        // then checks that the new round opens.
        assertEquals(2, new KeyNamer(act).readMaxInt());
        assertEquals(6, game.gridSize);
        assertEquals(30, act.screen.boardView.getCells().size());
        play(act);
    }

    // Seeded keys are found by their key column, right after another query; a play is found and asked about by its play column
    @Test
    public void daoFindsKeysAndPlaysByTheirColumns() {
        TenDatabase.TenDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getTenTable();
        // Stage 2 of play 1 is seeded; ten001 exists but ten009 does not.
        assertNotNull(dao.findByStage(1, 2));
        assertTrue(dao.existsKey("ten001"));
        assertFalse(dao.existsKey("ten009"));
        assertEquals(1, dao.findOneByPlay(1).getPlay());
        assertNull(dao.findOneByPlay(2));
        assertTrue(dao.isPlayed(1));
        assertFalse(dao.isPlayed(2));
        // Four rows are found for play 1.
        assertEquals(4, dao.findByPlay(1).size());
    }

    // The status line types again after a cancel, and a start with no text drops the pending step
    @Test
    public void typingRestartsAfterCancelAndStopsOnNoText() {
        ActTen act = start(BOARD);
        play(act);
        TextTyping typing = act.findViewById(R.id.textTyping);
        // Cancelling first means startOnce below begins with no typing in progress.
        typing.cancel();
        typing.startOnce("abc", null);
        idle(1);
        assertEquals("abc", typing.getText().toString());
        typing.startOnce("xyz", null);
        // A start with no text right after startOnce leaves the view empty, so the pending xyz
        // never types.
        typing.start(0, null, 0, 0, null);
        idle(1);
        assertEquals("", typing.getText().toString());
    }

    // Set from code while the player is on: the drawn path is redrawn, and the input hint reports a pick
    @Test
    public void pathSetFromCodeRedrawsAndInputHintReportsAPick() {
        ActTen act = start(BOARD);
        GameFactory.Game game = play(act);
        ViewTouchCross cross = act.screen.boardView.touchBoard.touchCross;
        // The flag is cleared so the next assert sees only the invalidation caused by
        // selectPoints.
        shadowOf(cross).clearWasInvalidated();
        cross.selectPoints(new ArrayList<>(List.of(0, 1)));
        assertTrue(shadowOf(cross).wasInvalidated());
        shadowOf(cross).clearWasInvalidated();
        // A null path also triggers a redraw.
        cross.selectPoints(null);
        assertTrue(shadowOf(cross).wasInvalidated());

        ArrayList<Integer> picks = new ArrayList<>();
        // A second view is bound to the same game, and its listener collects the picks it reports.
        TenView.create(act, act.findViewById(android.R.id.content)).setListener(picks::add).bindGame(game);
        act.findViewById(R.id.groInputHint).performClick();
        // On this board the input hint reports cell 0 as the pick.
        assertEquals(List.of(0), picks);
    }
}
