/*
 * DotGameController drives one level through GameState values and ends it with a shared end
 * screen, saving the score on a win. setState is the single path for every direct or delayed
 * change. It refuses changes once END is set, and it runs checkFinish unless the same non-RESUME
 * state repeats. Reaching END_RETRY or END_NEXT calls finishLevel, which stops the media, shows
 * the end dialog and sets END from inside the running setState call. The end screen's back
 * listener sends its choice to onDialogAction, whose retry and next choices go through
 * restartLevel back into initGame.
 */
package com.lansanex.dot;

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

/**
 * Level state machine. After END, state changes are ignored until restartLevel() nulls the state.
 */
public class DotGameController {
    /**
     * Public and static, so every controller shares this value and any code can change it.
     */
    public static int BASE_SCORE = 100;

    public GameState state;
    public DotDatabase.DotRecord levelData;
    public int selectedIndex;
    public DotGame saveData;
    Context context;
    public DialogFactory.TextDialog resultInfo;
    EndScreen endScreen;
    public BestScoreView stats;
    public int moves;
    public int bonusCount;
    protected DotGameController(Context context) {
        this.context = context;
        saveData = new DotGame(context);
        // The end screen is built once per controller and reused for every level; its choices
        // arrive in onDialogAction.
        endScreen = new EndScreen(context, saveData.getProjectName()).setBackListener(
                (type) -> { return onDialogAction(context, type); }
        );
        stats = new BestScoreView(context);
    }

    /**
     * Action 0 retries, 1 advances the stage and then restarts, 2 exits the app, and 3 returns to
     * START. Any other value does nothing.
     */
    private Unit onDialogAction(Context context, Integer action) {
        if (action == 0 || action == 1) {
            if (action == 1) {
                saveData.advance();
            }
            restartLevel();
        } else if (action == 2) {
            ActivityHelper.of(context).finishActivity();
        } else if (action == 3) {
            setState(GameState.START);
        }
        return null;
    }

    public void showInfoDialog() {
        new AreaController(context, saveData.getProjectName()).show();
    }

    public void startLevel(int index, GameState next) {
        this.selectedIndex = index;
        setState(next);
    }

    /**
     * selectedIndex is set at once, while the state changes only after the delay.
     */
    public void startLevelDelayed(int index, GameState next, double delay) {
        this.selectedIndex = index;

        // The delayed change still goes through setState, so it is dropped if END is current when
        // it fires.
        TaskUtil.after(delay)
                .post(() -> {
                    switchState(next);
                });
    }

    private void switchState(GameState next) {
        setState(next);
    }

    /**
     * Once END is reached this returns early, so END can only be left through restartLevel().
     */
    public void setState(GameState state) {
        boolean sameState = false;
        if (GameState.END == this.state) {
            return;
        }

        // Repeating the current state skips the finish check, except for RESUME
        if (GameState.RESUME != state) {
            sameState = this.state == state;
        }
        // The field is written before the logging and checkFinish below, both of which read it.
        this.state = state;

        String stateDesc = this.state.toString();
        if (AdsManager.proUser) {
            LogUtil.d(stateDesc);
        }
        if (!sameState) {
            checkFinish();
        }
    }

    public int rowCount;
    public int columnCount;
    public int levelNumber;

    private void switchStateLater(GameState next) {
        setState(next);
    }

    public void setStateDelayed(GameState next, double delay) {
        DelayUtil.post(delay, () -> {
            switchStateLater(next);
        });
    }

    public void resume() {
        setState(GameState.RESUME);
    }

    /**
     * Both end states lead straight to finishLevel(), which sets END, so neither one stays
     * current.
     */
    protected void checkFinish() {
        if (isInState(GameState.END_RETRY, GameState.END_NEXT)) {
            // Example: setState(END_NEXT) from START calls finishLevel(true). That call sets END
            // inside the outer setState, which then returns with END current.
            finishLevel(isInState(GameState.END_NEXT));
        }
    }

    /**
     * Runs only while state is null and returns false otherwise. onCreateGame() runs before
     * tracking, so eventName and levelNumber set there are the ones reported.
     */
    public boolean initGame() {
        if (state != null) {
            return false;
        }
        onCreateGame();
        // The stage is reported with eventName as its key and "Lv." plus levelNumber as its label,
        // so level 3 gives Lv.3.
        endScreen.resetTime().beginStage(eventName, "Lv." + levelNumber, "");
        setState(GameState.CREATE);
        return true;
    }

    public void onLevelStart() {
    }

    public void onLevelEnd() {
    }

    /**
     * The end screen gets the best score and the first-clear flag before setScore() updates them.
     * The best score is saved only when a next level is offered.
     */
    public void finishLevel(boolean showNext) {
        MediaController.get(context).stop();
        endScreen.startGameDefault(stats.getBestScore(), stats.getScore(), showNext, levelData.getScore() == 0).showEndDialog();
        if (showNext) {
            // updateLimit receives the displayed score, and its result becomes the level's stored
            // score. On a retry levelData is left as it was.
            levelData.setScore(saveData.updateLimit(stats.getScore()));
        }
        // This nested call is what leaves END current. From here on every setState returns at once
        // until restartLevel.
        setState(GameState.END);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isInState(GameState... states) {
        return GameState.isAnyOf(state, states);
    }

    public void onCreateGame() {}

    /**
     * END is set first, then state is nulled so that initGame() passes its guard.
     */
    public void restartLevel() {
        // If END is already current this returns at once. Otherwise it stores END, and checkFinish
        // does nothing for END.
        setState(GameState.END);
        state = null;
        // With state null, initGame always proceeds to CREATE, so its result is not needed here.
        initGame();
    }

    public void showTimeoutDialog() {
        endScreen.reset();
    }

    public String eventName;

    public String analyticsTag;
}
