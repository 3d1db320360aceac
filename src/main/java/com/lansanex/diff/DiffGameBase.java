/*
 * Holds the shared round state of a difference game: the current DiffState, health, the level
 * fields, the end screen and the score view. setState is the single gate for state changes. Once
 * the state is END it ignores every call, and any real change calls onRoundEnd, which finishes the
 * level on END_RETRY or END_NEXT. initLevel only runs while the state is null, so restartLevel
 * first forces END and then clears the state. Subclasses fill the level fields in loadLevelData
 * and can extend onRoundEnd, and the end screen's button choices come back through onPopupChoice.
 */
package com.lansanex.diff;

import android.content.Context;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.with.util.DelayUtil;
import com.lib.with.util.LogUtil;
import com.lib.with.util.PopupHelper;
import com.lib.with.util.TaskUtil;
import com.lansanex.area.AreaController;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.DialogFactory;
import com.lansanex.area.EndScreen;

import kotlin.Unit;

public class DiffGameBase {

    /**
     * Not final, so any code may change it; the subclass resets health to this value on each level
     * load.
     */
    public static int MAX_HEALTH = 100;
    public DiffDbFactory.DiffRecord levelData;
    public int health;
    public DiffGame dataSource;
    public String hintText;
    public int levelNumber;
    public int totalSteps;
    public int bonusLimit;
    public String levelName;
    public int level;
    public int combo;
    public DiffState state;
    Context context;
    EndScreen resultPopup;
    public DialogFactory.TextDialog effectTrack;
    public BestScoreView reward;


    private void changeStateDelayed(DiffState newGameState){
        this.setState(newGameState);
    }

    private void changeStateAfter(DiffState diffState){
        this.setState(diffState);
    }

    /**
     * Maps the end screen's button index: 0 replays the level, 1 advances the data source before
     * replaying, 2 shows a popup and 3 requests START; any other index does nothing. It returns
     * null because the Kotlin listener expects Unit.
     */
    private Unit onPopupChoice(Context context, Integer choiceIndex){
        switch(choiceIndex){
            case 0:
                this.restartLevel();
                break;
            case 1:
                dataSource.advance();
                this.restartLevel();
                break;
            case 2:
                PopupHelper.of(context).showPopup();
                break;
            case 3:
                this.setState(DiffState.START);
        }
        return null;
    }

    public void showInfoDialog(){
        new AreaController(context, dataSource.getAreaData()).show();
    }

    public void onPrepare() {
    }

    public void setHealthAndState(int value, DiffState state) {
        this.health = value;
        this.setState(state);
    }

    /**
     * Health is set at once, while the state change waits until the delay has passed.
     */
    public void setStateDelayed(int value, DiffState state, double delay) {
        this.health = value;
        TaskUtil.delay(delay)
                .then(() -> {
                    changeStateDelayed(state);
                });
    }

    public void setState(DiffState state) {
        // END is terminal here: later calls change nothing until restartLevel sets the state to
        // null directly.
        if (DiffState.END == this.state) {
            return;
        }
        boolean sameState = false;
        // A repeated state skips onRoundEnd, except RESUME, which always triggers it; for example,
        // USER followed by USER again calls onRoundEnd only once.
        if (state != DiffState.RESUME && this.state == state) {
            sameState = true;
        }
        this.state = state;
        if(AdsManager.proUser){
            LogUtil.log(state.toString());
        }
        if (!sameState) {
            this.onRoundEnd();
        }
    }

    public void setStateAfter(DiffState state, double delay) {
        DelayUtil.post(delay, () -> {
            this.changeStateAfter(state);
        });
    }

    public void onClose() {
    }

    public void onResume() {
        this.setState(DiffState.RESUME);
    }

    protected void onRoundEnd() {
        // Trace: setState(END_NEXT) calls this, and finishLevel(true) then calls setState(END).
        // That call reenters here but matches neither state, so the round ends in END.
        if (this.isInState(DiffState.END_RETRY, DiffState.END_NEXT)) {
            this.finishLevel(this.isInState(DiffState.END_NEXT));
        }
    }

    public boolean initLevel() {
        // A non-null state means a level is running; restartLevel clears the state before calling
        // back here.
        if (this.state != null) {
            return false;
        } else {
            this.loadLevelData();
            this.resultPopup
                    .resetTime()
                    .beginStage(this.levelName, "Lv." + level, "");
            this.setState(DiffState.CREATE);
            return true;
        }
    }

    public void finishLevel(boolean nextLevel) {
        MediaController.get(this.context).stopAll();
        // The last flag passed to the end screen is true only when the record's fail count is
        // zero.
        this.resultPopup
                .startGameDefault(reward.getBestScore(), reward.getScore(), nextLevel, this.levelData.getFailCount() == 0)
                .showEndDialog();
        // Only a won level stores a rating, which dataSource.updateLimit derives from the current
        // score.
        if (nextLevel) {
            this.levelData.setRating(this.dataSource.updateLimit(reward.getScore()));
        }
        this.setState(DiffState.END);
    }

    public int getHealth() {
        return this.health;
    }

    public boolean isInState(DiffState... states) {
        return DiffState.isAnyOf(state, states);
    }

    public void loadLevelData() {
    }

    public void restartLevel() {
        // setState(END) runs onRoundEnd only if the state was not END already. The direct null
        // assignment then gets past the END guard so that initLevel can run.
        this.setState(DiffState.END);
        this.state = null;
        this.initLevel();
    }

    public void showResultPopup() {
        this.resultPopup.reset();
    }

    protected DiffGameBase(Context context){
        this.context = context;
        this.dataSource = new DiffGame(context);
        this.resultPopup = new EndScreen(context, dataSource.getAreaData())
                .setBackListener((choiceIndex) -> {
                    return this.onPopupChoice(context, choiceIndex);
                });
        this.reward = new BestScoreView(context);
    }
}
