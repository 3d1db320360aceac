/*
 * Drives the area package's dialogs, end screen, hint button, wood title bar, character store,
 * tile board and progress store inside one Robolectric activity. Results are read from the shown
 * dialogs, the stored prefs and a FireDatabase record. Time moves only when idle advances the main
 * looper, so every tap that leads to an ad step or a delayed callback is followed by an idle. The
 * AdsManager flags are reset before each test because several flows here run their callback only
 * after an ad.
 */
package com.lansanex.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.AdsManager;
import com.comm.fire.FireDatabase;
import com.lansanex.air.ChoiceLoader;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AreaDialogsTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * AdsManager's flags are static, so a value left over from another test would change whether
     * ads gate the flows below.
     */
    @Before
    public void plainUser() {
        AdsManager.proUser = false;
        AdsManager.adsRemoved = false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first and adds a view before its children, so out holds matching views
     * in layout order. The wood bar test relies on that order to read the title first and the
     * level second.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /**
     * Returns 0 when the image view has no drawable. Otherwise it returns the resource id that
     * Robolectric's shadow recorded when the drawable was created.
     */
    private static int imageRes(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void textDialogShowsItsNextTextAfterTheHintAd() {
        // The text has two lines split at the newline, and after the hint only the first line
        // shows, as a single list row.
        DialogFactory.createMode3Dialog(activity, "Look at row one\nThen row two").showHintDialog("ein");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Hint", text(ask, R.id.title));
        // OK starts the ad step, and 100 ms of idle lets a new dialog replace the ask dialog.
        ask.findViewById(R.id.ok).performClick();
        idle(100);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(ask, shown);
        ListView rows = shown.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Look at row one", rows.getAdapter().getItem(0));
    }

    @Test
    public void yesNoGateRunsTheCallbackOnlyAfterYesAndTheAd() {
        int[] runs = {0};
        DialogFactory.newConfirmDialog(activity).askYesNo("ein", () -> runs[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.en66), text(dialog, R.id.groTitle));
        assertEquals(activity.getString(R.string.en79), text(dialog, R.id.groYes));

        // Yes closes the dialog at once, but the callback waits for the ad, so runs stays 0 until
        // the looper is idled.
        dialog.findViewById(R.id.groYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, runs[0]);
        idle(100);
        assertEquals(1, runs[0]);
    }

    @Test
    public void galleryEndDialogShowsTheRankStoresTheLevelAndTakesOneVote() {
        // Two earlier results for stage s1, 120 and 90, are what bind with 100 is ranked against:
        // 100 falls between them, and the rank frame shows one digit image, score2.
        ChoiceLoader.of(activity).recordResult("gal", "s1", 120, 5, false, null);
        ChoiceLoader.of(activity).recordResult("gal", "s1", 90, 5, false, null);
        idle(100);
        List<Integer> results = new ArrayList<>();
        EndDialogFactory.EndDialog end = EndDialogFactory.create(activity).setListener(results::add)
                .prepare().bind("gal", "s1", 100).showMoreGame(true);
        // Two seconds let the end dialog's delayed steps finish before its views and the stored
        // food count are read.
        idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(10, AreaPrefsProvider.get(activity).getFoodCount());
        List<View> digits = new ArrayList<>();
        collect(dialog.findViewById(R.id.groFrameRank), ImageView.class, digits);
        assertEquals(1, digits.size());
        assertEquals(R.drawable.moregame_score2, imageRes(digits.get(0)));

        View like = dialog.findViewById(R.id.groLike);
        // The second tap leaves the view selected and doesn't add a second vote: the stored like
        // count read below is still "1".
        like.performClick();
        like.performClick();
        assertTrue(like.isSelected());
        assertEquals(activity.getString(R.string.sent_successfully_thank_you), ShadowToast.getTextOfLatestToast());
        String[] votes = {null};
        // The read callback runs on the looper, which is why there is an idle before votes[0] is
        // checked.
        FireDatabase.get(activity).read("votes/gal/s1/like", (found, value, items) -> votes[0] = value);
        idle(100);
        assertEquals("1", votes[0]);

        // Back closes the dialog and reports 0 to the listener exactly once.
        end.onBackPressed();
        assertEquals(Arrays.asList(0), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hintButtonRunsFreeOnceThenAsksAndRunsAfterTheAd() {
        Button button = new Button(activity);
        int[] shown = {0};
        // The check lambda always returns true, and the action counts each run. The first click
        // runs the action straight away. The second click shows the ask dialog, and the action
        // runs only after OK and 100 ms of idle.
        new HintDialog(activity, "ein").setup(ViewHelper.wrap(activity, button), () -> true, () -> {
            shown[0]++;
            return Unit.INSTANCE;
        });
        button.performClick();
        assertEquals(1, shown[0]);

        button.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.en66), text(ask, R.id.groTitle));
        ask.findViewById(R.id.ok).performClick();
        idle(100);
        assertEquals(2, shown[0]);
    }

    @Test
    public void woodBarShowsTheTitleOnTheWoodPanel() {
        // The wood panel is the first child of the dialog's content view, and its text views hold
        // the title, then the level, in layout order.
        new WoodBarBuilder(activity, 0, ViewHelper.wrap(activity, new View(activity))).showTitle("Stage 3", "Lv.3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> texts = new ArrayList<>();
        View content = dialog.findViewById(android.R.id.content);
        collect(content, TextView.class, texts);
        assertEquals("Stage 3", ((TextView) texts.get(0)).getText().toString());
        assertEquals("Lv.3", ((TextView) texts.get(1)).getText().toString());
        assertEquals(R.drawable.moregame_wood_big,
                shadowOf(((ViewGroup) content).getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void characterChoiceIsStoredAndItsImagesLoad() {
        // Index 5 is stored and read back as the key char_me_5. loadAssets then lists 18 images as
        // android.resource URIs, and entry 5 points at that same drawable.
        CharacterProvider.get(activity).saveIndex(5);
        assertEquals("char_me_5", CharacterProvider.get(activity).currentKey());
        List<String> images = CharacterProvider.get(activity).loadAssets().items();
        assertEquals(18, images.size());
        assertEquals("android.resource://" + activity.getPackageName() + "/drawable/char_me_5", images.get(5));
    }

    @Test
    public void tileBoardFillsRowsFromTheCentreAndRevealsThemBottomUp() {
        LinearLayout grid = new LinearLayout(activity);
        ArrayList<ViewHelper.ViewBuilder> cells = new ArrayList<>();
        List<Integer> flights = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            final int index = i;
            // Each cell records its index whenever a non-zero rotation is set, so flights holds
            // the order in which the reveal turns the cells.
            ImageView cell = new ImageView(activity) {
                @Override
                public void setRotation(float rotation) {
                    super.setRotation(rotation);
                    if (rotation != 0) flights.add(index);
                }
            };
            grid.addView(cell);
            cells.add(ViewHelper.wrap(activity, cell));
        }
        activity.setContentView(grid);
        // A 3 by 3 board with pattern "a2,b1": the expected images put char_4 in the centre of the
        // middle row and char_6 and char_7 on the bottom row, and every other cell is empty.
        TileBoardFactory.TileBoard board = TileBoardFactory.getBoard(activity, 3, 3, cells).applyPattern(2, "a2,b1");
        int[] expected = {R.drawable.empty, R.drawable.empty, R.drawable.empty,
                R.drawable.empty, R.drawable.char_4, R.drawable.empty,
                R.drawable.char_6, R.drawable.char_7, R.drawable.empty};
        for (int i = 0; i < 9; i++) assertEquals("tile " + i, expected[i], imageRes(grid.getChildAt(i)));

        View base = new View(activity);
        base.layout(0, 0, 100, 1000);
        board.scheduleReveal(ViewHelper.wrap(activity, base), 2);
        idle(2000);
        // Rows flip from the bottom up and left to right within each row: 6, 7, 8, then 3, 4, 5,
        // then 0, 1, 2. Every cell ends with no vertical offset.
        assertEquals(Arrays.asList(6, 7, 8, 3, 4, 5, 0, 1, 2), flights);
        for (int i = 0; i < 9; i++) assertEquals(0f, grid.getChildAt(i).getTranslationY(), 0f);
    }

    @Test
    public void progressStoreKeepsTheStageAndItsIndexedValue() {
        // Two stores built with the same arguments share their storage. A new store starts at
        // stage 1, and the second store reads back what setAndStore(3, 7) wrote.
        ProgressStore store = new ProgressStore(activity, "dot", "Dot", "", "", "", 0, Integer.class);
        assertEquals(1, store.getStored());
        store.setAndStore(3, 7);

        ProgressStore again = new ProgressStore(activity, "dot", "Dot", "", "", "", 0, Integer.class);
        assertEquals(3, again.getStored());
        assertEquals(7, again.getClampedValue());
        assertEquals(1, again.clampValue(2));
    }
}
