/*
 * Runs the EditPanels and Edit3Panels dialogs under Robolectric, clicks their ok button and
 * records each listener callback as a "result:text" string. Each test first shows that an empty
 * required field keeps the dialog open, raises a toast and reports nothing. It then fills the
 * field and expects exactly one report with result 1, after which the dialog is closed.
 */
package com.zalvitia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.mcu.game.einstein.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test method, so every test starts with its own activity
     * and an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Checks the empty-field case: the click must leave the dialog showing, add nothing to results
     * and raise the please-enter-a-value toast. It assumes results is still empty, so call it
     * before any click that succeeds.
     */
    private void assertRefusesEmpty(Dialog dialog) {
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
        assertEquals(activity.getString(R.string.mcu_please_enter_a_value), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editPanelRefusesAnEmptyFieldThenReportsTheText() {
        EditPanels.create(activity).setListener((result, text) -> results.add(result + ":" + text))
                .fillContent("Name", "Your name?", "Save", null, "type here").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.groEdit);
        assertEquals("type here", edit.getHint().toString());
        assertRefusesEmpty(dialog);

        // Only after the field has text does the same ok click report "1:Alice" and dismiss the
        // dialog.
        edit.setText("Alice");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList("1:Alice"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void edit3PanelNeedsTheFirstFieldAndReportsAllThree() {
        // Only groEdit1 is set below, yet the expected report is "1:Al,Bo,Cy". So the last two
        // fillAll arguments pre-fill the other two fields, and the empty sixth one leaves the
        // first field blank for the refusal check.
        Edit3Panels.create(activity).setListener((result, a, b, c) -> results.add(result + ":" + a + "," + b + "," + c))
                .fillAll("Team", "Save", "Red", "Blue", "Green", "", "Bo", "Cy").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertRefusesEmpty(dialog);

        ((EditText) dialog.findViewById(R.id.groEdit1)).setText("Al");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList("1:Al,Bo,Cy"), results);
        assertFalse(dialog.isShowing());
    }
}
