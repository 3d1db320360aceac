/*
 * Covers two yes/no dialogs. The first test confirms buying item 1 with a score too small for it,
 * which opens a Buy Gold dialog. A test purchase of "inapp999" is allowed, and the item purchase
 * completes once the main looper runs the queued billing answer. The second test checks that
 * confirming the review dialog starts a market view intent for this app's package.
 */
package com.zalvitia.yes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lib.google.inapp.InAppBilling;
import com.mcu.game.einstein.free.R;
import com.solvetro.score.ItemStore;
import com.solvetro.score.ScoreCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YesDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> results = new ArrayList<>();

    @Test
    public void shortOfGoldTheItemIsBoughtWithTheGoldBoughtMeanwhile() {
        ScoreCalculator.get(activity).setScore(100);
        ItemStore.Item hint = ItemStore.get(activity).getItem(1);
        BuyItemFactory.create(activity, "ein").bindProduct(hint).setListener(results::add).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        Dialog gold = ShadowDialog.getLatestDialog();
        assertEquals("Buy Gold", ((TextView) gold.findViewById(R.id.title)).getText().toString());
        // The flag has to be set before the click, because the purchase consumes it when called.
        // The billing answer is posted to the main looper, hence the idle() call before the
        // assertions.
        InAppBilling.setTestPurchase("inapp999", true);
        gold.findViewById(R.id.groPay1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1), results);
        // The score is expected to be the 100 set above plus 4000 and minus 400, which is 3700;
        // the item count is expected to be 3 + 3 = 6.
        assertEquals(100 + 4000 - 400, ScoreCalculator.get(activity).score());
        assertEquals(3 + 3, hint.count());
    }

    @Test
    public void reviewOpensTheStorePage() {
        ReviewFactory.create(activity).fillTexts().setListener(results::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.en84), ((TextView) dialog.findViewById(R.id.groDesc)).getText().toString());

        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList(1), results);
        assertFalse(dialog.isShowing());
        // Robolectric starts no real activity; getNextStartedActivity returns the intent the ok
        // click launched so its action and data can be checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }
}
