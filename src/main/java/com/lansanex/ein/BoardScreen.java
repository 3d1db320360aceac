/*
 * Builds the main board screen: a five-column tile grid, mini candidate rows, a row of state
 * markers and a four-button hint bar, all driven by the EinLogicFactory.EinLogicGame passed to
 * bind. bind picks what to refresh from the game's state. refreshGrid swaps the tile list, rebinds
 * the grid adapter, refills the PopupView's options and rebinds the mini rows. A grid tap, when
 * input is enabled, plays the tap sound and binds the popup if tryPlace accepts it. refreshHints
 * recomputes the hint badges and images at the end of every bind.
 */
package com.lansanex.ein;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.media.MediaController;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.Grid;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.GridHelper;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.ItemShopDialog;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Static entry point; BoardView's constructor is private, so callers outside get a board only
 * through createBoard.
 */
public class BoardScreen {

    /**
     * Column count of the main grid adapter, and the size given to Grid.of when bindRow maps a
     * position to a cell index.
     */
    private static final int GRID_SIZE = 5;
    /**
     * Number of mini row adapters, found by the ids gridViewRow0 to gridViewRow4; bindMiniRows
     * fills only those below the board's grid size.
     */
    private static final int MAX_ROWS = 5;

    private BoardScreen() {}

    public static BoardView createBoard(Context c, ViewGroup v) { return new BoardView(c, v); }

    public static class BoardView extends BaseView {

        public interface OnBoardSelectListener {
            void onSelect(int index);
        }

        /**
         * State markers from the one-row group; stateCells and miniCells share an index, so bind
         * shows or hides both together.
         */
        ArrayList<ViewBuilder> stateCells = new ArrayList<>();
        ArrayList<ViewBuilder> miniCells = new ArrayList<>();
        private GridHelper.Adapter m_GridAdapter;
        ArrayList<GridHelper.Adapter> m_Adapters = new ArrayList<>();
        /**
         * Tiles behind the main grid; refreshGrid sets it to a new empty list on create and to the
         * board's cells otherwise, and bindRow reads it by position.
         */
        private ArrayList<GameViews.Tile> m_Grids = new ArrayList<>();

        OnBoardSelectListener m_Listener;

        /**
         * Used here only for its project name, which both item dialogs receive.
         */
        EinGame m_Project = new EinGame(ctx);

        public BoardView setListener(OnBoardSelectListener listener) {
            m_Listener = listener;
            return this;
        }

        // hint bar: 0 and 3 open the item dialog, 1 and 2 act on the game directly
        private void onHintClick(int action) {
            if(!game.isInputEnabled()) return;
            if(action == 0) {
                // With note mode already on, a toast replaces the dialog; otherwise closing the
                // item-2 dialog turns note mode on through enableHintUse, and item 2 is the count
                // shown on badge 0.
                if(game.getBoard().isNoteMode()) {
                    Toaster.make(this.ctx,  this.ctx.getString(R.string.already_in_use)).show();
                } else {
                    new ItemShopDialog(this.ctx, m_Project.getProjectName())
                            .setBackFun(() -> enableHintUse())
                            .selectItem(2);
                }
            } else if(action == 1) {
                // Button 1 (undo): the click-sound flag is set first, then restoreProgress is
                // called on what setSoundEnabled returns; its image is enabled only when canUndo
                // holds.
                game.setSoundEnabled(MediaController.get(this.ctx).clickSound()).restoreProgress();
            } else if(action == 2) {
                // Button 2 (redo) mirrors button 1 with saveProgress, and its image follows
                // canRedo.
                game.setSoundEnabled(MediaController.get(this.ctx).clickSound()).saveProgress();
            } else if(action == 3) {
                // Item 1 matches badge 3 in refreshHints; closing this dialog runs useHint,
                // which calls game.hint().
                new ItemShopDialog(this.ctx, m_Project.getProjectName())
                        .setBackFun(() -> useHint())
                        .selectItem(1);
            }
        }

        /**
         * Candidate picker, bound after a successful placement and hidden again on the Start and
         * GameInput states.
         */
        PopupScreen.PopupView popup;

