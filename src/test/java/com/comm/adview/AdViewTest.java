/*
 * Exercises the ad views against a bare Activity under Robolectric, advancing the paused main
 * looper in milliseconds to reach timed steps. Static AdsManager flags are reset around each test.
 * count reads back how many times an event key was recorded in RewardStore for "ein", which the ad
 * tests use to check what each show records.
 */
package com.comm.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.AdsManager;
import com.lansanex.air.RewardAd;
import com.lansanex.air.RewardStore;
import com.lib.google.fire.CampaignLoader;
import com.lib.with.util.RewardVideo;
import com.lib.view.draw.ShapeView;
import com.mcu.game.einstein.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    /**
     * JUnit makes a new instance per test, so every test gets its own activity and results list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void plainUser() {
        AdsManager.proUser = false;
        AdsManager.adsRemoved = false;
    }

    @After
    public void resetFlags() {
        AdsManager.adsRemoved = false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The callback writes through a one-element array because a lambda cannot assign a local. The
     * 100 ms idle lets the query answer, and a missing entry counts as 0.
     */
    private int count(String key) {
        int[] amount = {0};
        RewardStore.get(activity).query("ein", key, (found, entry, list) -> amount[0] = found ? entry.amount() : 0);
        idle(100);
        return amount[0];
    }

    @Test
    public void campaignSlotsShowTheNewestCampaignAndOpenItsLink() {
        LinearLayout group = new LinearLayout(activity);
        // Thirty TextViews get the ids groCampaign0 to 29 so the factory finds its slots by id.
        for (int i = 0; i < 30; i++) {
            TextView slot = new TextView(activity);
            slot.setId(activity.getResources().getIdentifier("groCampaign" + i, "id", activity.getPackageName()));
            group.addView(slot);
        }
        activity.setContentView(group);
        CampaignLoader.publish(activity, "Try Ein", "https://example.com/ein", false);
        CampaignLoader.publish(activity, "Try Dot", "https://example.com/dot", true);
        CampaignViewFactory.create(activity, group).showAll();
        // Slots stay hidden until the campaigns load. After 500 ms slot 0 shows the last published
        // campaign and slot 1 stays hidden.
        assertEquals(View.GONE, group.getChildAt(0).getVisibility());
        idle(500);

        TextView slot = (TextView) group.getChildAt(0);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Try Dot", slot.getText().toString());
        assertEquals(View.GONE, group.getChildAt(1).getVisibility());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        // The pop-up is closed with its negative button before the slot click, which must start a
        // VIEW intent for that campaign's link.
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        slot.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/dot", intent.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void barChartFrameGrowsOverSevenSeconds() {
        FrameLayout parent = new FrameLayout(activity);
        ShapeView chart = new ShapeView(activity);
        chart.setId(R.id.groCampaign0);
        parent.addView(chart, new FrameLayout.LayoutParams(480, 960));
        activity.setContentView(parent);
        idle(100);
        BarChart.create(activity, parent, R.id.groCampaign0).startTimer();

        // Halfway through the seven seconds the first line runs from x 60 to 120. After 7.5 s it
        // runs from 180 to 240, within 1 px, and four rectangles are drawn.
        idle(3500);
        ShadowCanvas half = drawn(chart);
        assertEquals(4, half.getLinePaintHistoryCount());
        assertEquals(60f, half.getDrawnLine(0).startX, 1f);
        assertEquals(120f, half.getDrawnLine(0).stopX, 1f);
        idle(4000);
        ShadowCanvas full = drawn(chart);
        assertEquals(180f, full.getDrawnLine(0).startX, 1f);
        assertEquals(240f, full.getDrawnLine(0).stopX, 1f);
        assertEquals(4, full.getRectPaintHistoryCount());
    }

    /**
     * Draws onto a new canvas each time, so its history holds only that one draw.
     */
    private static ShadowCanvas drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void interstitialShowsAfterItsDelayAndIsCountedUnlessAdsAreRemoved() {
        // The 1.5 s idle lets the ad load. showDelayed(1.6) reports nothing after one second and
        // result 0 after two, and one KEY_adFull is recorded.
        AdManager.AdHandle ad = AdManager.getInstance(activity).loadAd(results::add);
        idle(1500);
        ad.showDelayed(1.6, "ein");
        idle(1000);
        assertEquals(0, results.size());
        idle(1000);
        assertEquals(Arrays.asList(0), results);
        assertEquals(1, count("KEY_adFull"));

        // With ads removed, show reports 2 at once and records nothing more.
        AdsManager.adsRemoved = true;
        ad.show("ein");
        assertEquals(Arrays.asList(0, 2), results);
        assertEquals(1, count("KEY_adFull"));
    }

    @Test
    public void rewardedVideoRewardsAndRecordsTheReward() {
        // A preparing toast shows first. 100 ms later the listener gets 1, a congratulations toast
        // shows and one KEY_adReword is recorded.
        RewardAdFactory.create(activity).setListener(results::add).showRewardAd("ein", true);
        assertEquals(activity.getString(R.string.mcu_preparing_your_ad_please_wait), ShadowToast.getTextOfLatestToast());
        idle(100);
        assertEquals(Arrays.asList(1), results);
        assertEquals(activity.getString(R.string.mcu_congratulations_charged), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("KEY_adReword"));
    }

    @Test
    public void rewardAdRecordsTheRewardOnlyWhenTheAdWasWatched() throws Exception {
        List<Boolean> rewarded = new ArrayList<>();
        RewardAd failing = new RewardAd(activity).setResultCallback(r -> { rewarded.add(r); return Unit.INSTANCE; });
        // an ad that the network could not supply
        Field loader = RewardAd.class.getDeclaredField("adLoader");
        // The private adLoader field is replaced through reflection, so renaming that field breaks
        // this test.
        loader.setAccessible(true);
        loader.set(failing, RewardVideo.load(activity, "", false));
        // A failed show reports false and records no reward; a normal RewardAd then reports true
        // and the count becomes 1.
        failing.showAd("ein");
        idle(100);
        assertEquals(Arrays.asList(false), rewarded);
        assertEquals(0, count("KEY_adReword"));

        new RewardAd(activity).setResultCallback(r -> { rewarded.add(r); return Unit.INSTANCE; }).showAd("ein");
        idle(100);
        assertEquals(Arrays.asList(false, true), rewarded);
        assertEquals(1, count("KEY_adReword"));
    }
}
