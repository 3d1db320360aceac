/*
 * Builds the flow game screen from R.layout.flow, passes touches on a grid to the current board,
 * and reacts when a FlowRunner view reports a new state. Touches do nothing until onStateChanged
 * has supplied the runner and a Start state has started a board. FAIL and CLEAR each start a chain
 * of posted and scheduled tasks that shows the board, hides it and then sets END_RETRY or
 * END_NEXT. Each task checks the state again, so a state change midway ends the chain.
 */
package com.lansanex.flow;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AppDatabase;
import com.lib.media.MediaController;
import com.lib.view.views.BaseView;
import com.lib.with.util.CompareUtil;
import com.lib.with.util.LogUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.TouchGrid;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.BestScoreView;
import com.lansanex.area.HintSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kotlin.Unit;

public class FlowPanel {

    public static FlowPanelView create(Context context, ViewGroup group) {
        return new FlowPanelView(context, group);
    }

    private FlowPanel() {
    }

    public static class FlowPanelView extends BaseView {
        public interface OnStepListener {
            void onStep(int step);
        }

        private static final int MAX_STEPS = 10;
        HintSet.HintItem hintPanel;
        FlowHint.HintView resultPanel;
        OnStepListener stepListener;
        ViewHelper.ViewBuilder touchGrid;
        FlowRunner.FlowRunnerView game;
        /**
         * Null until a Start state starts a board; the touch handler and requestHint both test it.
         */
        FlowViewFactory.FlowGameView stage;

        private void advanceAfterClear() {
            if (game.isAnyState(FlowStage.CLEAR)) {
                stage.show();
                TaskUtil.post(1).run(() -> finishClearNext());
            }
        }

        /**
         * The board's getProgress() value is the schedule delay before the next step.
         */
        private void checkClearAfterDelay() {
            TaskUtil.schedule(stage.getProgress()).run(() -> advanceAfterClear());
        }

        private void finishFailRetry() {
            if (game.isAnyState(FlowStage.FAIL)) {
                stage.hide();
                game.setState(FlowEvent.END_RETRY);
            }
        }

        private void advanceFailStep() {
            if (game.isAnyState(FlowStage.FAIL)) {
                stage.show();
                TaskUtil.post(1).run(() -> finishFailRetry());
            }
        }

        private void checkFailAfterDelay() {
            TaskUtil.schedule(stage.getProgress()).run(() -> advanceFailStep());
        }

        /**
         * Returns null where the callback's type asks for kotlin Unit.
         */
        private Unit onHintShown() {
            requestHint();
            return null;
        }

        private FlowPanelView(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.flow);
            touchGrid = ViewHelper.from(this.context, rootView, R.id.groS2Touch);
            TouchGrid.attach(this.context, touchGrid)
                    .setGrid(FlowViewFactory.GRID_ROWS, FlowViewFactory.GRID_COLUMNS, new TouchGrid.Handler.OnSelectListener() {
                @Override
                public void onSelect(int action, ArrayList<Integer> indexes) {
                    // Touches are dropped when there is no board or the runner is outside the
                    // Start state.
                    if (stage == null)
                        return;
                    if (!game.isAnyState(FlowStage.Start))
                        return;
                    stage.handleSelection(action, indexes, true);
                    // Action 1 goes to handleStepResult; every other action only plays the media
                    // sound.
                    if (action == 1) {
                        handleStepResult();
                    } else {
                        MediaController.with(context).play();
                    }
                }
            });
            resultPanel = FlowHint.create(this.context);
            // Showing the hint panel calls requestHint through onHintShown.
            hintPanel = new HintSet(this.context, findView(R.id.groHint))
                    .getFlowHint()
                    .onShow(() -> onHintShown())
                    .updateLabel();
        }

