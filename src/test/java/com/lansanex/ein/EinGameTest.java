/*
 * Plays the Einstein logic puzzle activity under Robolectric. Each test opens the activity from
 * the hub or with a null intent, then idles the main looper past the intro. Items are placed
 * either by item clicks on grid cells followed by a popup choice, or by touches sent through the
 * window. The tests then check cell images, clue backgrounds, the typed state line, hint bar
 * buttons and stored scores. Board cells count row by row across five columns, and images are
 * compared by the resource id each drawable was created from. The last tests drive TextTyping and
 * UndoManager.History on their own.
 */
package com.lansanex.ein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

// Level 1 is the 2x2 seed: house_red, house_blue / man_kor, man_usa; cells 0, 1 and 5, 6 of the 5x5 board.
@RunWith(RobolectricTestRunner.class)
public class EinGameTest {
    private ActEin act;

    private void open(Intent intent) {
        // Builds and resumes the activity; every other helper reads the act set here, and a null
        // intent opens the stored current level.
        act = Robolectric.buildActivity(ActEin.class, intent).setup().get();
    }

    private void play() {
        open(null);
        // Five seconds of looper time takes the game past its intro to GameInput.
        idle(5);
    }

    private static void idle(double seconds) {
        // The cast to long drops any fraction of a millisecond rather than rounding it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private GridView grid(int id) {
        return act.findViewById(id);
    }

    private View item(int gridId, int pos) {
        GridView g = grid(gridId);
        // A fresh item view is built from the adapter rather than reading the laid-out child, so
        // it reflects the adapter's current data even for positions that are not on screen.
        return g.getAdapter().getView(pos, null, g);
    }

    private static int image(View v) {
        // Returns the resource id the drawable was created from, so assertions can compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private int cellImage(int cell) {
        return image(item(R.id.gridView, cell).findViewById(R.id.groGrid));
    }

    private int clueBack(int clue) {
        // A clue's check result is read from the background resource of its title view.
        return shadowOf(item(R.id.gridViewQuest, clue).findViewById(R.id.groTitle).getBackground()).getCreatedFromResId();
    }

    private String typed() {
        return ((TextView) act.findViewById(R.id.textTyping)).getText().toString();
    }

    private void tap(int cell) {
        // performItemClick calls the grid's item click handling directly, with position and id
        // both set to the cell, and skips touch dispatch. The half second after it lets popups and
        // animations settle.
        grid(R.id.gridView).performItemClick(item(R.id.gridView, cell), cell, cell);
        idle(0.5);
    }

    // Taps a cell, then the popup option of that item.
    private void place(int cell, PuzzleItem value) {
        tap(cell);
        PopupScreen.PopupView popup = act.screen.infoView.popup;
        // Popup cells follow the board's candidate list in order. The index of the candidate whose
        // name equals the item's key is therefore the popup cell to click.
        for (int i = 0; i < act.binder.getScene().getBoard().getCandidateList().size(); i++) {
            if (act.binder.getScene().getBoard().getCandidateList().get(i).getName().equals(value.getKey())) {
                popup.cells.get(i).getView().performClick();
            }
        }
        idle(0.5);
    }

    // A finger on the view's centre, sent through the window laid out at 1080x1920.
    private void touch(View v) {
        View decor = act.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 by 1920 before each touch, so on-screen
        // positions are defined even if the window had not laid out yet.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the centre with one timestamp form a tap with no move in between.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        idle(0.5);
    }

    // Touches the cell, then the choice of that item in the strip when it opens.
    private void touchPlace(int cell, PuzzleItem value) {
        touch(grid(R.id.gridView).getChildAt(cell));
        // The candidate list is read once, before any choice is touched.
        ArrayList<GameViews.LevelInfo> choices = act.binder.getScene().getBoard().getCandidateList();
        // The loop stops once groPop is no longer shown, so after the wanted item is touched and
        // the strip closes, no further choice is touched.
        for (int i = 0; i < choices.size() && act.findViewById(R.id.groPop).isShown(); i++) {
            if (choices.get(i).getName().equals(value.getKey())) touch(act.screen.infoView.popup.cells.get(i).getView());
        }
    }

    // Taps the button of the bar under the board through the window
    private void hintButton(int i) {
        // Button indexes follow the hint bar cells. The expected labels below read 0 Show, 1 Undo,
        // 2 Redo and 3 Hint.
        touch(act.screen.infoView.m_hint.cells.get(i).getView());
    }