        private void notifyListener(int p) {
            if(m_Listener != null) m_Listener.onSelect(p);
        }

        /**
         * The dialog's back callback expects a Unit result, so these helpers return null.
         */
        private Unit enableHintUse() {
            // Runs when the item-2 dialog closes; the next refreshHints then shows the enabled
            // ein_hint0 image.
            game.setNoteMode(true);
            return null;
        }

        private Unit useHint() {
            game.hint();
            return null;
        }

        private BoardView(Context c, ViewGroup v) {
            super(c, v, R.layout.ein);
            // Main grid: a tap is ignored unless input is enabled, and the popup is bound only
            // when tryPlace accepts position p.
            m_GridAdapter = GridHelper.create(ctx, root, R.id.gridView, R.layout.ein_live_adapt)
                    .onItemClick(p -> {
                        if(!game.isInputEnabled()) return;
                        game.setSoundEnabled(MediaController.get(ctx).tapSound());
                        if(game.tryPlace(p)) {
                            popup.bind(game);
                        }
            });
            // Ids are looked up by name, so the layout must define gridViewRow0 through
            // gridViewRow4.
            for(int i = 0; i < MAX_ROWS; i++) {
                m_Adapters.add(GridHelper.create(ctx, root, ResourceUtil.of(ctx).id("gridViewRow" + i), R.layout.ein_live_mini_adapt));
            }
            // A one-row, five-column group whose cells get the images einw_st1, einw_st2 and so
            // on, by index plus one.
            stateCells = com.lib.view.CellGroup.create(ctx, root, R.id.groFrameSt,
                    com.lib.view.CellStyle.of(ctx, 150, 118).center().margin(90).compact())
                    .grid(1, 5)
                    .cells;
            for(int i = 0; i < stateCells.size(); i++) {
                ViewBuilder b = stateCells.get(i).hide();
                b.imageName("einw_st" + (i + 1));
                // One groMini view is looked up per state cell, starting at groMini0; both stay
                // hidden until bind sees the Create state.
                miniCells.add(ViewHelper.find(ctx, root, ResourceUtil.of(ctx).id("groMini" + i)).hide());

            }

            // Four hint buttons; click index i goes to onHintClick(i), and the backgrounds ein_hint0
            // to ein_hint3 follow the same index.
            m_hint = com.lib.view.CellGroup.create(ctx, root, R.id.groFramHint,
                    com.lib.view.CellStyle.of(ctx, 200, 140).iconSize(100).clickable().withBadge().rounded())
                    .clickGrid(1, 4, (i, arg) -> onHintClick(i))
                    .forEach((i, b) -> {
                        b.backgroundName("ein_hint" + i).fitImage();
                    });
            // Each button's word, by the same index as onHintClick(i).
            int[] words = {R.string.show, R.string.undo, R.string.redo, R.string.en10};
            m_hint.forEach((i, b) -> b.setText(ctx.getString(words[i])));

            // The popup is created on the parent group v passed in, not on this view's root.
            popup = PopupScreen.createPopup(ctx, v);

        }

        com.lib.view.CellGroup.Builder m_hint;

        /**
         * A held item shows x and its count, e.g. three of item 2 gives x3 on button 0; none shows
         * +. Images switch between the normal and _d drawables by note mode, canUndo and canRedo.
         */
        public void refreshHints() {
            com.solvetro.score.ItemStore.Item item = com.solvetro.score.ItemStore.get(ctx).item(2);
            if(item.count() > 0) {
                m_hint.get(0).setBadge("x" + item.count());
            } else {
                m_hint.get(0).setBadge("+");
            }
            item = com.solvetro.score.ItemStore.get(ctx).item(1);
            if(item.count() > 0) {
                m_hint.get(3).setBadge("x" + item.count());
            } else {
                m_hint.get(3).setBadge("+");
            }
            if(game.getBoard().isNoteMode()) {
                m_hint.get(0).setImage(R.drawable.ein_hint0);
            } else {
                m_hint.get(0).setImage(R.drawable.ein_hint0_d);
            }
            if(game != null && game.getBoard().canUndo()) {
                m_hint.get(1).setImage(R.drawable.ein_hint1);
            } else {
                m_hint.get(1).setImage(R.drawable.ein_hint1_d);
            }
            if(game != null && game.getBoard().canRedo()) {
                m_hint.get(2).setImage(R.drawable.ein_hint2);
            } else {
                m_hint.get(2).setImage(R.drawable.ein_hint2_d);
            }
        }