        /**
         * Loads a board from each stored flow record's getGrixCom value, attaches it to the root
         * view, orders its rows by cell count through CompareUtil, and logs the record's stage
         * with the cell count of the row that sorts first.
         */
        private void reportStageStats() {
            ArrayList<FlowDaoFactory.FlowRecord> records = AppDatabase.getInstance(context).getFlowTable().getRecords();
            for (int index = 0; index < records.size(); index++) {
                FlowViewFactory.FlowGameView gameView = FlowViewFactory.obtain(context).load(records.get(index).getGrixCom());
                gameView.attach(rootView);
                Collections.sort(gameView.getRows(), new Comparator<FlowLevelFactory.FlowRow>() {
                    @Override
                    public int compare(FlowLevelFactory.FlowRow flowRow, FlowLevelFactory.FlowRow flowRow2) {
                        return CompareUtil.of(flowRow.getCells().size(), flowRow2.getCells().size()).result();
                    }
                });
                LogUtil.log("stage", records.get(index).getStage(), gameView.getRows().get(0).getCells().size());
            }
        }

        /**
         * Reads the star count before decrementing the runner's counter; a count of 0 calls the
         * runner's clearState.
         */
        private void handleStepResult() {
            int stars = stage.getStars();
            game.decrementCounter();
            if (stars == 0) {
                game.clearState();
            }
        }

        /**
         * Does nothing when withStepListener was never called or was given null.
         */
        private void notifyStep(int step) {
            if (stepListener != null) {
                stepListener.onStep(step);
            }
        }

        private void requestHint() {
            // With no board yet, only a message shows; otherwise the score panel opens after the
            // hint.
            if (stage != null) {
                hintPanel.displayHint(() -> showScore());
            } else {
                hintPanel.showMessage();
            }
        }

        /**
         * First link of the clear chain: post, schedule by board progress, show the board if still
         * CLEAR, post again, then hide it and set END_NEXT if still CLEAR.
         */
        private void startClearCheck() {
            TaskUtil.post(1).run(() -> checkClearAfterDelay());
        }

        /**
         * Runs the same chain for FAIL, ending in END_RETRY.
         */
        private void startFailCheck() {
            TaskUtil.post(1).run(() -> checkFailAfterDelay());
        }

        private Unit showScore() {
            resultPanel.setData(stage.getLevel()).show();
            return null;
        }

        /**
         * Best-score callback: when hasMore is true, the runner moves to FAIL.
         */
        private Unit onHintResult(Integer level, Boolean hasMore) {
            if (hasMore) {
                game.transition(FlowStage.FAIL);
            }
            return null;
        }

        private void finishClearNext() {
            if (game.isAnyState(FlowStage.CLEAR)) {
                stage.hide();
                game.setState(FlowEvent.END_NEXT);
            }
        }

        /**
         * Skips when the runner or its best-score view is null.
         */
        public void pause() {
            if (game != null) {
                BestScoreView bestScoreView = game.bestScoreView;
                if (bestScoreView != null) {
                    bestScoreView.undo();
                }
            }
        }

        /**
         * No redo happens once the round is CLEAR, END or FAIL.
         */
        public void resume() {
            if (game != null && !game.isAnyState(FlowStage.CLEAR, FlowStage.END, FlowStage.FAIL)) {
                game.bestScoreView.redo();
            }
        }

        /**
         * Returns this so the call can be chained after create.
         */
        public FlowPanelView withStepListener(OnStepListener listener) {
            stepListener = listener;
            return this;
        }

        public void onStateChanged(FlowRunner.FlowRunnerView runner) {
            game = runner;
            // In Create, only the runner is stored.
            if (!runner.isAnyState(FlowStage.Create)) {
                if (game.isAnyState(FlowStage.Start)) {
                    stage = game.getStyle().attach(rootView).start();
                    // Passes stars times ten, for example 3 stars gives 30, with the stored best.
                    game.bestScoreView.attach(rootView).setScoreWithBest(stage.stars * 10, game.endScreen.getBoardLevel(), (level, hasMore) -> onHintResult(level, hasMore));
                } else if (game.isAnyState(FlowStage.FAIL)) {
                    // The best-score view is reset and the runner closed before the fail chain
                    // starts.
                    game.bestScoreView.reset();
                    game.close();
                    startFailCheck();
                } else if (game.isAnyState(FlowStage.CLEAR)) {
                    // The best-score view is reset and the result presented before the clear chain
                    // starts.
                    game.bestScoreView.reset();
                    game.presentResult();
                    startClearCheck();
                }
            }
        }
    }
}
