/*
 * JigGameController runs one stage through GameState values, and changeState is the single point
 * that every direct, timed or scheduled change passes. A change is refused once END is set.
 * Otherwise the new state is stored and, unless it repeats the current non-RESUME state,
 * checkFinish runs and ends the game on END_RETRY or END_NEXT. endGame shows the shared end
 * dialog, saves the score on a win and sets END. The dialog's choices come back through
 * onDialogChoice, where retry and next restart into initGame with a fresh CREATE.
 */
package com.lansanex.jig;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.with.util.LogUtil;
import com.lib.with.util.ActivityHelper;
import com.lib.with.util.TaskUtil;
import com.lib.with.util.Scheduler;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

/**
 * Game state machine. END stops all further changes until restart sets state back to null.
 */
public class JigGameController {

    public DialogFactory.TextDialog config;
    public GameState state;

    public String word;
    public int rows;
    public int cols;
    public int score;
    public int stage;
    public int play;
    public String key;

    public JigGame store;
    EndScreen dialogs;
    public BestScoreView scoreView;

    public JigDatabase.JigRecord record;

    public int hintCount;

    Context context;

    /**
     * Public and static, so the value is shared by all controllers.
     */
    public static int baseLimit = 100;

    protected JigGameController(Context context) {
        this.context = context;
        store = new JigGame(context);
        // One EndScreen per controller, reused across restarts.
        dialogs = new EndScreen(context, store.getProjectName())
                .setBackListener(i -> onDialogChoice(context, i));
        scoreView = new BestScoreView(context);
    }

    public void initData() {
        // DO-NOTHING
    }

    public boolean initGame() {
        // Runs only while state is null; a second call returns false until restart clears it.
        if (state != null) {
            return false;
        }
        initData();
        // The stage is reported with key and "Lv." plus stage, so stage 4 gives Lv.4. initData
        // runs first, so any values it sets are the ones reported.
        dialogs.resetTime()
                .beginStage(key, "Lv." + stage, "");
        changeState(GameState.CREATE);
        return true;
    }

    public int getHintCount() {
        return hintCount;
    }

    public void setStateWithCount(int count, GameState next) {
        // The hint count is replaced before the state change, so code reacting to the new state
        // sees the new count.
        hintCount = count;
        changeState(next);
    }

    public void scheduleStateWithCount(int count, GameState next, double delay) {
        // The hint count changes now, but the state changes only after the delay.
        hintCount = count;
        // The delayed change still passes changeState, so it is dropped if END is current when it
        // fires; the hint count stays changed either way.
        TaskUtil.after(delay).run(() -> applyStateTimed(next));
    }

    public void changeState(GameState next) {
        // END is final here; restart gets past it only by setting state to null.
        if (GameState.END == state) {
            return;
        }

        // re-entering the same state is ignored, except for RESUME
        boolean resume = GameState.RESUME != next &&
                state == next;

        // The state is stored even when it is unchanged; only checkFinish is skipped.
        state = next;
        if (AdsManager.isNotShow) {
            LogUtil.d(state.toString());
        }
        if (!resume) {
            // Example: from CREATE, changeState(CREATE) skips the check, while changeState(RESUME)
            // called twice runs it both times.
            checkFinish();
        }
    }

    public void scheduleStateLater(GameState next, double delay) {
        Scheduler.after(delay, () -> {
            applyStateAfterDelay(next);
        });
    }

    public void resume() {
        changeState(GameState.RESUME);
    }

    private void applyStateTimed(GameState next) {
        changeState(next);
    }

    private void applyStateAfterDelay(GameState next) {
        changeState(next);
    }

    protected void checkFinish() {
        // Either end state finishes the game, and only END_NEXT counts as a win.
        if (isState(GameState.END_RETRY, GameState.END_NEXT)) {
            // Example: END_NEXT gives endGame(true). endGame sets END inside this call chain, so
            // END is current when the outer changeState returns.
            endGame(isState(GameState.END_NEXT));
        }
    }

    public boolean isState(GameState... list) {
        return GameState.isOneOf(state, list);
    }

    public void restart() {
        // From any state but END this stores END and runs checkFinish, which does nothing for END.
        changeState(GameState.END);
        // state must be null for initGame to proceed.
        state = null;
        // With state null this always reaches CREATE, so the return value is not needed.
        initGame();
    }

    public void dismissDialogs() {
        dialogs.reset();
    }

    public void showDialog() {
        new AreaController(context, store.getProjectName()).show();
    }

    private Unit onDialogChoice(Context context, Integer choice) {
        // 0: retry, 1: next stage, 2: home, 3: start
        if (choice == 0 ||
                choice == 1) {
            if (choice == 1) {
                // advance runs before restart, so the initData that restart triggers runs after
                // the advance.
                store.advance();
            }
            restart();
        } else if (choice == 2) {
            ActivityHelper.of(context).finishActivity();
        } else if (choice == 3) {
            changeState(GameState.START);
        }
        return null;
    }

    public void onEnter() {
        // DO-NOTHING
    }

    public void onExit() {
        // DO-NOTHING
    }

    public void endGame(boolean wins) {
        MediaController.get(context).stop();

        // This is read before setScore below overwrites the score.
        boolean isFirstWin = record.getScore() == 0;
        dialogs.startGameDefault(scoreView.getBestScore(), scoreView.getScore(), wins, isFirstWin)
                .showEndDialog();

        if (wins) {
            // recordProgress receives the displayed score, and its result is stored on the record.
            // On a loss the record is left untouched.
            record.setScore(store.recordProgress(scoreView.getScore()));
        }
        // From here on every changeState returns early until restart.
        changeState(GameState.END);
    }
}
