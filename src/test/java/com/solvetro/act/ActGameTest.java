/*
 * Drives the puzzle activity end to end under Robolectric. Each test builds the screen and
 * advances the main looper's clock so animations and timers run. It then taps cells, tools and
 * dialog buttons and checks the board model, the views and the stored results. Before every tap,
 * laidOut measures the window at 1080x1920 so touch can send a real down and up pair through hit
 * testing, and idle then runs the posted work. Board state is read through the activity's event
 * session, and the stores for level, inventory, wallet, prefs and records are set or checked
 * through their static accessors.
 */
package com.solvetro.act;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.base.AdsManager;
import com.base.AppDatabase;
import com.base.mainold.ActOld;
import com.favor.stage.ActStage;
import com.lib.media.Prefs;
import com.mcu.game.einstein.free.R;
import com.solvetro.alpha.GameState;
import com.solvetro.event.GamePlayFactory.GamePlayState;
import com.solvetro.game.GameBoard;
import com.solvetro.score.GoldManager;
import com.solvetro.score.Inventory;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.Scoring;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Old game: from Start in ActOld to the win. Level 1 is 2x2, level 2 is 3x3. */
@RunWith(RobolectricTestRunner.class)
public class ActGameTest {
    /**
     * The test application context; every store used below (Scoring, Inventory, Prefs, the
     * database, the wallet) is reached through it, so values written in one step are what the game
     * reads in the next.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // proUser is a static flag that itemsUndoRedoRestartAndMenus turns on; resetting it after
        // each test keeps pro behaviour from carrying into tests that run later.
        AdsManager.proUser = false;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due in it; this is how the timer, the start animation and dialog changes move forward in
        // these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ActGame play() {
        // setup runs create, start, resume and visible; the 400 ms idle after it lets the start
        // animation end, so the game is already in GameInput, as theStartAnimationBeginsPlay
        // checks.
        ActGame a = Robolectric.buildActivity(ActGame.class).setup().get();
        idle(400);
        return a;
    }

    static GamePlayState state(ActGame a) {
        // The event session's handler holds the current game state and board; a restart or a new
        // stage puts a different Board there, so callers fetch it again instead of keeping one.
        return a.eventSession.getHandler();
    }

    static GameBoard.Board board(ActGame a) {
        return state(a).getBoard();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int signal(ActGame a) {
        // Returns the resource id the signal image's drawable was built from, so tests can tell
        // game_signal_red from game_signal_blue.
        return shadowOf(((ImageView) a.findViewById(R.id.groSignal)).getDrawable()).getCreatedFromResId();
    }

    static TextView clue(ActGame a, int i) {
        // Each clue row is a group whose first child is a title group; the clue's TextView is that
        // title's second child, and the title group carries the background and takes the tap that
        // marks a clue.
        ViewGroup title = (ViewGroup) ((ViewGroup) ((AdapterView<?>) a.findViewById(R.id.gridViewQuest)).getChildAt(i)).getChildAt(0);
        return (TextView) title.getChildAt(1);
    }

    /** A tap at the view's middle, sent through its window (the screen laid out at 1080x1920, or a dialog's). */
    static void touch(View decor, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Coordinates are relative to the window, the space the decor view dispatches in, so the
        // down and up land on the view's centre 50 ms apart; only a view that hit testing reaches
        // there gets the click, unlike performClick, which skips layout.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 200 ms idle lets the work the click posts (picker, signal, history) finish before
        // the test reads it.
        idle(200);
    }

    static void tapCell(ActGame a, int pos) {
        // The window is laid out first because the grid's children and their positions exist only
        // after a measure and layout pass; pos counts cells row by row, five to a row, so cell 5
        // starts the second row.
        View decor = laidOut(a);
        touch(decor, ((AdapterView<?>) a.findViewById(R.id.gridView)).getChildAt(pos));
    }

    static void tap(Activity a, int id) {
        View decor = laidOut(a);
        touch(decor, a.findViewById(id));
    }

    /** The screen at a phone's size, 1080x1920 px. */
    static View laidOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Measured and laid out again on every call, so views that appeared, hid or moved since
        // the last tap, such as the picker or a new board, have current positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    static Rect onScreen(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        // getLocationOnScreen gives the top-left corner in screen coordinates; the Rect adds the
        // view's width and height to it.
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The buttons shown in the view that say nothing. */
    static int blankButtons(View v) {
        // Hidden views and all below them count zero; a clickable TextView, which covers buttons,
        // counts one only when its text is empty and is not searched further; any group is summed
        // over its children.
        if (!v.isShown()) return 0;
        if (v instanceof TextView && v.isClickable()) return ((TextView) v).getText().length() == 0 ? 1 : 0;
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += blankButtons(((ViewGroup) v).getChildAt(i));
        return n;
    }

