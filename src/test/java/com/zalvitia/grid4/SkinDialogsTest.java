/*
 * Checks that picking the dark theme in SkinDialogs spends one unit of stat 4 and updates the open
 * dialog in place. The test seeds stat 4 with 2 and clicks the dark option. It then expects the
 * stored skin "dark", the stat at 1, the label "x1", a check drawable on the option and one
 * listener result of 1. The dialog must stay open.
 */
package com.zalvitia.grid4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mcu.game.einstein.free.R;
import com.solvetro.score.SkinManager;
import com.solvetro.score.StatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void choosingAThemeSpendsATicketAndChecksIt() {
        // The seed must come before build() if the dialog reads the count when it is built; 2
        // minus the one spent gives the expected 1 and "x1".
        StatsManager.getInstance(activity).setStats(4, 2);
        List<Integer> results = new ArrayList<>();
        SkinDialogs.create(activity, "ein").setListener(results::add).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.groSkinDark).performClick();
        assertEquals("dark", SkinManager.get(activity).getSkin());
        assertEquals(1, StatsManager.getInstance(activity).getStats(4).getValue());
        assertEquals("x1", ((TextView) dialog.findViewById(R.id.groItem)).getText().toString());
        TextView dark = dialog.findViewById(R.id.groSkinDark);
        // Index 0 of getCompoundDrawablesRelative is the start-side drawable. shadowOf reports the
        // resource id it was created from, so this confirms the check image was set on the chosen
        // option.
        assertEquals(R.drawable.game_theme_grix_check,
                shadowOf(dark.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        assertEquals(Arrays.asList(1), results);
        assertTrue(dialog.isShowing());
    }
}
