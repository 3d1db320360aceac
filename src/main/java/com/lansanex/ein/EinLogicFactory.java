/*
 * Creates EinLogicGame, the scene that turns player actions into board changes and GameState
 * updates. prepareScene loads the current profile via onReset and builds the board from it; board
 * actions need this to have run first. It then sets the score to baseScore plus the number of
 * coded cells. Each action delegates to the board, then calls transitionTo, so the move listener
 * hears of every move.
 */
package com.lansanex.ein;

import android.content.Context;

import com.lib.with.util.DelayUtil;

public class EinLogicFactory {
    /**
     * Side of the 5 x 5 cell layout that EinBoard uses.
     */
    public static final int GRID_SIZE = 5;

    public static EinLogicGame create(Context context) {
        return new EinLogicGame(context);
    }

    /**
     * Puzzle logic over one EinBoard. Each action ends in transitionTo, which sets the GameState
     * and notifies moveListener with remainingTime 0. Actions that can complete the board go to
     * CLEAR when it is full, and to GameInput otherwise.
     */
    public static class EinLogicGame extends AbstractScene {
        EinBoardFactory.EinBoard board;

        public interface OnMoveListener {
            void onStateChanged(GameState state, int remainingTime);
        }

        OnMoveListener moveListener;

        private void notifyStateChanged(GameState state, int remainingTime) {
            if (moveListener != null) {
                moveListener.onStateChanged(state, remainingTime);
            }
        }

        private void applyStateLater(GameState state) {
            transitionTo(state);
        }

        @Override
        public EinLogicGame transitionTo(GameState state) {
            setState(state);
            notifyStateChanged(state, 0);
            return this;
        }

        /**
         * Runs one autoFill step, then enters CLEAR when every cell passes isEqualText.
         */
        public void hint() {
            board.autoFill();
            if (board.isFull()) {
                transitionTo(GameState.CLEAR);
            } else {
                transitionTo(GameState.GameInput);
            }
        }

        /**
         * Ignored while a candidate list is open, so a second tap cannot move selectedIndex before
         * setValue writes the choice. Returns whether a chooser opened.
         */
        public boolean tryPlace(int tileIndex) {
            if (board.isChoosing()) {
                return false;
            }

            boolean selRes = board.select(tileIndex);
            if (board.isFull()) {
                transitionTo(GameState.CLEAR);
            } else {
                transitionTo(GameState.GameInput);
            }
            return selRes;
        }

        /**
         * Toggling a group changes no cell, so this never checks for CLEAR.
         */
        public void toggleGroup(int i) {
            board.toggleGroup(i);
            transitionTo(GameState.GameInput);
        }

        public void setValue(String label) {
            board.setValue(label);
            if (board.isFull()) {
                transitionTo(GameState.CLEAR);
            } else {
                transitionTo(GameState.GameInput);
            }
        }

        public void saveProgress() {
            board.save();
            transitionTo(GameState.GameInput);
        }

        public void setNoteMode(boolean enabled) {
            board.setNoteMode(enabled);
            transitionTo(GameState.GameInput);
        }

        public void restoreProgress() {
            board.restore();
            transitionTo(GameState.GameInput);
        }

        /**
         * Shows the result dialog; EinScreenView calls it on CLEAR.
         */
        public EinLogicGame refresh() {
            showResultDialog();
            return this;
        }

        /**
         * The listener given here is in place only during startGame; right after, host replaces it
         * as moveListener and receives later state changes.
         */
        public EinLogicGame startLevel(ActEin.SceneHost host, OnMoveListener listener) {
            this.moveListener = listener;
            startGame();
            setListener(host);
            return this;
        }

        public EinLogicGame setListener(OnMoveListener listener) {
            this.moveListener = listener;
            return this;
        }

        /**
         * These wrappers call the controller methods and return this for chaining.
         */
        public EinLogicGame setLevelDelayed2(int lv, LifecyclePhase st, double delay) {
            setLevelDelayed(lv, st, delay);
            return this;
        }

        public EinLogicGame changeState(LifecyclePhase st) {
            setState(st);
            return this;
        }

        public EinLogicGame setStateDelayed2(LifecyclePhase st, double delay) {
            setStateDelayed(st, delay);
            return this;
        }

        public EinLogicGame resume2() {
            resume();
            return this;
        }

        public EinLogicGame setStateAfterDelay(GameState state, double delay) {
            DelayUtil.post(delay, () -> applyStateLater(state));
            return this;
        }

        public EinLogicGame restart() {
            reset();
            return this;
        }

        @Override
        public int getLevel() {
            return score;
        }

        /**
         * Clamped at 0: a score of 0 stays 0.
         */
        public void decreaseScore() {
            score--;
            if (score < 0) {
                score = 0;
            }
        }

        public EinLogicGame clearDisplay() {
            clearView();
            return this;
        }

        public EinBoardFactory.EinBoard getBoard() {
            return board;
        }

        /**
         * Example: a 16-value level gives 640.
         */
        public int getBoardWidth() {
            return board.size * 40;
        }

        @Override
        public void onReset() {
            // Copies profile fields into the controller; height comes from getRows and difficulty
            // from getCols, and retries restart at 0.
            profile = dataStore.currentProfile();
            width = profile.getWidth();
            height = profile.getRows();
            difficulty = profile.getCols();
            name = profile.getKey();
            category = profile.getWord();
            level = profile.getStage();
            retries = 0;
        }

        public EinLogicGame setSoundEnabled(boolean enabled) {
            return this;
        }

        @Override
        protected EinLogicGame prepareScene() {
            this.onReset();
            board = EinBoardFactory.create(context).initialize(profile);
            score = baseScore + board.countFilled();
            return this;
        }

        public EinLogicGame(Context context) {
            super(context);
        }

        /**
         * With baseScore at 100 this is 150 - lv, clamped to 1..100: lv 30 gives 120, capped to
         * 100; lv 80 gives 70; lv 160 gives -10, raised to 1.
         */
        public void updateScore(int lv) {
            score = baseScore - lv;
            score = score + 50;
            if (score > 100) {
                score = 100;
            }
            if (score <= 0) {
                score = 1;
            }
        }
    }

    private EinLogicFactory() {
    }
}
