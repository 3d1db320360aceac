/*
 * Tests ActOld under Robolectric: start builds and resumes it and then idles for a second. Each
 * test reads the bar and body views or clicks them, then checks the started activity, the dialog
 * that opened or the gold shown. The pro flag is static, so tests that set it rely on the After
 * method to clear it.
 */
package com.base.mainold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.AdsManager;
import com.favor.stage.ActStage;
import com.mcu.game.einstein.free.R;
import com.solvetro.act.ActGame;
import com.solvetro.score.GoldManager;
import com.solvetro.score.ScoreCalculator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OldHubTest {
    private ActOld start() {
        ActOld old = Robolectric.buildActivity(ActOld.class).setup().get();
        idle(1);
        return old;
    }

    /**
     * Advances the paused main looper so that delayed tasks falling due within the span run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Runs after every test, so a proUser value set in one test does not reach the next.
     */
    @After
    public void notPro() {
        AdsManager.proUser = false;
    }

    @Test
    public void showsItsBarAndBody() {
        ActOld old = start();
        // For a non-pro user groTest is hidden, the score shows GoldManager's getValue(0) and the
        // gold shows the calculator's balance.
        assertEquals("Einstein's riddle rules", text(old, R.id.groTitle));
        assertEquals("Start", text(old, R.id.groStart));
        assertEquals(String.valueOf(GoldManager.get(old).getValue(0)), text(old, R.id.groScore));
        assertEquals(ScoreCalculator.get(old).getBalance(), text(old, R.id.groGold));
        assertTrue(old.findViewById(R.id.groTest).getVisibility() != View.VISIBLE);
        // each value has its word before it
        ViewGroup bar = (ViewGroup) old.findViewById(R.id.groScore).getParent();
        assertEquals(old.getString(R.string.en64), ((TextView) bar.getChildAt(bar.indexOfChild(old.findViewById(R.id.groScore)) - 1)).getText().toString());
        assertEquals(old.getString(R.string.en65), ((TextView) bar.getChildAt(bar.indexOfChild(old.findViewById(R.id.groGold)) - 1)).getText().toString());
    }

    @Test
    public void bodyStartsTheGameAndTheStagePickerAndShowsTheTestListToPros() {
        ActOld old = start();
        // Start opens the game and groStage the stage picker. A fresh ActOld is then started with
        // the pro flag set; there groTest is visible and a long press opens a list dialog.
        old.findViewById(R.id.groStart).performClick();
        assertEquals(ActGame.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        old.findViewById(R.id.groStage).performClick();
        assertEquals(ActStage.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        AdsManager.proUser = true;
        ActOld pro = start();
        View test = pro.findViewById(R.id.groTest);
        assertEquals(View.VISIBLE, test.getVisibility());
        test.performLongClick();
        assertNotNull(latestDialog().findViewById(R.id.listView));
    }

    @Test
    public void theTestListTellsTheBodyHowItEnded() {
        AdsManager.proUser = true;
        ActOld old = start();
        // The body is built into a fresh FrameLayout, so parent.findViewById reaches this body's
        // groTest and not the activity's; told collects what the listener reports.
        FrameLayout parent = new FrameLayout(old);
        ArrayList<Integer> told = new ArrayList<>();
        OldMainBody.create(old, parent).setListener(told::add).showBannerIfEnabled();
        parent.findViewById(R.id.groTest).performLongClick();
        // OK closes the list and reports 0, as the list gives it
        latestDialog().findViewById(R.id.ok).performClick();
        assertEquals(0, (int) told.get(0));
    }

    @Test
    public void barGoldDialogPaysForAWatchedAdAndMenuOpens() {
        ActOld old = start();
        // groFree pays 200 within two seconds and the bar then shows the new balance; the setting
        // button opens a menu that contains groShare.
        int before = ScoreCalculator.get(old).score();
        old.findViewById(R.id.groGold).performClick();
        latestDialog().findViewById(R.id.groFree).performClick();
        idle(2);
        assertEquals(before + 200, ScoreCalculator.get(old).score());
        assertEquals(ScoreCalculator.get(old).getBalance(), text(old, R.id.groGold));
        old.findViewById(R.id.groSetting).performClick();
        assertNotNull(latestDialog().findViewById(R.id.groShare));
    }

    @Test
    public void menuShowsNoBlankButtons() {
        ActOld old = start();
        old.findViewById(R.id.groSetting).performClick();
        assertNoBlankButton(latestDialog().getWindow().getDecorView());
    }

    /**
     * Hidden subtrees are skipped, and every visible Button must carry text.
     */
    private static void assertNoBlankButton(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) assertTrue(((Button) view).getText().length() > 0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertNoBlankButton(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void aGameResultWithRefreshUpdatesTheBar() {
        ActOld old = start();
        old.findViewById(R.id.groStart).performClick();
        Intent game = shadowOf(old).getNextStartedActivity();
        // Gold is added while the game is open, without touching the bar; the OK result with
        // resultRefresh true must bring the bar up to the new balance.
        ScoreCalculator.get(old).addGold(50);
        shadowOf(old).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("resultRefresh", true));
        idle(1);
        assertEquals(ScoreCalculator.get(old).getBalance(), text(old, R.id.groGold));
    }
}
