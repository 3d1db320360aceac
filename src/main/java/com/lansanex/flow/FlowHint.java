/*
 * Shows a hint dialog that lays out a level's tiles and lets the player pick one of its paths to
 * highlight. setData must run first: it stores the level's rows and tiles, shows one road button
 * per row tinted with that row's path image, and draws every tile with its base images and
 * animations. Clicking a road button takes that row's id to refreshHints, which redraws the tiles
 * and then, with a staggered delay, swaps in path or link images on the tiles tied to that id.
 * Closing and the back key both report a code to the listener before dismissing.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.fram.anim.AnimBuilder;
import com.lib.view.GridBuilder;
import com.lib.view.ViewSpec;
import com.lib.view.views.DialogView;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class FlowHint {
    public static HintView create(Context context) {
        return new HintView(context);
    }

    private FlowHint() {
    }

    public static class HintView extends DialogView {
        private static double scale = 1;
        HintListener listener;
        ViewHelper.ViewBuilder closeView, mainView;
        /**
         * Road buttons come from a 1 by 9 click grid, so at most nine rows can get a button;
         * setData addresses them by row position.
         */
        ArrayList<ViewHelper.ViewBuilder> roadViews = new ArrayList<>();
        ArrayList<FlowLevelFactory.FlowRow> groups;
        ArrayList<FlowLevelFactory.FlowTile> items;
        /**
         * Tile i of the level is drawn into cell i of this board grid, so a level must not have
         * more tiles than the grid has cells.
         */
        ArrayList<ViewHelper.ViewBuilder> hintViews = new ArrayList<>();

        private HintView(Context context) {
            super(context, R.layout.flow_dit_hint, 2);
            initWindow();
            mainView = ViewHelper.view(context, root, R.id.groMain);
            closeView = ViewHelper.button(context, root, R.id.groClose).onClick(() -> onClose());
            roadViews = GridBuilder.create(context, root, R.id.groFrameHintRoad, ViewSpec.sized(context, 100, 160).centered().offset(100, 100))
                    .clickGrid(1, 9, (index, view) -> onRoadClicked(index, view))
                    .views;
            hintViews = GridBuilder.create(context, root, R.id.groFrameHint, ViewSpec.scaled(context, 150).fitted().spacing(142).square())
                    .grid(FlowViewFactory.GRID_ROWS, FlowViewFactory.GRID_COLUMNS)
                    .views;
        }

        private void onClose() {
            finish(0, true);
        }

        private void onRoadClicked(int index, ViewHelper.ViewBuilder view) {
            // Needs setData to have run, since groups is null until then; the clicked button's
            // position is the row position because setData shows buttons in row order.
            refreshHints(groups.get(index).getId());
        }

        /**
         * The listener is told before dismissing, so it gets the value either way; closing sends 0
         * and the back key 9, and a null listener just skips the report.
         */
        private void finish(int value, boolean dismiss) {
            if (listener != null) listener.onSelect(value);
            if (dismiss) dismiss();
        }

        // Redraws the hint tiles and animates, one after another, those that belong to the chosen path
        private void refreshHints(int value) {
            double delay = 0;
            ThemeManager.ThemeResources theme = ThemeManager.getInstance(context);
            // Each cell is cleared and then redrawn the same way setData draws it, so highlights
            // from an earlier road click do not linger.
            for (int i = 0; i < items.size(); i++) {
                ViewHelper.ViewBuilder vb = hintViews.get(i);
                vb.setImage(R.drawable.empty);
                vb.setOverlay(R.drawable.empty);
                vb.setFrame(R.drawable.empty);
                // Tiles with value 0 or -1 stay blank; other tiles get the cell image plus the
                // kind's overlay and frame when kind is above 0, else the plain overlay and frame.
                if (items.get(i).getValue() == 0 || items.get(i).getValue() == -1) {
                    vb.setImage(R.drawable.empty);
                } else {
                    if (items.get(i).getKind() > 0) {
                        vb.setImage(theme.getCellImage());
                        vb.setOverlay(theme.getKindImage(items.get(i).getKind()));
                        vb.setFrame(theme.getKindFrame(items.get(i).getKind()));
                    } else {
                        vb.setImage(theme.getCellImage());
                        vb.setOverlay(theme.getPlainImage());
                        vb.setFrame(theme.getPlainFrame());
                    }
                }
                // A tile belongs to the chosen path when either its value or its key equals the
                // row id.
                if (items.get(i).getValue() == value || items.get(i).getKey() == value) {
                    // Copy of i so the delayed action, which runs after the loop has moved on,
                    // still reads the right tile.
                    int index = i;
                    TaskUtil.delay(delay).then(new TaskUtil.Delayed.Action() {
                        @Override
                        public void run() {
                            // Key 0 shows the plain path image; any other key picks a link image
                            // from the path id and the tile's output for that id.
                            if (items.get(index).getKey() == 0) {
                                vb.setOverlay(R.drawable.empty);
                                vb.setImage(theme.getPathImage(value));
                            } else {
                                vb.setOverlay(R.drawable.empty);
                                vb.setImage(theme.getLinkImage(value, items.get(index).getOutput(value)));
                            }
                        }
                    });
                    // Staggers the matches by 0.1 each: the first matching tile changes at delay
                    // 0, the second at 0.1, the third at 0.2.
                    delay += 0.1;
                }
            }
        }

        @Override
        public void onBack() {
            finish(9, true);
        }

        public HintView setListener(HintListener listener) {
            this.listener = listener;
            return this;
        }

        public HintView setData(FlowLevelFactory.FlowLevel puzzleBoard) {
            groups = puzzleBoard.getRows();
            items = puzzleBoard.getTiles();
            // All buttons are hidden first so rows from a previously shown level do not keep their
            // buttons.
            for (int i = 0; i < roadViews.size(); i++) roadViews.get(i).hide();
            final ThemeManager.ThemeResources theme = ThemeManager.getInstance(context);
            for (int i = 0; i < groups.size(); i++) {
                int color = theme.getPathImage(groups.get(i).getId());
                roadViews.get(i).setImage(color).show();
            }
            // Clears the image of every grid cell, including cells past the level's tiles that the
            // next loop does not touch.
            for (int i = 0; i < hintViews.size(); i++) {
                hintViews.get(i).setImage(R.drawable.empty);
            }
            for (int i = 0; i < items.size(); i++) {
                ViewHelper.ViewBuilder vb = hintViews.get(i);
                vb.setOverlay(R.drawable.empty);
                vb.setFrame(R.drawable.empty);
                if (items.get(i).getValue() == 0 || items.get(i).getValue() == -1) {
                    vb.setImage(R.drawable.empty);
                } else {
                    if (items.get(i).getKind() > 0) {
                        vb.setImage(theme.getCellImage());
                        vb.setOverlay(theme.getKindImage(items.get(i).getKind()));
                        vb.setFrame(theme.getKindFrame(items.get(i).getKind()));
                    } else {
                        vb.setImage(theme.getCellImage());
                        vb.setOverlay(theme.getPlainImage());
                        vb.setFrame(theme.getPlainFrame());
                    }
                    // Only non-empty tiles get the show, idle and touch animations.
                    vb.setShowAnimation(AnimBuilder.create().fade(0.5, 0).appear(), null);
                    vb.setIdleAnimation(AnimBuilder.create().fade(0.5, 0).loop(10, 100, 90), null);
                    vb.setTouchAnimation(AnimBuilder.create().scaleFrom(0.5).scaleTo(0.5).pulse(), null);
                }
            }
            return this;
        }

        @Override
        public HintView show() {
            super.show();
            return this;
        }

        public interface HintListener {
            void onSelect(int value);
        }
    }
}
