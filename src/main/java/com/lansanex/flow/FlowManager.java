/*
 * Keeps the state and score of a level run and reacts to its end. setState is the single entry for
 * state changes: it ignores everything once END is reached and only runs handleEndState for a new
 * state, which turns END_RETRY or END_NEXT into finishLevel. The end screen's back callback drives
 * replay, advance, leave or abort, and restartLevel forces END, clears the state and calls start
 * again. Subclasses fill prepareLevel, onReady and onAbort.
 */
package com.lansanex.flow;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.with.util.ActivityHelper;
import com.lib.with.util.LogUtil;
import com.lib.with.util.Scheduler;
import com.lib.with.util.TaskUtil;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

public class FlowManager {
    public int moves;
    public static int basePoints = 100;
    public FlowEvent state;
    public FlowDaoFactory.FlowRecord record;
    public int stage, rows, cols, score, level;
    public String levelName, levelKey;
    public FlowGame game;
    Context context;
    EndScreen endScreen;
    public BestScoreView bestScoreView;
    public DialogFactory.TextDialog levelMeta;

    private void applyStateTask(FlowEvent flowEvent) {
        setState(flowEvent);
    }

    private void applyStateDelayed(FlowEvent flowEvent) {
        setState(flowEvent);
    }

    // 0: play again, 1: advance and play, 2: leave, 3: abort
    private Unit onBoardEvent(Context context, Integer value) {
        if (value != 0) {
            if (value != 1) {
                if (value == 2) {
                    ActivityHelper.of(context).finishActivity();
                    return null;
                }
                if (value == 3) {
                    onAbort();
                }
                return null;
            }
            game.advance();
        }
        onReady();
        restartLevel();
        return null;
    }

    public void showResult() {
        new AreaController(context, game.getProjectName()).show();
    }

    public void setScoreAndState(int score, FlowEvent state) {
        this.score = score;
        setState(state);
    }

    public void setScoreAndStateDelayed(int score, FlowEvent state, double delaySeconds) {
        this.score = score;
        TaskUtil.delay(delaySeconds).then(() -> applyStateTask(state));
    }

    public void setState(FlowEvent flowEvent) {
        // END is terminal: no later event gets through until restartLevel clears the state.
        if (FlowEvent.END == state) return;
        // RESUME is never treated as a repeat, so it always reaches handleEndState; any other
        // event equal to the current one is stored but not handled again.
        boolean duplicated = flowEvent != FlowEvent.RESUME && state == flowEvent;
        state = flowEvent;
        if (AdsManager.proUser) LogUtil.debug(state.toString());
        if (!duplicated) handleEndState();
    }

    public void setStateDelayed(FlowEvent flowEvent, double delaySeconds) {
        Scheduler.after(delaySeconds, () -> applyStateDelayed(flowEvent));
    }

    public void resume() {
        setState(FlowEvent.RESUME);
    }

    protected void handleEndState() {
        boolean isWin = isState(FlowEvent.END_RETRY, FlowEvent.END_NEXT);
        if (!isWin) return;
        // Only END_NEXT finishes the level as cleared; END_RETRY finishes it as not cleared.
        finishLevel(isState(FlowEvent.END_NEXT));
    }

    public boolean start() {
        // A run only starts from a null state, so a second start returns false without preparing
        // the level again.
        if (state != null) return false;
        prepareLevel();
        endScreen.resetTime().beginStage(levelName, "Lv." + level, "");
        setState(FlowEvent.CREATE);
        return true;
    }

    public void onReady() {
    }

    public void onAbort() {
    }

    public void finishLevel(boolean isClear) {
        MediaController.of(context).stop();
        // The dialog is told whether this is the record's first clear (clear count 0); the score
        // is saved only for a cleared level, and END is set last so later events are ignored.
        endScreen.startGameDefault(bestScoreView.getBestScore(), bestScoreView.getScore(), isClear, record.getClearCount() == 0).showEndDialog();
        if (isClear) {
            record.setScore(game.recordProgress(bestScoreView.getScore()));
        }
        setState(FlowEvent.END);
    }

    public int getScore() {
        return score;
    }

    public boolean isState(FlowEvent... types) {
        return FlowEvent.isOneOf(state, types);
    }

    public void prepareLevel() {
    }

    public void restartLevel() {
        // setState(END) does nothing if the run already ended; nulling the state afterwards is
        // what lets start pass its guard.
        setState(FlowEvent.END);
        state = null;
        start();
    }

    public void pause() {
        endScreen.reset();
    }

    protected FlowManager(Context context) {
        this.context = context;
        game = new FlowGame(context);
        endScreen = new EndScreen(context, game.getProjectName())
                .setBackListener(o -> onBoardEvent(context, o));
        bestScoreView = new BestScoreView(context);
    }
}
