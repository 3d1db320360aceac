/*
 * Drives ActMain under Robolectric with a paused main looper: start builds and resumes the hub,
 * and idle advances the clock so posted and delayed work runs. Helpers read texts, reach the
 * horizontal card row, take the latest dialog, click list rows and send real touch events for taps
 * and swipes. Each test checks one hub behaviour: listings, launches, layout under native
 * graphics, the level, rating and admin dialogs, the top-bar menu, gold, billing and the
 * slide-page state flow.
 */
package com.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.base.AdsManager;
import com.base.mainold.ActOld;
import com.base.mainold.OldGame;
import com.lansanex.admin.ActAdmin;
import com.lansanex.area.ProjectConfig;
import com.lansanex.diff.ActDiff;
import com.lansanex.diff.DiffGame;
import com.lansanex.dot.DotGame;
import com.lansanex.ein.ActEin;
import com.lansanex.ein.EinGame;
import com.lansanex.flow.ActFlow;
import com.lansanex.flow.FlowGame;
import com.lansanex.jig.ActJig;
import com.lansanex.jig.JigGame;
import com.lansanex.puzzle.OrdGame;
import com.lansanex.ten.ActTen;
import com.lansanex.ten.KeyNamer;
import com.lib.google.inapp.InAppBilling;
import com.mcu.game.einstein.free.R;
import com.solvetro.score.ScoreCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    private ActivityController<ActMain> controller;

    /**
     * setup runs create, start and resume and makes the window visible. The two-second idle lets
     * delayed hub work finish, and controller is kept so a test can drive later lifecycle steps.
     */
    private ActMain start() {
        controller = Robolectric.buildActivity(ActMain.class).setup();
        idle(2);
        return controller.get();
    }

    /**
     * Runs every main-looper task that falls due within the span, including delayed posts; idle(0)
     * runs only what is due now.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has the id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(ActMain hub, int id) {
        return text(hub.getWindow().getDecorView(), id);
    }

    private static ViewGroup cards(ActMain hub) {
        return (ViewGroup) ((ViewGroup) hub.findViewById(R.id.groFramHor)).getChildAt(0);
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * populateItems builds the adapter's row views without a layout pass. The click goes to the
     * first view in the row that has a listener, so a row whose listener sits on an inner child
     * still works. The one-second idle lets the click's posted work run.
     */
    private static void clickRow(Dialog dialog, int id, int position) {
        AdapterView<?> list = dialog.findViewById(id);
        shadowOf(list).populateItems();
        View row = list.getChildAt(position);
        assertNotNull(row);
        assertTrue(clickFirstClickable(row));
        idle(1);
    }

    /**
     * Depth-first, parent before children; stops at the first view with a click listener and
     * returns what its performClick returned.
     */
    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickFirstClickable(group.getChildAt(i))) return true;
        }
        return false;
    }

    // A touch sent through the hub's window at screen coordinates
    private static void touch(ActMain hub, int action, float x, float y, long time) {
        // Dispatching at the decor view routes the event by screen position, as a finger would,
        // unlike performClick.
        hub.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * Integer centre on screen: a view at x 100 with width 301 gives 100 + 150 = 250.
     */
    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Down and up at the same point, so no movement can start a scroll; idle(0) runs the work the
     * up made due at once.
     */
    private static void tap(ActMain hub, View view) {
        int[] c = center(view);
        touch(hub, MotionEvent.ACTION_DOWN, c[0], c[1], SystemClock.uptimeMillis());
        touch(hub, MotionEvent.ACTION_UP, c[0], c[1], SystemClock.uptimeMillis());
        idle(0);
    }

    // A swipe to the left by dx px at height y, too slow to fling
    private static void swipeLeft(ActMain hub, int y, int dx) {
        // Ten moves start at x 900, each a tenth of dx and one second apart. With dx 450 the
        // finger goes 855, 810 … 450 over ten seconds, 45 px per second, so the row moves by the
        // drag alone.
        long t = SystemClock.uptimeMillis();
        touch(hub, MotionEvent.ACTION_DOWN, 900, y, t);
        for (int i = 1; i <= 10; i++) touch(hub, MotionEvent.ACTION_MOVE, 900 - dx * i / 10f, y, t + i * 1000);
        touch(hub, MotionEvent.ACTION_UP, 900 - dx, y, t + 11000);
        idle(1);
    }

    /**
     * Contrast ratio of the text colour against the colour resource, from 1 for equal colours up
     * to 21 for black on white; the tests require at least 4.5.
     */
    private static double contrast(TextView text, int colorRes) {
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), text.getContext().getColor(colorRes));
    }

    /**
     * Returns the sibling placed just before the value in its parent. If the value is the first
     * child, getChildAt(-1) gives null and the getText call throws.
     */
    private static String labelBefore(View value) {
        ViewGroup bar = (ViewGroup) value.getParent();
        return ((TextView) bar.getChildAt(bar.indexOfChild(value) - 1)).getText().toString();
    }

    @Test
    public void hubListsTheEightGamesWithTheirLevels() {
        ActMain hub = start();
        List<ProjectConfig> main = Arrays.asList(new EinGame(hub), new OrdGame(hub), new DotGame(hub));
        for (int i = 0; i < main.size(); i++) {
            assertEquals(main.get(i).getTitle(), text(hub, hub.getResources().getIdentifier("groGameName" + i, "id", hub.getPackageName())));
            assertEquals("1", text(hub, hub.getResources().getIdentifier("groGameLevel" + i, "id", hub.getPackageName())));
        }
        List<ProjectConfig> sub = Arrays.asList(new DiffGame(hub), new JigGame(hub), new KeyNamer(hub), new FlowGame(hub), new OldGame(hub));
        assertEquals(sub.size(), cards(hub).getChildCount());
        for (int i = 0; i < sub.size(); i++) {
            View card = cards(hub).getChildAt(i);
            assertEquals(sub.get(i).getTitle(), text(card, R.id.groName));
            View level = card.findViewById(R.id.groLevel);
            // a game without levels in its table hides its level button
            assertEquals(sub.get(i).createEntries().isEmpty(), level.getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void tappingAGameStartsItsActivity() {
        ActMain hub = start();
        // Main games open from their name and cards from groName; card 3 opens the flow game and
        // card 4 ActOld. The two-second idles let each launch finish before the next click.
        hub.findViewById(R.id.groGameName0).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActEin.class.getName(), started.getComponent().getClassName());
        idle(2);
        cards(hub).getChildAt(3).findViewById(R.id.groName).performClick();
        assertEquals(ActFlow.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        idle(2);
        cards(hub).getChildAt(4).findViewById(R.id.groName).performClick();
        assertEquals(ActOld.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void atAPhonesSizeNamesFitAndATapOnEachCardOpensItsGame() {
        ActMain hub = start();
        for (int i = 0; i < 3; i++) {
            TextView name = hub.findViewById(hub.getResources().getIdentifier("groGameName" + i, "id", hub.getPackageName()));
            assertTrue(name.getLineCount() <= 2);
        }
        List<Class<?>> games = Arrays.asList(ActDiff.class, ActJig.class, ActTen.class, ActFlow.class, ActOld.class);
        for (int i = 0; i < games.size(); i++) {
            View name = cards(hub).getChildAt(i).findViewById(R.id.groName);
            while (center(name)[0] > 1080) swipeLeft(hub, center(name)[1], 450);
            // Tapped through real touch events, so a swipe that swallowed the tap would make the
            // launch check fail.
            tap(hub, name);
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(games.get(i).getName(), started.getComponent().getClassName());
            idle(2);
        }
    }

    @Test
    public void topBarNamesScoreAndGold() {
        ActMain hub = start();
        assertEquals(hub.getString(R.string.en64), labelBefore(hub.findViewById(R.id.groScore)));
        assertEquals(hub.getString(R.string.en65), labelBefore(hub.findViewById(R.id.groGold)));
    }

    @Test
    public void cardTitlesContrastWithTheirColours() {
        ActMain hub = start();
        for (int i = 0; i < cards(hub).getChildCount(); i++) {
            TextView name = cards(hub).getChildAt(i).findViewById(R.id.groName);
            MainPanel panel = hub.getMainPanel();
            // Colours repeat per column: with three columns, card 4 takes colour 1.
            assertTrue(contrast(name, panel.getColors().get(i % panel.getColumns())) >= 4.5);
        }
    }

    @Test
    public void pickingALevelStoresItStartsTheGameAndShowsOnTheHub() {
        ActMain hub = start();
        // Row 1 of the level list is level 2. Picking it stores 2 as EinGame's maximum and starts
        // the game.
        hub.findViewById(R.id.groGameLevel0).performClick();
        idle(1);
        clickRow(latestDialog(), R.id.list, 1);
        EinGame ein = new EinGame(hub);
        assertEquals(2, ein.readMaxInt());
        assertEquals(ActEin.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Leaving and coming back through restart must refresh the level label to the stored
        // value.
        controller.pause().stop().restart().start().resume();
        idle(1);
        assertEquals("2", text(hub, R.id.groGameLevel0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ratingAGameShowsItsAverageAndVotes() {
        ActMain hub = start();
        // Four stars and a comment are sent with OK; after three seconds the hub shows one vote
        // and one reply.
        hub.findViewById(R.id.groGameRate0).performClick();
        Dialog rate = latestDialog();
        ((RatingBar) rate.findViewById(R.id.groRateStar)).setRating(4);
        ((EditText) rate.findViewById(R.id.edit)).setText("Fun");
        rate.findViewById(R.id.ok).performClick();
        idle(3);
        assertEquals("1", text(hub, R.id.groGameRate01));
        assertEquals("1", text(hub, R.id.groGameRate02));
        // votes, replies and count stand a digit's width apart
        TextView votes = hub.findViewById(R.id.groGameRate01), replies = hub.findViewById(R.id.groGameRate02), count = hub.findViewById(R.id.groGameRate03);
        assertTrue(replies.getLeft() - votes.getRight() >= votes.getPaint().measureText("0"));
        assertTrue(count.getLeft() - replies.getRight() >= votes.getPaint().measureText("0"));
        ViewGroup stars = hub.findViewById(R.id.groGameRate00);
        // The star row's first child holds one view per star, so four stars give four children.
        assertEquals(4, ((ViewGroup) stars.getChildAt(0)).getChildCount());
    }

    @Test
    public void adminOpensAfterSixTapsAndItsScreenOnALongPress() {
        ActMain hub = start();
        View admin = hub.findViewById(R.id.groAdmin);
        // Five taps show nothing and the sixth opens an eight-row list. The check allows for no
        // dialog at all, since getLatestDialog is null until one has been made.
        for (int i = 0; i < 5; i++) admin.performClick();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        admin.performClick();
        Dialog dialog = latestDialog();
        AdapterView<?> list = dialog.findViewById(R.id.list);
        assertEquals(8, list.getAdapter().getCount());
        admin.performLongClick();
        assertEquals(ActAdmin.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topBarMenuSharesSendsAnOpinionAndBuyingNoAdsStaysUnpaid() {
        // Menu rows used here: 3 shares through a chooser, 1 opens the opinion dialog and 5 buys
        // the ad-free purchase. An empty opinion sends no toast, while a written one brings the
        // thank-you toast.
        ActMain hub = start();
        hub.findViewById(R.id.groSet).performClick();
        Dialog menu = latestDialog();
        clickRow(menu, R.id.list, 3);
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        hub.findViewById(R.id.groSet).performClick();
        clickRow(latestDialog(), R.id.list, 1);
        Dialog opinion = latestDialog();
        opinion.findViewById(R.id.ok).performClick();
        idle(2);
        assertNull(ShadowToast.getLatestToast());
        hub.findViewById(R.id.groSet).performClick();
        clickRow(latestDialog(), R.id.list, 1);
        opinion = latestDialog();
        ((EditText) opinion.findViewById(R.id.edit)).setText("More levels please");
        opinion.findViewById(R.id.ok).performClick();
        idle(2);
        assertEquals(hub.getString(R.string.mcu_reflected_thank_you), ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.groSet).performClick();
        clickRow(latestDialog(), R.id.list, 5);
        // With no test purchase set, the purchase does not complete and the ad flag stays false.
        assertFalse(AdsManager.adsRemoved);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topBarMenuRowsFillTheDialogReadablyWithNoBlankAbove() {
        ActMain hub = start();
        tap(hub, hub.findViewById(R.id.groSet));
        Dialog menu = latestDialog();
        idle(1);
        ViewGroup list = menu.findViewById(R.id.list);
        // A zero-height listView leaves no blank band above the rows.
        assertEquals(0, menu.findViewById(R.id.listView).getHeight());
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            assertEquals(list.getWidth(), row.getWidth());
            // Each row's line count must equal its newline-separated parts, so no part wraps; a
            // one-line label, for example, must render on exactly one line.
            assertEquals(row.getText().toString().split("\n").length, row.getLineCount());
            assertTrue(contrast(row, R.color.this_magenta_dark) >= 4.5);
        }
        // The sixth row ends inside the list, so every row is visible.
        assertTrue(list.getChildAt(5).getBottom() <= list.getHeight());
    }

    @Test
    public void aPaidNoAdsPurchaseIsRestoredAtTheNextStart() {
        // The test purchase is set before start so the hub finds it while starting. The finally
        // block clears it and the static flag, which would otherwise carry into later tests.
        InAppBilling.setTestPurchase("inapp2990", true);
        try {
            ActMain hub = start();
            hub.findViewById(R.id.groSet).performClick();
            clickRow(latestDialog(), R.id.list, 5);
            assertTrue(AdsManager.adsRemoved);
            // The flag is cleared by hand so the second start has to restore it from the purchase.
            AdsManager.adsRemoved = false;
            start();
            assertTrue(AdsManager.adsRemoved);
        } finally {
            InAppBilling.setTestPurchase("inapp2990", false);
            AdsManager.adsRemoved = false;
        }
    }

    @Test
    public void goldFromAWatchedAdShowsOnTheHub() {
        ActMain hub = start();
        // Watching the ad from groGold0 adds 200 to the score within the three-second idle, and
        // the hub's gold label then equals total().
        int before = ScoreCalculator.get(hub).score();
        hub.findViewById(R.id.groGold).performClick();
        Dialog gold = latestDialog();
        gold.findViewById(R.id.groGold0).performClick();
        idle(3);
        assertEquals(before + 200, ScoreCalculator.get(hub).score());
        assertEquals(ScoreCalculator.get(hub).total(), text(hub, R.id.groGold));
    }

    @Test
    public void aFinishedPageStoresAndReportsItsEndAndClosesItsDialog() {
        ActMain hub = start();
        // A minimal page: prepareView draws nothing and the page type is 0, so only the state flow
        // runs.
        SlidePageController page = new SlidePageController(hub) {
            @Override public void prepareView() { }
            @Override public int getPageType() { return 0; }
        };
        List<FlowStep> reported = new java.util.ArrayList<>();
        // The Kotlin callback type must return Unit; each reported step is appended in order.
        page.addStateCallback(step -> { reported.add(step); return kotlin.Unit.INSTANCE; });
        assertTrue(page.beginCreate());
        Dialog created = latestDialog();
        idle(1);
        // Within the idle the page goes on from END_NEXT to END, and all three steps are reported
        // in order.
        page.transitionTo(FlowStep.END_NEXT, 0);
        idle(1);
        assertEquals(FlowStep.END, page.getCurrentState());
        assertEquals(Arrays.asList(FlowStep.CREATE, FlowStep.END_NEXT, FlowStep.END), reported);
        // Once the page has ended, finishIfEnded dismisses the dialog that beginCreate showed;
        // restart then brings the state back to CREATE.
        page.finishIfEnded();
        assertFalse(created.isShowing());
        page.restart();
        idle(1);
        assertEquals(FlowStep.CREATE, page.getCurrentState());
    }
}
