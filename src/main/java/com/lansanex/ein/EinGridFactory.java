/*
 * Builds the grid view of puzzle groups and keeps its timer in step with the game state. bindLogic
 * must be called before taps reach the logic. It stores the EinLogicGame and starts or resets the
 * score countdown for the current GameState. It then binds the board's groups to a three-column
 * grid and selects the position the history reports as changed. Each tile shows one group's values
 * and background, chosen by whether the board is in note mode, and a tap toggles that group
 * through the logic while input is enabled.
 */
package com.lansanex.ein;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.media.MediaBinder;
import com.lib.media.MediaController;
import com.lib.view.views.BaseView;
import com.lib.with.vtil.GridBinder;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.BestScoreView;

import java.util.ArrayList;

import kotlin.Unit;

public class EinGridFactory {
    private EinGridFactory() {}

    public static EinGridView create(Context context, ViewGroup parent) {
        return new EinGridView(context, parent);
    }

    /**
     * Grid of group tiles, three per row. A tap on a tile or on its title toggles that group, but
     * only while input is enabled.
     */
    public static class EinGridView extends BaseView {
        GridBinder.Adapter gridAdapter;
        EinLogicFactory.EinLogicGame logic;
        OnGridSelectListener listener;
        /**
         * The board's own group list, as getGroups returns its field, so toggles change these same
         * objects.
         */
        private ArrayList<GameViews.QuestState> items;

        public interface OnGridSelectListener {
            void onSelected(int index);
        }

        /**
         * Inflates the ein layout and binds gridViewQuest to tiles built from ein_logic_adapt.
         */
        private EinGridView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ein);
            gridAdapter = GridBinder.create(this.context, rootView, R.id.gridViewQuest,
                            R.layout.ein_logic_adapt);
        }

        private void onItemSelected(int index) {
            if (logic.isInputEnabled()) {
                MediaController.get(context).playClick();
                logic.toggleGroup(index);
            }
        }

        /**
         * Does nothing until bindLogic has set a logic whose stats is not null.
         */
        public void pauseTimer() {
            if (null != logic) {
                BestScoreView stats = logic.stats;
                if (stats != null) {
                    stats.undo();
                }
            }
        }

        public void resumeTimer() {
            // Calls stats.redo only while the game is not in CLEAR, END or FAIL; expects stats to
            // be set.
            if (null != logic && !logic.isStateIn(GameState.CLEAR,
                    GameState.END,
                    GameState.FAIL)) {
                logic.stats.redo();
            }
        }

        private void notifyListener(int index) {
            if (listener != null) {
                listener.onSelected(index);
            }
        }

        private void setupGrid() {
            // Only a non-negative position is selected in the grid.
            final int pos = logic.getBoard().getChangedCell();
            gridAdapter.setItems(items, 3)
                    .onBind((view, list, index) -> bindItem(view, list, index));

            if (pos >= 0) {
                gridAdapter.select(pos);
            }
        }

        /**
         * A finished countdown fails the game; other ticks leave the state as it is.
         */
        private Unit onScoreTick(Integer score, Boolean finished) {
            if (finished) {
                logic.transitionTo(GameState.FAIL);
            }
            return null;
        }

        private void onItemClick(int index) {
            onItemSelected(index);
        }

        private void onTitleClick(int index) {
            onItemSelected(index);
        }

        /**
         * The tile body and its title both route to the same toggle. In note mode the title uses
         * the group's display value and its normal drawable; otherwise the left value and the back
         * drawable replace them.
         */
        private void bindItem(View v, ArrayList list, final int index) {
            ViewHelper.group(context, v, R.id.groMain)
                    .onClick(() -> onItemClick(index));
            final ViewHelper.ViewBuilder vb =
                    ViewHelper.text(context, v, R.id.groTitle)
                            .onClick(() -> onTitleClick(index));
            vb
                    .setAltText(items.get(index).getAltValue())
                    .setText(items.get(index).getDisplayValue())
                    .setRightText(items.get(index).getRightValue());

            int drawable = items.get(index).getDrawableId();
            if (!logic.getBoard().isNoteMode()) {
                vb.setText(items.get(index).getLeftValue());
                drawable = items.get(index).getBackDrawableId();
            }
            vb.setBackground(drawable);

            MediaBinder.get(context)
                    .bind(vb);
        }

        public EinGridView setListener(OnGridSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * In Create the timer is left alone. In Start the adapter refreshes and the score view
         * attaches with the board width and the end screen's board level, moving to FAIL when its
         * countdown finishes. In FAIL or CLEAR the score view resets. The grid is then rebound to
         * the board's groups in every state.
         */
        public void bindLogic(EinLogicFactory.EinLogicGame logic) {
            this.logic = logic;
            if (!logic.isStateIn(GameState.Create)) {
                if (this.logic.isStateIn(GameState.Start)) {
                    gridAdapter.refresh();
                    this.logic.stats.attach(rootView)
                            .setScoreWithBest(this.logic.getBoardWidth(),
                                    this.logic.endScreen.getBoardLevel(),
                                    (score, finished) -> onScoreTick(score, finished));
                } else if (this.logic.isStateIn(GameState.FAIL)
                        || this.logic.isStateIn(GameState.CLEAR)) {
                    this.logic.stats.reset();
                }
            }
            items = this.logic.getBoard().getGroups();
            setupGrid();
        }
    }
}
