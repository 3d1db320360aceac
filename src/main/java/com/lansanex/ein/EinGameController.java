/*
 * Base game flow: holds level and profile data, an end screen and a best-score view, and moves
 * through LifecyclePhase values via setState. startGame runs only from a null state; it calls the
 * onReset hook, starts the end-screen stage and enters CREATE. Entering END_RETRY or END_NEXT
 * triggers finish, which shows the end dialog, may store a reward, and enters END. Once state is
 * END, setState ignores changes until reset clears state and starts again. Subclasses fill in
 * onReset, onPlay and onPrepare.
 */
package com.lansanex.ein;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.with.util.ActivityHelper;
import com.lib.with.util.DelayUtil;
import com.lib.with.util.LogUtil;
import com.lib.with.util.TaskUtil;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

public class EinGameController {
    public int retries;
    public int score;

    public EinGame dataStore;
    public int level;
    public String name;
    public LevelDatabase.LevelRecord profile;
    public String category;
    public DialogFactory.TextDialog rules;
    public int width;
    public int height;
    public BestScoreView stats;
    public int difficulty;
    /**
     * Starting score that EinLogicGame builds on.
     */
    public static int baseScore = 100;
    EndScreen endScreen;
    public LifecyclePhase state;
    Context context;

    // 1 advances before restarting, 0 restarts, 2 closes, 3 starts play
    private Unit handleMenuAction(Context ct, Integer choice) {
        if (choice == 1) {
            dataStore.advance();
            onPrepare();
            reset();
        } else if (choice == 0) {
            onPrepare();
            reset();
        } else if (choice == 2) {
            ActivityHelper.of(ct).finishActivity();
        } else if (choice == 3) {
            setState(LifecyclePhase.START);
            onPlay();
        }
        // Returns null to satisfy the Kotlin Unit-returning callback.
        return null;
    }


    protected EinGameController(Context ct) {
        context = ct;
        dataStore = new EinGame(ct);
        // Routes the end screen's back choices to handleMenuAction.
        endScreen = new EndScreen(ct, dataStore.getProjectName())
                .setBackListener(choice -> handleMenuAction(ct, choice));
        stats = new BestScoreView(ct);
    }

    protected void evaluateEnd() {
        if (isState(LifecyclePhase.END_RETRY, LifecyclePhase.END_NEXT)) {
            finish(isState(LifecyclePhase.END_NEXT));
        }
    }

    public void setState(LifecyclePhase st) {
        // END is final: setState changes nothing while state is END, and only reset moves on by
        // setting state to null directly.
        if (LifecyclePhase.END == state) {
            return;
        }

        // RESUME always counts as a change, so resuming re-runs evaluateEnd even when state is
        // already RESUME; any other repeat of the current state skips it.
        boolean sameAsState = !(st == LifecyclePhase.RESUME)
                && (state == st);
        state = st;
        if (AdsManager.proUser == true) {
            LogUtil.d(st.toString());
        }
        if (!sameAsState) {
            evaluateEnd();
        }
    }

    public void setStateDelayed(LifecyclePhase st, double delay) {
        DelayUtil.post(delay, () -> applyStateAfterDelay(st));
    }

    private void applyStateAfterDelay(LifecyclePhase st) {
        setState(st);
    }

    public void setLevelAndState(int lv, LifecyclePhase st) {
        // Stores lv into score, which getLevel returns.
        score = lv;
        setState(st);
    }

    public void setLevelDelayed(int lv, LifecyclePhase st, double delay) {
        score = lv;
        TaskUtil.after(delay)
                .then(() -> applyStateAfterWait(st));
    }

    private void applyStateAfterWait(LifecyclePhase st) {
        setState(st);
    }

    public void showResultDialog() {
        new AreaController(context, dataStore.getProjectName())
                .show();
    }

    public void resume() {
        setState(LifecyclePhase.RESUME);
    }

    public void clearView() {
        endScreen.reset();
    }

    /**
     * Returns false and does nothing unless state is null, so a second call while a game runs is
     * ignored.
     */
    public boolean startGame() {
        if (null != state) {
            return false;
        }
        onReset();
        endScreen.resetTime()
                .beginStage(name, "Lv." + level, "");
        setState(LifecyclePhase.CREATE);
        return true;
    }

    public void reset() {
        // Entering END first and then nulling state lets the null check in startGame pass.
        setState(LifecyclePhase.END);
        state = null;
        startGame();
    }

    public void onReset() {

    }

    public void onPlay() {

    }

    public void onPrepare() {

    }

    /**
     * Stops media and shows the end dialog with the best and current scores and whether this is
     * the first clear. When reward is true it stores the value from dataStore.updateLimit. It then
     * locks the state at END.
     */
    public void finish(boolean reward) {
        MediaController.get(context).stop();
        endScreen
                .startGameDefault(stats.getBestScore(), stats.getScore(),
                        reward, profile.getClearCount() == 0)
                .showEndDialog();
        if (reward) {
            profile.setReward(dataStore.updateLimit(stats.getScore()));
        }
        setState(LifecyclePhase.END);
    }

    public int getLevel() {
        return score;
    }

    public boolean isState(LifecyclePhase... st) {
        return LifecyclePhase.isOneOf(state,st);
    }
}
