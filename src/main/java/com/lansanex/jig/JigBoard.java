/*
 * Builds and drives the tile-reveal board for a jig stage. A static factory creates the view, and
 * bind stores the stage and acts on its current state. In CREATE it lays out the tiles with images
 * taken from the stage. In START it schedules USER and attaches the score view, and in FAIL or
 * CLEAR it resets the score and schedules END_RETRY or END_NEXT. A tap of type 2 or a hint reveals
 * a tile, and each reveal calls checkComplete, which shows the final bonus image and moves the
 * stage to CLEAR once every tile is revealed.
 */
package com.lansanex.jig;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.view.views.BaseView;
import com.lib.with.util.RandomSource;
import com.lib.with.vtil.DimenUtil;
import com.lib.with.vtil.ViewHelper;
import com.lib.with.vtil.ViewHelper.ViewBuilder;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.HintSet;
import com.lansanex.jig.JigStageFactory.JigStage;

import java.util.ArrayList;

import kotlin.Unit;

public class JigBoard {
    /**
     * Number of tiles built per stage; the names passed to createNamed run from groJig0 to
     * groJig27, and JigStage adds this count to its starting hint count.
     */
    public static final int TILE_COUNT = 28;

    private JigBoard() {
    }

    public static JigBoardView create(Context context, ViewGroup group) {
        return new JigBoardView(context, group);
    }

    public static class JigBoardView extends BaseView {

        JigStage stage;

        /**
         * Score handed to the score view when a bound stage is in START.
         */
        int startScore = 300;
        int tileDuration = 50;
        /**
         * Tiles of the current stage in index order; index i also picks image suffix _i, and
         * buildTiles resets and refills the list.
         */
        ArrayList<ViewBuilder> tiles = new ArrayList<>();

        /**
         * Shows the _b image while tiles are built and the _f image once every tile is revealed.
         */
        ViewBuilder bonusTile;

        private JigBoardView(Context context, ViewGroup group) {
            super(context, group, R.layout.jig);
            bonusTile = ViewHelper.create(context, group, R.id.groJigB);

            // When the hint is shown it calls onHint, which either shows a message or reveals one
            // tile.
            hint = new HintSet(context, find(R.id.groHint).build())
                    .getJigHint()
                    .onShow(this::onHint)
                    .updateLabel();
        }

        /**
         * Returns at the first hidden tile; when all are revealed, or the list is empty, it swaps
         * in the final image and moves the stage to CLEAR, so a stage must already be bound.
         */
        private void checkComplete() {
            for (int i = 0; i < tiles.size(); ++i) {
                if (!tiles.get(i).isRevealed()) {
                    return;
                }
            }
            bonusTile.setImage(stage.imagePath("_f"), AdsManager.isNotShow);
            bonusTile.show();
            stage.changeStateChain(GameState.CLEAR);
        }

        public void onPause() {
            // Finished stages (CLEAR, END, FAIL) skip undo on pause.
            if (stage != null &&
                    !stage.isState(GameState.CLEAR, GameState.END, GameState.FAIL)) {
                stage.scoreView.undo();
            }
        }

        /**
         * Redoes the score view whenever a bound stage has one, whatever its state.
         */
        public void onResume() {
            if (stage != null && stage.scoreView != null) {
                stage.scoreView.redo();
            }
        }

        public void onDestroy() {
            // nothing to do
        }

        /**
         * With no stage, or one still in CREATE, the hint only shows its message; otherwise
         * displayHint gets revealNextTile as the action to run.
         */
        private void updateHint() {
            if (stage == null || stage.isState(GameState.CREATE)) {
                hint.showMessage();
                return;
            }
            hint.displayHint(this::revealNextTile);
        }

