/*
 * Creates JigStage controllers and wraps JigGameController calls in methods that return the stage,
 * so calls can be chained as JigBoard does in bind. The stage also loads its values from the
 * store's current record, builds image paths from that record's key, keeps the hint count within
 * bounds and calls an optional listener each time checkFinish runs.
 */
package com.lansanex.jig;

import android.content.Context;

public class JigStageFactory {

    public static JigStage create(Context context) {
        return new JigStage(context);
    }

    private JigStageFactory() {
    }

    /**
     * JigGameController with chained wrappers that return this.
     */
    public static class JigStage extends JigGameController {

        StageListener listener;

        private JigStage(Context context) {
            super(context);
        }

        public interface StageListener {
            void onFinished();
        }

        public JigStage setListener(StageListener stageListener) {
            listener = stageListener;
            return this;
        }

        public JigStage scheduleStateChain(int count, GameState next, double delay) {
            super.scheduleStateWithCount(count, next, delay);
            return this;
        }

        public JigStage changeStateChain(GameState next) {
            super.changeState(next);
            return this;
        }

        public JigStage delayState(GameState next, double delay) {
            super.scheduleStateLater(next, delay);
            return this;
        }

        public JigStage resumeChain() {
            super.resume();
            return this;
        }

        public JigStage restartChain() {
            super.restart();
            return this;
        }

        /**
         * Joins the home URL, the record key and the suffix, so suffix _3 gives the home URL, the
         * key, _3 and .png; it uses the record that initData loads.
         */
        public String imagePath(String suffix) {
            return store.getHomeUrl() + record.getKey() + suffix + ".png";
        }

        /**
         * Ignores its argument and returns this.
         */
        public JigStage withFlag(boolean is) {
            return this;
        }

        public JigStage showDialogChain() {
            super.showDialog();
            return this;
        }

        public JigStage dismissChain() {
            super.dismissDialogs();
            return this;
        }

        /**
         * Clamps to 1 through 100: with a baseLimit of 100 and a score of 30, 100 - 30 + 50 = 120
         * becomes 100, and a score of 200 gives -50, which becomes 1.
         */
        public void setHintCount(int score) {
            hintCount = baseLimit - score + 50;
            if (hintCount > 100) {
                hintCount = 100;
            }
            if (hintCount <= 0) {
                hintCount = 1;
            }
        }

        /**
         * Drops by one per call but never below 0, so a call at 0 leaves it at 0.
         */
        public void decrementHint() {
            if (--hintCount < 0) {
                hintCount = 0;
            }
        }

        /**
         * The listener runs after the base check on every call, not just when the stage finishes.
         */
        @Override
        protected void checkFinish() {
            super.checkFinish();
            if (listener != null) {
                listener.onFinished();
            }
        }

        @Override
        public int getHintCount() {
            return super.getHintCount();
        }

        /**
         * Copies the current record's play, rows, cols, key and stage into the controller, sets
         * score to 0 and starts the hints at baseLimit plus one per tile (28).
         */
        @Override
        public void initData() {
            record = store.currentRecord();
            play = record.getPlay();
            rows = record.getRows();
            cols = record.getCols();
            key = record.getKey();
            stage = record.getStage();
            score = 0;

            hintCount = baseLimit + JigBoard.TILE_COUNT;
        }
    }
}