    static void tapInDialog(int id) {
        // Clicks the view directly in the newest dialog rather than through touch, then idles 100
        // ms so the dialog's reaction has run.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void startOpensTheGameAtTheCurrentStage() {
        // Level 2 is stored as the current stage before ActOld is built, so its Start button opens
        // that stage.
        Scoring.get(app).setLevel(2);
        ActOld old = Robolectric.buildActivity(ActOld.class).setup().get();
        old.findViewById(R.id.groStart).performClick();
        ShadowActivity.IntentForResult started = shadowOf(old).getNextStartedActivityForResult();
        // Start must launch ActGame for a result with request code 1; the same intent then builds
        // the game that the rest of the test reads.
        assertEquals(ActGame.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        ActGame a = Robolectric.buildActivity(ActGame.class, started.intent).setup().get();
        assertEquals("St.2", text(a, R.id.groStage));
        // level 2 of DBrainEinEty: six clues, answers row by row in the top-left 3x3 of the board
        assertEquals(6, board(a).getClues().size());
        assertEquals("house_green", board(a).getCells().get(1).getAnswer());
        assertEquals("eifood_steak", board(a).getCells().get(12).getAnswer());
    }

    @Test
    public void theStartAnimationBeginsPlay() {
        ActivityController<ActGame> c = Robolectric.buildActivity(ActGame.class).create();
        // Only create has run, so the game is still in Create and the start button carries its
        // animation.
        assertTrue(state(c.get()).isState(GameState.Create));
        assertNotNull(c.get().findViewById(R.id.groStart).getAnimation());

        c.start().resume().visible();
        idle(400);
        assertTrue(state(c.get()).isState(GameState.GameInput));
        // Level 1 has two clues, while the board grid holds 25 cells even here; only the 2x2
        // corner carries answers, as countAnswers shows elsewhere.
        assertEquals(2, ((AdapterView<?>) c.get().findViewById(R.id.gridViewQuest)).getCount());
        assertEquals(25, ((AdapterView<?>) c.get().findViewById(R.id.gridView)).getCount());

        String before = text(c.get(), R.id.groTimer);
        idle(1000);
        String after = text(c.get(), R.id.groTimer);
        // While the level has no record the timer reads "Time  ", the seconds with one decimal, a
        // line break and "Best  --".
        assertTrue(after, after.matches("(?s)Time  \\d+\\.\\d\nBest  --"));
        // substring(6) skips the six characters of "Time  "; over idle(1000) the shown time must
        // grow by one second within 0.15.
        double seconds = Double.parseDouble(after.substring(6, after.indexOf('\n')))
                - Double.parseDouble(before.substring(6, before.indexOf('\n')));
        assertEquals(1.0, seconds, 0.15);
    }

    @Test
    public void theCluesLieAboveTheBoard() {
        ActGame a = play();
        // Layout is needed first, or the on-screen rects below would have no size.
        laidOut(a);
        Rect clues = onScreen(a, R.id.gridViewQuest);
        Rect board = onScreen(a, R.id.gridView);
        assertTrue(clues.height() > 0);
        // The clue grid must have height and end at or above the board's top edge, so no clue is
        // hidden behind the board.
        assertTrue(clues + " " + board, clues.bottom <= board.top);
    }

    @Test
    public void aClueShowsWhatItSaysItsItemsAndItsMode() {
        ActGame a = play();
        TextView text = clue(a, 0);
        // st_1st=house_red: the sentence names both, their images stand left and right of it
        assertTrue(text.getText().toString(), text.getText().toString().matches("1st .*빨간색.*"));
        // getCompoundDrawablesRelative returns start, top, end and bottom, so index 0 is the
        // street image before the text and index 2 the house image after it.
        assertEquals(R.drawable.what_st1, shadowOf(text.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        assertEquals(R.drawable.what_house_red, shadowOf(text.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        // An unmarked clue's title group shows the game_quest_grix_back_n background.
        assertEquals(R.drawable.game_quest_grix_back_n, shadowOf(((View) text.getParent()).getBackground()).getCreatedFromResId());
    }

    @Test
    public void everyToolIsOnScreenOnA5x5Board() {
        Scoring.get(app).setLevel(5);
        // A level-5 row is written straight into DBrainEinEty with 25 items, five to each category
        // in row order, and two clues, which is enough to open a 5x5 board.
        AppDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO DBrainEinEty (game, stage, score, liveCom, logicCom, mentCom) VALUES (1, 5, 0, ?, ?, '')",
                new Object[]{"house_red,house_blue,house_green,house_yellow,house_pink,man_kor,man_usa,man_japan,man_china,man_italy,"
                        + "eifood_pizza,eifood_burger,eifood_steak,eifood_pasta,eifood_egg,animal_cow,animal_fox,animal_lion,animal_pig,animal_hen,"
                        + "fruit_apple,fruit_kiwi,fruit_lemon,fruit_grape,fruit_cherry", "st_1st=house_red,house_blue=man_usa"});
        ActGame a = play();
        assertEquals(5, board(a).getRowCount());
        laidOut(a);
        // Each tool must have a non-empty rect lying wholly inside the 1080x1920 screen, so none
        // is pushed off the edge on the largest board.
        for (int id : new int[]{R.id.groHelp, R.id.groHint, R.id.groReset, R.id.groUndo, R.id.groRedo, R.id.groSignal}) {
            Rect tool = onScreen(a, id);
            assertTrue(tool.toShortString(), !tool.isEmpty() && new Rect(0, 0, 1080, 1920).contains(tool));
        }
    }

    @Test
    public void tappingCellsAndCluesPlays() {
        ActGame a = play();
        View picker = a.findViewById(R.id.groPop);

        // an empty cell opens the picker with the row's items; the pick is placed
        tapCell(a, 0);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // On a 2x2 board the picker offers two items: groPop1 shows and groPop2 stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.groPop1).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.groPop2).getVisibility());
        tap(a, R.id.groPop0);
        // groPop0 holds house_blue here, the wrong house for cell 0.
        assertEquals("house_blue", board(a).getCells().get(0).getGuess());
        assertEquals(View.INVISIBLE, picker.getVisibility());
        // "1st street has the red house" is broken: the error signal shows
        assertEquals(2, board(a).getClues().get(0).getMode());
        assertEquals(R.drawable.game_signal_red, signal(a));

        // a filled cell is cleared; then the only item left fits cell 1 and is filled at once
        tapCell(a, 0);
        // A second tap on a filled cell empties its guess to "" rather than null, and with no clue
        // broken the signal goes back to blue.
        assertEquals("", board(a).getCells().get(0).getGuess());
        assertEquals(R.drawable.game_signal_blue, signal(a));
        tapCell(a, 0);
        tap(a, R.id.groPop1);
        tapCell(a, 1);
        assertEquals("house_red", board(a).getCells().get(0).getGuess());
        assertEquals("house_blue", board(a).getCells().get(1).getGuess());
        assertEquals(View.INVISIBLE, picker.getVisibility());

        // tapping a clue marks it
        touch(laidOut(a), (View) clue(a, 1).getParent());
        assertTrue(board(a).getClues().get(1).isNegated());
    }

    @Test
    public void itemsUndoRedoRestartAndMenus() {
        // a 4x4 level, whose clue colours start hidden
        Scoring.get(app).setLevel(3);
        // A 4x4 level is inserted as stage 3 with 16 items and twelve clues; countAnswers then
        // confirms all 16 cells got answers.
        AppDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO DBrainEinEty (game, stage, score, liveCom, logicCom, mentCom) VALUES (1, 3, 0, ?, ?, '')",
                new Object[]{"house_red,house_blue,house_green,house_yellow,man_kor,man_usa,man_japan,man_china,"
                        + "eifood_pizza,eifood_burger,eifood_steak,eifood_pasta,animal_cow,animal_fox,animal_lion,animal_pig",
                        "st_1st=house_red,st_2nd=house_blue,st_3rd=house_green,house_red=man_kor,house_blue=man_usa,"
                        + "house_green=man_japan,man_kor=eifood_pizza,man_usa=eifood_burger,man_japan=eifood_steak,"
                        + "eifood_pizza=animal_cow,eifood_burger=animal_fox,eifood_steak=animal_lion"});
        // Pro mode lets the stage button open ActStage later in this test; tearDown turns it off
        // again.
        AdsManager.proUser = true;
        ActGame a = play();
        assertEquals(16, countAnswers(board(a)));

        // hint fills a cell and spends one hint
        tap(a, R.id.groHint);
        assertEquals("house_red", board(a).getCells().get(0).getGuess());
        // One hint spent leaves inventory item 1 at 2, and the hint button's second child shows
        // that count as "x2".
        assertEquals(2, Inventory.of(app).getItem(1).getCount());
        assertEquals("x2", ((TextView) ((ViewGroup) a.findViewById(R.id.groHint)).getChildAt(1)).getText().toString());
        // With a step in the history the undo button shows the game_bar_undo background.
        assertEquals(R.drawable.game_bar_undo, shadowOf(a.findViewById(R.id.groUndo).getBackground()).getCreatedFromResId());

        // undo and redo step through the history
        tap(a, R.id.groUndo);
        // Undo takes the hint's placement back, so cell 0 no longer holds the correct item; redo
        // then puts house_red back.
        assertFalse(board(a).getCells().get(0).isCorrect());
        tap(a, R.id.groRedo);
        assertEquals("house_red", board(a).getCells().get(0).getGuess());

        // show reveals the clue colours: the clue that holds turns blue
        assertEquals(0xFF000000, clue(a, 0).getCurrentTextColor());
        tap(a, R.id.groHelp);
        assertTrue(board(a).isShowActive());
        assertEquals(0xFF1E63D0, clue(a, 0).getCurrentTextColor());

        // restart asks first, then plays the level from the start
        GameBoard.Board played = board(a);
        tap(a, R.id.groReset);
        // The restart only happens after the dialog's ok; the tap on groReset alone just asks.
        tapInDialog(R.id.ok);
        assertNotSame(played, board(a));
        assertFalse(board(a).getCells().get(0).isCorrect());

        // the help panel stops the clock until it is closed
        idle(300);
        tap(a, R.id.groHelpBar);
        // The reading taken while the help panel is open must stay the same over 500 ms, and must
        // have changed 500 ms after groClose.
        String paused = text(a, R.id.groTimer);
        idle(500);
        assertEquals(paused, text(a, R.id.groTimer));
        tapInDialog(R.id.groClose);
        idle(500);
        assertFalse(paused.equals(text(a, R.id.groTimer)));

        // the pro stage shortcut opens ActStage; the stage picked there is played
        tap(a, R.id.groStage);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActStage.class.getName(), started.intent.getComponent().getClassName());
        ActStage stage = Robolectric.buildActivity(ActStage.class, started.intent).setup().get();
        // ActStage's content view holds the stage list as its first child; clicking position 0
        // picks stage 1 and finishes ActStage with a result.
        ListView stages = (ListView) ((ViewGroup) stage.findViewById(android.R.id.content)).getChildAt(0);
        stages.performItemClick(null, 0, 0);
        assertTrue(stage.isFinishing());
        // The result ActStage set is handed back to the game's activity, which then loads stage 1,
        // a 2x2 board with 4 answers, shown as "St.1".
        shadowOf(a).receiveResult(started.intent, shadowOf(stage).getResultCode(), shadowOf(stage).getResultIntent());
        idle(300);
        assertEquals(4, countAnswers(board(a)));
        assertEquals("St.1", text(a, R.id.groStage));

        // settings: music and sound toggles, and quit closes the game telling ActOld to refresh
        tap(a, R.id.groSetting);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertNotNull(settings.findViewById(R.id.groMusic));
        assertNotNull(settings.findViewById(R.id.groSound));
        // The settings dialog's cancel button is the quit action: the state moves to Close and the
        // game finishes with RESULT_OK and resultRefresh true for ActOld to read.
        tapInDialog(R.id.cancel);
        assertTrue(state(a).isState(GameState.Close));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("resultRefresh", false));
    }

    @Test
    public void aHintPutsTheRightItemOverAWrongOneInTheFirstCell() {
        ActGame a = play();
        // house_blue in cell 0, where house_red belongs; the man row right, cell 1 empty
        tapCell(a, 0);
        tap(a, R.id.groPop0);
        tapCell(a, 5);
        tap(a, R.id.groPop0);
        tapCell(a, 6);
        // Even with the wrong guess in cell 0, the hint goes there and overwrites it with
        // house_red.
        tap(a, R.id.groHint);
        assertEquals("house_red", board(a).getCells().get(0).getGuess());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpAndSettingsSayWhatTheyAreAndClose() {
        // NATIVE graphics measures text with real fonts, so the layout height compared with the
        // view height below reflects what actually fits.
        ActGame a = play();
        tap(a, R.id.groHelpBar);
        Dialog panel = ShadowDialog.getLatestDialog();
        ViewGroup help = (ViewGroup) panel.findViewById(R.id.groMain);
        TextView text = (TextView) help.getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Each column is a house"));
        // the whole text shows, and Close is tapped through the panel's window
        assertTrue(text.getLayout().getHeight() <= text.getHeight());
        assertEquals("Close", ((TextView) help.findViewById(R.id.groClose)).getText().toString());
        touch(panel.getWindow().getDecorView(), help.findViewById(R.id.groClose));
        assertFalse(panel.isShowing());

        tap(a, R.id.groSetting);
        assertEquals("OK", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ok)).getText().toString());
    }

