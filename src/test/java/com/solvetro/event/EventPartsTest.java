/*
 * Checks two parts of round handling against the stores they share. ResultFactory's builder starts
 * a round by loading the current level's layout and resetting ProgressStore; saveResult then keeps
 * the round's score as its gold and adds it to ScoreCalculator's wallet. SpeedSettings derives
 * animation multipliers and a label from a seconds value kept in PrefManager. buildData comes
 * first and returns the builder that saveResult is called on.
 */
package com.solvetro.event;

import android.app.Application;

import com.comm.init.PrefManager;
import com.solvetro.score.ProgressStore;
import com.solvetro.score.ScoreCalculator;
import com.solvetro.score.Scoring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The Old game's round result and speed setting. */
@RunWith(RobolectricTestRunner.class)
public class EventPartsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRoundsResultGoesToTheProgressAndTheWallet() {
        // Level 2, a wallet of 100 and a leftover round score of 70 are set so the test can see
        // what buildData resets and what it keeps.
        Scoring.get(app).setLevel(2);
        ScoreCalculator.get(app).setScore(100);
        ProgressStore.of(app).setScore(70);

        // building starts a round: the level's layout is loaded, the round's score cleared
        ResultFactory.ResultBuilder result = ResultFactory.create(app).buildData();
        // logicCom is the level's comma-separated clue list; its first entry is level 2's street
        // clue.
        assertEquals("st_1st=house_red", result.layoutEntry.record.getLogicCom().split(",")[0]);
        assertEquals(0, ProgressStore.of(app).getScore());
        assertEquals(100, ProgressStore.of(app).getRank());

        // the round's 30 points: kept as its score and gold, and the gold goes to the wallet
        ProgressStore.of(app).setScore(30);
        result.saveResult();
        assertEquals(30, ProgressStore.of(app).getScore());
        assertEquals(30, ProgressStore.of(app).getGold());
        assertEquals(130, ScoreCalculator.get(app).score());
    }

    @Test
    public void theStoredSpeedScalesTheStartAnimation() {
        SpeedSettings.SpeedConfig config = SpeedSettings.getConfig(app);
        // With nothing stored, the speed counts as 10 seconds (the getInt default below), which
        // gives multipliers 0.6 and 1.0 and the label x1.0.
        assertEquals(0.6, config.getLowMultiplier(), 1e-9);
        assertEquals(1.0, config.getNormalMultiplier(), 1e-9);
        assertEquals("x1.0", config.getSpeedLabel());

        // setSpeedSec writes under gameSpeedSec, and each later getConfig reads it; both
        // multipliers grow by the same factor, 1.5: 0.6 becomes 0.9 and 1.0 becomes 1.5.
        config.setSpeedSec(SpeedSettings.LEVEL_15);
        assertEquals(15, PrefManager.getInstance(app).getInt("gameSpeedSec", 10));
        assertEquals(0.9, SpeedSettings.getConfig(app).getLowMultiplier(), 1e-9);
        assertEquals(1.5, SpeedSettings.getConfig(app).getNormalMultiplier(), 1e-9);
        assertEquals("x0.5", SpeedSettings.getConfig(app).getSpeedLabel());
    }
}
