/*
 * Plays the Jig activity end to end under Robolectric and checks the shared game parts: the intro
 * banner, the time-out, the end dialog with rank and gold, the hint purchase and gold panel flows,
 * and Flow's settings menu. Checks read the shown dialogs, Prefs, ScoreCalculator and the
 * RewardStore ad count. Tests seed earlier results through ChoiceLoader, build the activity, then
 * advance the main looper with idle; playJig waits four seconds so the intro banner has closed
 * before any tile is touched. placeAll and tapIn send raw touch events, so the game's own touch
 * handling runs rather than just click listeners.
 */
package com.lansanex.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.AdsManager;
import com.lansanex.air.ChoiceLoader;
import com.lansanex.air.RewardStore;
import com.lansanex.flow.ActFlow;
import com.lansanex.jig.ActJig;
import com.lansanex.jig.JigBoard;
import com.lib.media.Prefs;
import com.mcu.game.einstein.free.R;
import com.solvetro.score.ScoreCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

// The shared game parts as the Jig game uses them; the settings menu as Flow uses it.
// Jig level 1 is jigs_001 (project "jig"): 28 pieces, score 300 counting down once a second.
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by playJig or directly by a test; tile and hintLabel read from it, so one of those must
     * run first.
     */
    private ActJig act;

    @Before
    public void plainUser() {
        AdsManager.proUser = false;
        AdsManager.adsRemoved = false;
    }

    /**
     * Seconds are converted to whole milliseconds, so 0.1 becomes 100 ms and 298.5 becomes 298500
     * ms.
     */
    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private ActJig playJig() {
        act = Robolectric.buildActivity(ActJig.class).setup().get();
        idle(4);
        return act;
    }

    private View tile(int i) {
        // Tiles are looked up by resource name, groJig plus the index, from groJig0 up to one less
        // than JigBoard.TILE_COUNT.
        return act.findViewById(act.getResources().getIdentifier("groJig" + i, "id", act.getPackageName()));
    }

    /**
     * Each tile gets a down event, 100 ms of idle, then an up event at the same point. The end
     * tests treat this as placing every piece of level 1.
     */
    private void placeAll() {
        for (int i = 0; i < JigBoard.TILE_COUNT; i++) {
            View tile = tile(i);
            long t = SystemClock.uptimeMillis();
            tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            idle(0.1);
            tile.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(Dialog d, int id) {
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // A toggle shows its state by its background, behind its word
    private static int background(Dialog d, int id) {
        return shadowOf(d.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // A tap at the view's middle, sent through the dialog's window
    private static void tapIn(Dialog d, int id) {
        View v = d.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Both events carry the same timestamp and go to the decor view, so the dialog's own
        // dispatch picks the target from the view's centre in window coordinates.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
        idle(0.1);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    // The interstitials shown for the project, as the records store counts them
    private int adsShown() {
        int[] amount = {0};
        RewardStore.get(app).query("jig", "KEY_adFull", (found, entry, list) -> amount[0] = found ? entry.amount() : 0);
        idle(0.1);
        return amount[0];
    }

    // The hint button's word and count
    private String hintLabel() {
        ViewGroup hint = act.findViewById(R.id.groHint);
        return ((TextView) hint.getChildAt(0)).getText() + " " + ((TextView) hint.getChildAt(1)).getText();
    }

    private void tapHint() {
        act.findViewById(R.id.groHint).performClick();
        idle(0.5);
    }

    @Test
    public void introShowsStoredBestThenTimeoutBannerAndFailDialogWithoutAdForAShortGame() {
        // A stored best of 250 for level 1 is what the intro banner shows, as 250 over Lv.1.
        ChoiceLoader.of(app).recordResult("jig", "jigs_001", 40, 250, false, null);
        idle(0.1);
        act = Robolectric.buildActivity(ActJig.class).setup().get();
        Dialog banner = latest();
        idle(0.1);
        assertEquals("250\nLv.1", text(banner.getWindow().getDecorView(), R.id.groBest));
        idle(4);
        assertFalse(banner.isShowing());
        // After the four-second intro the banner has closed, and the score, counting down from
        // 300, now starts with 29.
        assertTrue(text(act.getWindow().getDecorView(), R.id.groBest).startsWith("Best 250\nNow 29"));

        // Idling past the end of the 300-second count brings the same banner back, with the
        // time-out text in place of the best.
        idle(298.5);
        assertTrue(banner.isShowing());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.groTimeout).getVisibility());
        assertEquals("Time is up", text(banner.getWindow().getDecorView(), R.id.groTimeout));
        assertEquals(View.GONE, banner.findViewById(R.id.groBest).getVisibility());
        // 2.5 s later the banner closes and the end dialog shows the fail star, with the score at
        // 0.
        idle(2.5);
        assertFalse(banner.isShowing());
        Dialog end = latest();
        assertTrue(end.isShowing());
        assertEquals(R.drawable.end1_end_fail, image(end, R.id.groStar));
        assertEquals(0, ScoreCalculator.get(app).score());
        // Three more seconds pass and still no interstitial is counted for this game.
        idle(3);
        assertEquals(0, adsShown());
    }

    @Test
    public void endDialogShowsLevelTrophiesGoldBadgeRankAndAnAdAfterALongGame() {
        // The end dialog ranks this game against these two stored results for level 1 and shows
        // Rank 2.
        ChoiceLoader.of(app).recordResult("jig", "jigs_001", 40, 250, false, null);
        ChoiceLoader.of(app).recordResult("jig", "jigs_001", 299, 250, false, null);
        idle(0.1);
        TimeZone zone = TimeZone.getDefault();
        // The zone is restored in finally so that a failed check can't leave GMT+01:00 in place
        // for later tests.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            playJig();
            placeAll();
            Dialog fly = latest();
            assertEquals(300, ((ViewGroup) fly.findViewById(R.id.groFrameFly)).getChildCount());
            // The wall clock can't be moved under Robolectric: shifting the zone makes the stage an hour long
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
            idle(2.5);
            assertFalse(fly.isShowing());
        } finally {
            TimeZone.setDefault(zone);
        }
        String view = text(act.getWindow().getDecorView(), R.id.groBest);
        // The current score is parsed from the text after "Now ", so the end dialog checks follow
        // whatever value the clock left.
        int score = Integer.parseInt(view.substring(view.indexOf("Now ") + 4));
        Dialog end = latest();
        idle(0.1);
        // Each end dialog value is a leading object replacement character, then the number, then a
        // newline. Gold is ten times the score: a score of 290 would give 2900, and that gold is
        // also what ScoreCalculator holds.
        assertEquals("\uFFFC" + score + "\n", text(end.getWindow().getDecorView(), R.id.groScore));
        assertEquals("\uFFFC" + score * 10 + "\n", text(end.getWindow().getDecorView(), R.id.groGold));
        assertEquals("\uFFFC" + score + "\n", text(end.getWindow().getDecorView(), R.id.groBest));
        assertEquals(score * 10, ScoreCalculator.get(app).score());
        assertEquals(R.drawable.end1_end_new, image(end, R.id.groStar));
        assertEquals("Rank 2", text(end.getWindow().getDecorView(), R.id.groGreat));
        assertEquals("Retry Next Home", text(end.getWindow().getDecorView(), R.id.groRetry) + " "
                + text(end.getWindow().getDecorView(), R.id.groNext) + " " + text(end.getWindow().getDecorView(), R.id.groHome));
        // The interstitial is counted only after two more seconds, so the end dialog is up before
        // the ad.
        assertEquals(0, adsShown());
        idle(2);
        assertEquals(1, adsShown());
    }

    @Test
    public void aFailOnTheNextLevelShowsThatLevelsOwnBest() {
        // Clearing level 1 and tapping Next starts level 2. Four seconds of intro plus 301 s run
        // out its timer.
        playJig();
        placeAll();
        idle(2.5);
        latest().findViewById(R.id.groNext).performClick();
        idle(4 + 301);
        Dialog end = latest();
        idle(0.1);
        assertEquals(R.drawable.end1_end_fail, image(end, R.id.groStar));
        // The best shown is 0, which is level 2's own best, not the best just set on level 1.
        assertEquals("\uFFFC0\n", text(end.getWindow().getDecorView(), R.id.groBest));
    }

    @Test
    public void hintUsesStoredHintsThenBuysWithGoldThenOpensGoldPanelWhereTheAdPays() {
        playJig();
        // Starts with 600 gold; three taps use up the stored hints, after which the label reads
        // "Hint +".
        ScoreCalculator.get(app).setScore(600);
        for (int i = 0; i < 3; i++) tapHint();
        assertEquals("Hint +", hintLabel());

        // The fourth tap offers a purchase priced at 400. OK takes the gold from 600 to 200 and
        // leaves "Hint x2".
        tapHint();
        Dialog buy = latest();
        assertTrue(text(buy.getWindow().getDecorView(), R.id.groBuy).contains("400"));
        buy.findViewById(R.id.ok).performClick();
        idle(0.5);
        assertEquals(200, ScoreCalculator.get(app).score());
        assertEquals("Hint x2", hintLabel());
        assertEquals(1f, tile(3).getAlpha(), 0f);

        // After three more taps the latest dialog is the gold panel, showing the 200 still held.
        tapHint();
        tapHint();
        tapHint();
        Dialog gold = latest();
        assertEquals("200", text(gold.getWindow().getDecorView(), R.id.groGoldNow));
        // groGold1 ends with the purchase-failed toast and leaves the gold at 200.
        gold.findViewById(R.id.groGold1).performClick();
        idle(1);
        assertEquals(act.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes), ShadowToast.getTextOfLatestToast());
        assertEquals(200, ScoreCalculator.get(app).score());

        tapHint();
        // groGold0, after three seconds, leaves the gold at 0 and the label back at "Hint x2";
        // tile 6 is fully opaque and tile 7 is at half alpha.
        latest().findViewById(R.id.groGold0).performClick();
        idle(3);
        assertEquals(0, ScoreCalculator.get(app).score());
        assertEquals("Hint x2", hintLabel());
        assertEquals(1f, tile(6).getAlpha(), 0f);
        assertEquals(0.5f, tile(7).getAlpha(), 0f);
    }

    @Test
    public void settingsTogglesAreStoredAndShownAndCloseResumesAndQuitLeaves() {
        // Each toggle's background drawable shows its state. Music and Vibration are tapped off,
        // Sound stays on, and both changes are read back from Prefs.
        ActFlow flow = Robolectric.buildActivity(ActFlow.class).setup().get();
        idle(5);
        flow.findViewById(R.id.groSet).performClick();
        idle(0.1);
        Dialog set = latest();
        View window = set.getWindow().getDecorView();
        assertEquals("Music Sound Vibration", text(window, R.id.groMusic) + " " + text(window, R.id.groSound) + " " + text(window, R.id.groVib));
        assertEquals(R.drawable.dit_music_on, background(set, R.id.groMusic));
        tapIn(set, R.id.groMusic);
        tapIn(set, R.id.groVib);
        assertEquals(R.drawable.dit_music_off, background(set, R.id.groMusic));
        assertEquals(R.drawable.dit_sound_on, background(set, R.id.groSound));
        assertEquals(R.drawable.dit_vib_off_w, background(set, R.id.groVib));
        assertFalse(Prefs.of(app).isMusicOn());
        assertFalse(Prefs.of(app).isVibrationOn());

        // While the menu is open the label doesn't change over two seconds, so the game is paused.
        // Close resumes it, and two seconds later the label has changed.
        String paused = text(flow.getWindow().getDecorView(), R.id.groBest);
        idle(2);
        assertEquals(paused, text(flow.getWindow().getDecorView(), R.id.groBest));
        set.findViewById(R.id.groClose).performClick();
        assertFalse(set.isShowing());
        idle(2);
        assertFalse(paused.equals(text(flow.getWindow().getDecorView(), R.id.groBest)));

        // A second Flow activity reads the stored music-off state, and Yes finishes that activity.
        ActFlow again = Robolectric.buildActivity(ActFlow.class).setup().get();
        idle(5);
        again.findViewById(R.id.groSet).performClick();
        set = latest();
        assertEquals(R.drawable.dit_music_off, background(set, R.id.groMusic));
        set.findViewById(R.id.groYes).performClick();
        assertTrue(again.isFinishing());
    }
}
