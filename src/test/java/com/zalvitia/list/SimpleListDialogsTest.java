/*
 * Runs SimpleListDialogs with two rows built by ListFactory, the first selected and the second
 * not. Tapping the second row must move the selection to it and report that item to onItemChanged
 * at once. onSelected fires only when the cancel button closes the dialog, and here it still
 * reports 1.
 */
package com.zalvitia.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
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
public class SimpleListDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tappingARowSelectsOnlyThatRow() {
        // The last addItem argument is the starting selected flag, as the checks after the tap
        // show. The row's groTitle joins the title and the third argument on two lines, so "Hard"
        // with 5 shows "Hard\n5".
        ArrayList<ListFactory.ListItem> items = ListFactory.builder()
                .addItem(1, "Easy", 3, R.drawable.game_theme_grix_check, true)
                .addItem(2, "Hard", 5, R.drawable.game_theme_grix_check, false).getItems();
        List<String> events = new ArrayList<>();
        SimpleListDialogs.create(activity).setListener(new SimpleListDialogs.SimpleListPanel.SimpleListListener() {
            @Override
            public void onSelected(int resultId) {
                events.add("result " + resultId);
            }

            @Override
            public void onItemChanged(ListFactory.ListItem item) {
                events.add(item.getTitle());
            }
        }).bindItems("Level", "Apply", items).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Level", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ListView list = dialog.findViewById(R.id.listView);
        // Robolectric does no layout, so populateItems is needed to make the ListView create its
        // row views before getChildAt is used.
        shadowOf(list).populateItems();
        assertEquals("Hard\n5", ((TextView) list.getChildAt(1).findViewById(R.id.groTitle)).getText().toString());

        list.getChildAt(1).performClick();
        // Selection is exclusive: the tap clears the first item's flag as well as setting the
        // tapped one's.
        assertFalse(items.get(0).getSelected());
        assertEquals(true, items.get(1).getSelected());
        dialog.findViewById(R.id.cancel).performClick();
        // Order matters here: the item change is recorded on the tap, before the result that the
        // cancel click reports.
        assertEquals(Arrays.asList("Hard", "result 1"), events);
        assertFalse(dialog.isShowing());
    }
}