        EinLogicFactory.EinLogicGame game;
        /**
         * The drawable of tile p is chosen by Grid.of(GRID_SIZE).cellIndex(p); tiles are read from
         * m_Grids, not from the list argument.
         */
        private void bindRow(View l, ArrayList list, int p) {
            ViewHelper.root(ctx, l, R.id.groMain);
            ViewBuilder b = ViewHelper.find(ctx, l, R.id.groGrid);
            int idx = Grid.of(GRID_SIZE).cellIndex(p);
            GameViews.Tile tile = m_Grids.get(p);
            b.setImage(tile.getDrawable(idx));
        }

        /**
         * Create hides all markers, then shows one marker and mini cell per grid size; Start hides
         * the popup and resets the grid; GameInput hides the popup and loads cells; FAIL changes
         * nothing; CLEAR loads cells.
         */
        public void bind(EinLogicFactory.EinLogicGame game) {
            this.game = game;

            if(game.isStateIn(GameState.Create)) {
                refreshGrid(true);
                for(int i = 0; i < stateCells.size(); i++) {
                    stateCells.get(i).hide();
                    miniCells.get(i).hide();
                }
                // Precondition: getGridSize must not exceed the number of state cells, or get(i)
                // throws.
                for(int i = 0; i < game.getBoard().getGridSize(); i++) {
                    stateCells.get(i).show();
                    miniCells.get(i).show();
                }
            } else if(game.isStateIn(GameState.Start)) {
                popup.hide();
                refreshGrid(true);
                // The callback reads BoardView.this.game when it fires 0.1 s later, so it moves
                // whichever game is bound then to GameInput, not necessarily the argument.
                TaskUtil.delay(0.1).start(new TaskUtil.DelayTask.Callback() {
                    @Override
                    public void onDone() {
                        BoardView.this.game.transitionTo(GameState.GameInput);
                    }
                });
            } else if(game.isStateIn(GameState.GameInput)) {
                popup.hide();
                refreshGrid(false);
            } else if(game.isStateIn(GameState.FAIL)) {
            } else if(game.isStateIn(GameState.CLEAR)) {
                refreshGrid(false);
            }
            refreshHints();
        }

        /**
         * Row i below the grid size gets the board's candidates for i in three columns, each
         * showing its code value image; rows at or beyond the grid size keep what they last held.
         */
        private void bindMiniRows() {
            for (int i = 0 ; i <m_Adapters.size(); i++) {
                if(i < game.getBoard().getGridSize()) {
                    ArrayList<GameViews.Tile> list = game.getBoard().getCandidatesFor(i);
                    m_Adapters.get(i)
                            .setItems(list, 3)
                            .onBind((view, list1, index) -> {
                                ViewHelper.root(ctx, view, R.id.groMain);
                                ViewBuilder b = ViewHelper.find(ctx, view, R.id.groTitle);
                                b.setImage(((GameViews.Tile)list1.get(index)).getCodeValue());
                    });
                }

            }
        }

        /**
         * True gives an empty tile list, so the grid shows no cells; false loads the board's
         * cells. Either way the popup options and mini rows are refreshed too.
         */
        private void refreshGrid(boolean bCreate) {
            if(bCreate) {
                m_Grids = new ArrayList<>();
            } else {
                m_Grids = game.getBoard().getCells();
            }
                m_GridAdapter.setItems(m_Grids, GRID_SIZE)
                    .onBind((view, list, index) -> {
                        bindRow(view, list, index);
                    });
            popup.showOptions(game);
            bindMiniRows();
        }
    }
}