    @Test
    public void theSettingsSwitchesShowTheStoredState() {
        // Sound is stored off before the game starts and music is left as it was, which the switch
        // must show as on.
        Prefs.of(app).setSoundOn(false);
        ActGame a = play();
        tap(a, R.id.groSetting);
        Switch music = ShadowDialog.getLatestDialog().findViewById(R.id.groMusic);
        Switch sound = ShadowDialog.getLatestDialog().findViewById(R.id.groSound);
        assertTrue(music.isChecked());
        assertFalse(sound.isChecked());
        // Tapping the music switch flips it and writes the new value to Prefs in the same step.
        tapInDialog(R.id.groMusic);
        assertFalse(Prefs.of(app).isMusicOn());
        assertFalse(music.isChecked());
    }

    static int countAnswers(GameBoard.Board b) {
        // Counts cells with an answer: the grid always has 25 cells, but only the level's square
        // carries answers, giving 4 for 2x2, 9 for 3x3 and 16 for 4x4.
        int n = 0;
        for (int i = 0; i < b.getCells().size(); i++) if (b.getCells().get(i).getAnswer() != null) n++;
        return n;
    }

    @Test
    public void aSolvedBoardIsRewardedAndSavedAndGoesOn() {
        ActGame a = play();
        // groPop1 puts house_red in cell 0, cell 1 then fills itself with house_blue, cell 5 takes
        // groPop0, and the tap on cell 6 places the last item and completes the board.
        tapCell(a, 0);
        tap(a, R.id.groPop1);
        tapCell(a, 1);
        tapCell(a, 5);
        tap(a, R.id.groPop0);
        idle(700);
        tapCell(a, 6);
        assertTrue(state(a).isState(GameState.EndClear));
        // The winning time is read here to compare with level 1's best at the end of the test.
        String time = text(a, R.id.groTimer);

        // the star panel, then by itself the reward panel with score, gold and rank
        Dialog star = ShadowDialog.getLatestDialog();
        assertTrue(star.isShowing());
        idle(3500);
        assertFalse(star.isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // Every button shown on the reward panel must carry a label.
        assertEquals(0, blankButtons(reward.getWindow().getDecorView()));
        assertEquals("80%", ((TextView) reward.findViewById(R.id.groRanking)).getText().toString());
        // the round earned 20: its score and its gold
        assertEquals("Score: 20", ((TextView) reward.findViewById(R.id.groScore)).getText().toString());
        assertEquals("Gold: 20", ((TextView) reward.findViewById(R.id.groGold)).getText().toString());

        // the level's best score and the score gained are kept
        assertEquals(20, AppDatabase.getInstance(app).getCoinTable().findRecord(1, 1).getScore());
        assertEquals(20, GoldManager.get(app).getValue(0));

        assertEquals("OK", ((TextView) reward.findViewById(R.id.ok)).getText().toString());
        // the round's gold is in the wallet, and x5 more after the rewarded ad; then the next stage
        assertEquals(20, ScoreCalculator.get(app).score());
        reward.findViewById(R.id.groGoldAd).performClick();
        idle(300);
        // The rewarded ad adds five times the round's gold, 5 × 20 = 100, to the 20 already in the
        // wallet, for 120.
        assertEquals(20 + 5 * 20, ScoreCalculator.get(app).score());
        reward.findViewById(R.id.ok).performClick();
        idle(500);
        // OK moves on to stage 2: a 3x3 board with 9 answers, already in GameInput without another
        // start tap.
        assertEquals("St.2", text(a, R.id.groStage));
        assertEquals(9, countAnswers(board(a)));
        assertTrue(state(a).isState(GameState.GameInput));

        // the winning time is level 1's best from now on
        Scoring.get(app).setLevel(1);
        String best = text(play(), R.id.groTimer);
        // The first timer line with Time swapped for Best must equal the second line of a fresh
        // level 1 game; for example "Time  5.7" becomes "Best  5.7".
        assertEquals(time.substring(0, time.indexOf('\n')).replace("Time", "Best"), best.substring(best.indexOf('\n') + 1));
    }
}
