/*
 * Runs a level and reports stage changes. launch stores the listener, starts the level, whose
 * prepareLevel loads the current record and style, and then applies the flow config. transition
 * and transitionDelayed set a stage and then tell the listener with param 0; the other builder
 * methods forward to inherited state and score calls and return this for chaining.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.with.util.Scheduler;

public class FlowRunner {
    public static FlowRunnerView create(Context context) {
        return new FlowRunnerView(context);
    }

    private FlowRunner() {
    }

    public static class FlowRunnerView extends FlowStateBase {
        FlowListener listener;
        FlowViewFactory.FlowGameView styleSet;

        private void notifyListener(FlowStage event, int param) {
            if (listener != null) {
                listener.onAction(event, param);
            }
        }

        private void handleEvent(FlowStage event) {
            transition(event);
        }

        @Override
        public FlowRunnerView transition(FlowStage event) {
            setState(event);
            // The listener is called after the state is set, so it sees the new stage; with no
            // listener the change is silent.
            notifyListener(event, 0);
            return this;
        }

        public FlowRunnerView presentResult() {
            showResult();
            return this;
        }

        public FlowRunnerView launch(ActFlow.ActFlowConfig flowConfig, FlowListener listener) {
            this.listener = listener;
            start();
            withFlow(flowConfig);
            return this;
        }

        public FlowRunnerView scheduleScoreState(int score, FlowEvent event, double delaySeconds) {
            setScoreAndStateDelayed(score, event, delaySeconds);
            return this;
        }

        public FlowRunnerView withState(FlowEvent flowEvent) {
            setState(flowEvent);
            return this;
        }

        public FlowRunnerView withStateDelayed(FlowEvent flowEvent, double delaySeconds) {
            setStateDelayed(flowEvent, delaySeconds);
            return this;
        }

        public FlowRunnerView withResume() {
            resume();
            return this;
        }

        public FlowRunnerView transitionDelayed(FlowStage event, double delaySeconds) {
            Scheduler.after(delaySeconds, () -> handleEvent(event));
            return this;
        }

        public FlowRunnerView restart() {
            restartLevel();
            return this;
        }

        public void decrementCounter() {
            // Clamped so the score never drops below 0.
            score--;
            if (score < 0) score = 0;
        }

        public FlowRunnerView close() {
            pause();
            return this;
        }

        public FlowViewFactory.FlowGameView getStyle() {
            return styleSet;
        }

        public FlowRunnerView setAutoPlay(boolean enabled) {
            return this;
        }

        public void setScoreFromTime(int time) {
            // With basePoints at 100: time 30 gives 120, capped to 100; time 80 gives 70; time 160
            // gives -10, raised to 1, so the result stays within 1 to 100.
            score = FlowManager.basePoints - time + 50;
            if (score > 100) score = 100;
            if (score <= 0) score = 1;
        }

        @Override
        public int getScore() {
            return score;
        }

        @Override
        public void prepareLevel() {
            // Everything comes from the game's current record, so advancing the game before a
            // restart changes the level loaded; moves start again at 0.
            record = game.currentRecord();
            stage = record.getStage();
            rows = record.getRows();
            cols = record.getCols();
            levelName = record.getName();
            levelKey = record.getKey();
            level = record.getLevel();
            moves = 0;
            styleSet = FlowViewFactory.obtain(context).load(record.getStyleId());
            // The starting score is basePoints plus the style's row count, e.g. 100 + 5 = 105 for
            // five rows.
            score = FlowManager.basePoints + styleSet.getRowCount();
        }

        @Override
        protected FlowRunnerView prepare() {
            return this;
        }

        public FlowRunnerView(Context context) {
            super(context);
        }

        public interface FlowListener {
            void onAction(FlowStage event, int param);
        }
    }
}
