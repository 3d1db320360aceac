/*
 * Drives ScoreBoard's controller through a series of plays on one level and checks the grade
 * written to ProgressStore, the record kept and the top-bar strings. Times are in tenths of a
 * second, so 57 shows as 5.7. Each updateProgress takes the record loaded before it, so the test
 * reloads between plays. Loading reports through the listener via the main looper, which load()
 * runs before reading.
 */
package com.solvetro.score;

import android.app.Application;
import android.os.Looper;

import com.base.data.ScoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The time record of the Old game, as the game's top bar uses it. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ArrayList<ScoreData.Record> loaded = new ArrayList<>();
    /**
     * The listener appends every loaded record; load() returns the newest one, which is null while
     * the level has no record.
     */
    final ScoreBoard.ScoreController board = ScoreBoard.create(app).setListener((type, best) -> loaded.add(best));

    ScoreData.Record load() {
        board.loadRanking();
        // The record arrives through a posted callback, so the main looper must run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return loaded.get(loaded.size() - 1);
    }

    @Test
    public void playsAreGradedAndKeptAsTheLevelsRecord() {
        assertNull(load());
        assertEquals("Best  --", board.formatBestScore(null));

        // the first play is graded 20 and becomes the record
        board.updateProgress(null, 57, 0);
        assertEquals(20, ProgressStore.of(app).getRank());
        ScoreData.Record best = load();
        assertEquals("Best  5.7", board.formatBestScore(best));
        assertEquals("Time  5.7", board.formatTime(57));

        // equalling the best gets full marks
        board.updateProgress(best, 57, 0);
        assertEquals(100, ProgressStore.of(app).getRank());
        // a new best too: best 47, average (47 + 57 * 2) / 3 = 53 over three plays
        board.updateProgress(load(), 47, 0);
        assertEquals(100, ProgressStore.of(app).getRank());
        best = load();
        assertEquals(3, best.getPlayCount());
        assertEquals(47, best.getBestTime());
        assertEquals(53, best.getAverageTime());
        // time 50 against average 53 and best 47: (59 - 50) * 50 / 6 = 75
        board.updateProgress(best, 50, 0);
        assertEquals(75, ProgressStore.of(app).getRank());
        // far slower gets the floor
        board.updateProgress(load(), 200, 0);
        assertEquals(20, ProgressStore.of(app).getRank());
    }
}