        /**
         * Order matters: old tile views are reset before the list is cleared, then TILE_COUNT new
         * tiles are created.
         */
        private void buildTiles() {
            bonusTile.setImage(stage.imagePath("_b"), AdsManager.isNotShow);
            for (int i = 0; i < tiles.size(); ++i) {
                tiles.get(i).reset();
            }
            tiles.clear();

            for (int i = 0; i < TILE_COUNT; ++i) {
                ViewBuilder tile = ViewHelper.createNamed(context, group, "groJig" + i).prepare();
                // The lambda needs a final copy of i, so each tap handler reports its own index.
                final int position = i;
                tile.setOnTap(tileDuration, type -> onTileClicked(position, type)).show();
                tiles.add(tile);
            }

            // On each pass tile i is animated to 0 and then to a scaled random value from 0 to
            // 699, and one tile picked at random is shown.
            for (int i = 0; i < tiles.size(); ++i) {
                tiles.get(i).animateTo(0, 0.0)
                        .animateTo(DimenUtil.from(context).scale(RandomSource.get().nextInt(700)), 0.0);
                tiles.get(RandomSource.get().nextInt(tiles.size())).show();
            }
            // Images are set last; tile i takes the stage key plus _i, so tile 3 gets the home
            // URL, the key, _3 and .png.
            for (int i = 0; i < tiles.size(); ++i) {
                tiles.get(i).setImage(stage.imagePath("_" + i), AdsManager.isNotShow);
            }
        }

        /**
         * notifyListener calls it only when it is set.
         */
        ValueListener listener;
        HintSet.HintItem hint;

        private void notifyListener(int type) {
            if (listener != null) {
                listener.onValue(type);
            }
        }

        /**
         * Reveals and enables only the first hidden tile in index order, then checks completion;
         * it returns null for its Unit result.
         */
        private Unit revealNextTile() {
            for (int i = 0; i < tiles.size(); ++i) {
                ViewBuilder tile = tiles.get(i);
                if (!tile.isRevealed()) {
                    tile.reveal();
                    tile.setEnabled(true);
                    checkComplete();
                    break;
                }
            }
            return null;
        }

        /**
         * Tap type 2 reveals and enables the tile, plays the effect and checks completion,
         * returning true; any other type costs one hint through decrementHint and returns false.
         */
        private boolean onTileClicked(int position, int type) {
            if (type == 2) {
                tiles.get(position).reveal().setEnabled(true);
                MediaController.get(context).effects().play();
                checkComplete();
                return true;
            } else {
                stage.decrementHint();
                return false;
            }
        }

        /**
         * Moves the stage to FAIL only when the score view reports an end; the result value is not
         * used.
         */
        private static Unit onStageResult(JigStage s, Integer r, Boolean end) {
            if (end) {
                s.changeStateChain(GameState.FAIL);
            }
            return null;
        }

        private Unit onHint() {
            updateHint();
            return null;
        }

        /**
         * Each call stores the stage and does the one action for its current state; USER, RESUME,
         * TIMEOUT, END, END_RETRY and END_NEXT leave the board as it is.
         */
        public JigBoardView bind(JigStage stage) {
            this.stage = stage;
            if (stage.isState(GameState.CREATE)) {
                buildTiles();
            } else if (stage.isState(GameState.START)) {
                // USER is scheduled one unit later, and the score view starts from startScore with
                // the board level and reports back through onStageResult.
                stage.delayState(GameState.USER, 1);

                stage.scoreView.attach(group).
                        setScoreWithBest(startScore, stage.dialogs.getBoardLevel(), (result, shouldEnd) ->
                                onStageResult(stage, result, shouldEnd));
            } else if (stage.isState(GameState.USER)) {
                // do nothing
            } else if (stage.isState(GameState.FAIL)) {
                // FAIL and CLEAR both reset the score; FAIL then dismisses dialogs and schedules
                // END_RETRY, while CLEAR shows the dialog and schedules END_NEXT, each two units
                // later.
                stage.scoreView.reset();
                stage.dismissChain().delayState(GameState.END_RETRY, 2);
            } else if (stage.isState(GameState.CLEAR)) {
                stage.scoreView.reset();
                stage.showDialogChain().delayState(GameState.END_NEXT, 2);
            }
            return this;
        }

        public interface ValueListener {
            void onValue(int type);
        }

    }
}
