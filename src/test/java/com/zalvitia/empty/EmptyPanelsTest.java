/*
 * Shows a HintPanels and a NoTitlePanels dialog under Robolectric, clicks one view in each and
 * checks the integer reported to the listener. It also checks that the click closes the dialog.
 */
package com.zalvitia.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmptyPanelsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> results = new ArrayList<>();

    @Test
    public void hintPanelShowsTheAnswerTitleAndReportsItsButtons() {
        // The test sets no title, so the expected "Answer" must come from the panel itself.
        HintPanels.create(activity).setListener(results::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Answer", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.cancel).performClick();
        // Cancel on the hint panel is expected to report 8, while the close area of the no-title
        // panel below reports 0. Changing either code in the panels breaks these tests.
        assertEquals(Arrays.asList(8), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noTitlePanelClosesOnItsCloseArea() {
        NoTitlePanels.create(activity).setListener(results::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.groClose).performClick();
        assertEquals(Arrays.asList(0), results);
        assertFalse(dialog.isShowing());
    }
}