    // The button's word, and its image (the _d image while it can't be used) where it has one
    private String hintLook(int i) {
        ViewGroup cell = (ViewGroup) act.screen.infoView.m_hint.cells.get(i).getView();
        ImageView icon = (ImageView) cell.getChildAt(0);
        // The cell's first child is the icon and the second is the label. An icon with no drawable
        // adds nothing, which is why Hint shows only its word.
        return ((TextView) cell.getChildAt(1)).getText() + (icon.getDrawable() == null ? "" : " " + act.getResources().getResourceEntryName(image(icon)));
    }

    private void clickInLatestDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle(0.5);
    }

    @Test
    public void hubOpensEinWithFirstLevelFromTable() {
        ActMain hub = Robolectric.buildActivity(ActMain.class).setup().get();
        // The hub card is found by resource name, and clicking it must start ActEin.
        hub.findViewById(hub.getResources().getIdentifier("groGameName0", "id", hub.getPackageName())).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActEin.class.getName(), next.getComponent().getClassName());

        open(next);
        // Level 1 has two clues and two items in each legend row.
        assertEquals(2, grid(R.id.gridViewQuest).getAdapter().getCount());
        assertEquals(2, grid(R.id.gridViewRow0).getAdapter().getCount());
        assertEquals(R.drawable.einw_house_blue, image(item(R.id.gridViewRow0, 0).findViewById(R.id.groTitle)));
        assertEquals(R.drawable.einw_country_usa, image(item(R.id.gridViewRow1, 1).findViewById(R.id.groTitle)));
    }

    @Test
    public void introClosesThenPlayStartsAndStatesAreTyped() {
        open(null);
        // Before the intro ends, the state line reads Create and the board grid has no cells yet.
        idle(0.8);
        assertEquals("Create", typed());
        assertEquals(0, grid(R.id.gridView).getAdapter().getCount());

        idle(5);
        assertEquals("GameInput", typed());
        // After the intro the grid holds all 25 cells, starting with empty ones.
        assertEquals(25, grid(R.id.gridView).getAdapter().getCount());
        assertEquals(R.drawable.ein_grix_empty, cellImage(0));
    }

    @Test
    public void tapsPlaceClearAndCrossOffAndClueCheckShows() {
        play();
        tap(0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.groPop).getVisibility());
        place(0, PuzzleItem.house_blue);
        assertEquals(R.drawable.einw_house_blue, cellImage(0));
        assertEquals(View.GONE, act.findViewById(R.id.groPop).getVisibility());
        // note mode is on for 2x2: "1st street is red" is false now
        assertEquals(R.drawable.ein_quest_grix_back_x, clueBack(0));
        hintButton(0);
        assertEquals(act.getString(R.string.already_in_use), ShadowToast.getTextOfLatestToast());

        // Tapping a filled cell clears it, and the first clue's background turns back to its n
        // resource.
        tap(0);
        assertEquals(R.drawable.ein_grix_empty, cellImage(0));
        assertEquals(R.drawable.ein_quest_grix_back_n, clueBack(0));

        place(0, PuzzleItem.house_red);
        assertEquals(R.drawable.einw_house_red, cellImage(0));
        assertEquals(R.drawable.ein_quest_grix_back_o, clueBack(0));
        // With house_red in cell 0, a tap on cell 1 fills it with house_blue, the row's other
        // item.
        tap(1);
        assertEquals(R.drawable.einw_house_blue, cellImage(1));

        // Clicking the second clue's title switches its background to the q resource.
        item(R.id.gridViewQuest, 1).findViewById(R.id.groTitle).performClick();
        idle(0.5);
        assertEquals(R.drawable.ein_quest_grix_back_q, clueBack(1));
    }

    @Test
    public void hintUndoRedoAndTimerCountsDown() {
        play();
        TextView best = act.findViewById(R.id.groBest);
        // The score line starts at Now 15 and must change within three seconds of play.
        assertTrue(best.getText().toString(), best.getText().toString().contains("Now 15"));
        String before = best.getText().toString();
        idle(3);
        assertTrue(!before.equals(best.getText().toString()));

        // At the start Undo and Redo show their _d images, since there is nothing to undo or redo
        // yet.
        assertEquals("Show ein_hint0 Undo ein_hint1_d Redo ein_hint2_d Hint", hintLook(0) + " " + hintLook(1) + " " + hintLook(2) + " " + hintLook(3));
        // Hint fills cell 0 with house_red and enables Undo. Undo then empties the cell, and Redo
        // puts house_red back.
        hintButton(3);
        assertEquals(R.drawable.einw_house_red, cellImage(0));
        assertEquals("Undo ein_hint1", hintLook(1));
        hintButton(1);
        assertEquals(R.drawable.ein_grix_empty, cellImage(0));
        hintButton(2);
        assertEquals(R.drawable.einw_house_red, cellImage(0));
    }

    @Test
    public void fullBoardClearsThenNextGoesToStageTwo() {
        play();
        place(0, PuzzleItem.house_red);
        tap(1);
        place(5, PuzzleItem.man_kor);
        // The last cell gets a direct item click without tap's idle, so the clear dialog with
        // groFrameFly is checked as soon as the click returns.
        grid(R.id.gridView).performItemClick(item(R.id.gridView, 6), 6, 6);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.groFrameFly) != null);
        idle(1);
        assertEquals("CLEAR", typed());

        idle(3);
        clickInLatestDialog(R.id.groNext);
        // Next stores a positive score for play 1, stage 1, and after the intro, stage two loads
        // with six clues.
        assertTrue(AppDatabase.getInstance(act).forEin().findByPlayAndStage(1, 1).getScore() > 0);
        idle(5);
        assertEquals(6, grid(R.id.gridViewQuest).getAdapter().getCount());
        assertEquals("GameInput", typed());
    }

    @Test
    public void timeOutFailsThenRetryReplays() {
        play();
        place(0, PuzzleItem.house_red);
        // 170 s without finishing runs the timer out, and the state line types FAIL.
        idle(170);
        assertEquals("FAIL", typed());

        idle(3);
        // Retry reloads level 1, with two clues and an empty cell 0.
        clickInLatestDialog(R.id.groRetry);
        idle(5);
        assertEquals("GameInput", typed());
        assertEquals(2, grid(R.id.gridViewQuest).getAdapter().getCount());
        assertEquals(R.drawable.ein_grix_empty, cellImage(0));
    }

    @Test
    public void levelTwoIsWonByTouchesOnEveryChoiceOfTheStrip() {
        // Storing the pair 1, 2 makes the next open start level two.
        new EinGame(RuntimeEnvironment.getApplication()).putIntPair(1, 2);
        play();
        PuzzleItem[] answer = {PuzzleItem.house_red, PuzzleItem.house_green, PuzzleItem.house_blue, PuzzleItem.man_kor, PuzzleItem.man_usa,
                PuzzleItem.man_japan, PuzzleItem.eifood_pizza, PuzzleItem.eifood_burger, PuzzleItem.eifood_steak};
        for (int i = 0; i < answer.length; i++) {
            // the first cell of a row offers three choices; house_red is the third
            touchPlace(i / 3 * 5 + i % 3, answer[i]);
            assertEquals(answer[i].getImageRes(), cellImage(i / 3 * 5 + i % 3));
        }
        idle(1);
        assertEquals("CLEAR", typed());
    }

    @Test
    public void legendShowsWhatEachRowStillNeeds() {
        play();
        touchPlace(0, PuzzleItem.house_red);
        // After house_red is placed, the first legend row lists only house_blue, while the second
        // row still lists both its items.
        assertEquals(1, grid(R.id.gridViewRow0).getAdapter().getCount());
        assertEquals(R.drawable.einw_house_blue, image(item(R.id.gridViewRow0, 0).findViewById(R.id.groTitle)));
        assertEquals(2, grid(R.id.gridViewRow1).getAdapter().getCount());
    }

    @Test
    public void typingStartsAgainAfterAStop() {
        TextTyping typing = new TextTyping(RuntimeEnvironment.getApplication());
        boolean[] ended = {false};
        typing.typeAfterDelay(0, "ONE", null);
        typing.stopTyping();
        // A stop between two starts must not keep the second one from finishing: GO is typed
        // fully, and the listener sees its end.
        typing.typeAfterDelay(0, "GO", (secLeft, isEnd) -> ended[0] |= isEnd);
        idle(2);
        assertEquals("GO", typing.getText().toString());
        assertTrue(ended[0]);
        typing.typeAfterDelay(0, "TWO", null);
        // A start with null text right after the pending TWO leaves the view empty.
        typing.typeAfterDelay(0, null, null);
        idle(2);
        assertEquals("", typing.getText().toString());
    }

    @Test
    public void historyRecordsAStateWithMoreCells() {
        UndoManager.History history = UndoManager.getHistory(RuntimeEnvironment.getApplication());
        ArrayList<GameViews.Tile> cells = new ArrayList<>();
        history.record(new ArrayList<>(), cells);
        cells.add(new GameViews.Tile());
        // An empty state followed by one with an extra tile must leave something to undo, so the
        // second record is kept as a change.
        history.record(new ArrayList<>(), cells);
        assertTrue(history.canUndo());
    }
}
