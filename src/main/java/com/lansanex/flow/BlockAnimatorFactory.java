/*
 * Moves the cells of a board to positions taken from the bounds of a list of block views, using
 * MoveAnimator. getInstance returns a new BlockAnimator on every call; the one factory object
 * serves only as the enclosing instance that the inner class needs. setData must run before
 * animateAll or animateFrom, because both read the lists it stores.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.fram.anim.AnimBuilder;
import com.lib.fram.animator.MoveAnimator;
import com.lib.media.MediaController;
import com.lib.with.util.MathUtil;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

public class BlockAnimatorFactory {
    /**
     * Each step is used both as a per-index stagger and as a move duration for MoveAnimator.
     */
    private final static double STEP_SLOW = 0.2;
    private final static double STEP_MEDIUM = 0.07;
    private final static double STEP_FAST = 0.02;

    private static BlockAnimatorFactory instance;

    private BlockAnimatorFactory() {
    }

    public static BlockAnimator getInstance(Context context) {
        if (instance == null) {
            instance = new BlockAnimatorFactory();
        }
        return instance.createAnimator(context);
    }

    private BlockAnimator createAnimator(Context context) {
        return new BlockAnimator(context);
    }

    public class BlockAnimator {
        ArrayList<ViewHelper.ViewBuilder> blockViews;
        /**
         * setData fixes all four sizes at 160, so gridWidth / 2 - blockSize / 2 is 0 and the
         * target x is the block's left edge.
         */
        int gridWidth;
        int gridHeight;
        int spacing;
        int blockSize;
        Context context;
        ArrayList<FlowLevelFactory.FlowRow> rows;

        private BlockAnimator(Context context) {
            this.context = context;
        }

        /**
         * Moves a cell to its block's x at y -320. With reverse, the move waits STEP_SLOW * index
         * and lasts STEP_SLOW, so index 3 starts after 0.6; without reverse, both delay and
         * duration are 0.
         */
        private void animateIn(boolean reverse, int index, FlowLevelFactory.FlowCellView cell) {
            int startX = getBlockX(cell.getStage()) + gridWidth / 2 - blockSize / 2;
            double delay = 0;
            if (reverse) {
                delay = STEP_SLOW;
            }
            MoveAnimator.of(context, cell.getView())
                    .setListener(new MoveAnimator.Builder.OnAnimateListener() {
                @Override
                public void onAnimate(int x, int y) {
                    cell.getView().startAnimation(AnimBuilder.create().times(0, 0).build(), null);
                }
            })
                    .setInterpolation(-1)
                    .setDelay(delay * index)
                    .moveTo(delay, startX, -320);
        }

        /**
         * Moves a cell onto its block, raised 10 units per stack position: position 2 over a block
         * whose top is 500 lands at 480. When delayed, it waits STEP_MEDIUM * seq and lasts
         * STEP_MEDIUM, and highlight adds the media sound on each step; otherwise it starts at
         * once and lasts STEP_FAST.
         */
        private void animateBlock(boolean delayed, int seq, FlowLevelFactory.FlowCellView cell, boolean highlight) {
            int startX = getBlockX(cell.getStage()) + gridWidth / 2 - blockSize / 2;
            int position = cell.getPosition();
            int startY = getBlockY(cell.getStage()) - position * 10;
            calcDistance(cell.getView().getPosX(), cell.getView().getPosY(), startX, startY);
            double delay = STEP_FAST;
            if (delayed) {
                MoveAnimator.of(context, cell.getView())
                        .setListener(new MoveAnimator.Builder.OnAnimateListener() {
                    @Override
                    public void onAnimate(int x, int y) {
                        if (highlight)
                            MediaController.with(context).play();
                        cell.getView().startAnimation(AnimBuilder.create().times(0.1, 0.1).build(), null);
                    }
                })
                        .setInterpolation(-1)
                        .setDelay(STEP_MEDIUM * seq)
                        .moveTo(STEP_MEDIUM, startX, startY);
            } else {
                MoveAnimator.of(context, cell.getView())
                        .setListener(new MoveAnimator.Builder.OnAnimateListener() {
                    @Override
                    public void onAnimate(int x, int y) {
                        cell.getView().startAnimation(AnimBuilder.create().times(0.1, 0.1).build(), null);
                    }
                })
                        .setInterpolation(-1)
                        .moveTo(delay, startX, startY);
            }
        }

        /**
         * Straight-line distance scaled by 2 / 10000, so a distance of 500 units gives 0.1.
         */
        private double calcDistance(int fromLeft, int fromTop, int toLeft, int toTop) {
            return MathUtil.get().distance(fromLeft, fromTop, toLeft, toTop) * 2.0 / 10000.0;
        }

        /**
         * Each cell gets seq = row + col, so cells on the same anti-diagonal move together. The
         * result is STEP_SLOW times the last assigned seq plus 0.2: a last row of 4 cells at row 2
         * gives seq 5 and a result of 1.2, and no cells at all give 0.2.
         */
        public double animateAll(boolean reverse) {
            int seq = 0;
            for (int row = 0; row < rows.size(); row++) {
                ArrayList<FlowLevelFactory.FlowCellView> cells = rows.get(row).getCells();
                for (int col = 0; col < cells.size(); col++) {
                    seq = row + col;
                    animateIn(reverse, seq, cells.get(col));
                }
            }
            double duration = STEP_SLOW * seq;
            return duration + 0.2;
        }

        /**
         * With reverse, every cell from row onward moves, staggered by its column index; without
         * it, only the cells from col to the end of that one row move, with no stagger.
         */
        public void animateFrom(boolean reverse, int row, int col) {
            if (reverse) {
                // Finds the row with the most cells; the strict > keeps the first one on ties, so
                // sizes 3, 5, 5 pick the second. If row is past the end, no cell moves.
                int maxStage = -1;
                for (int lth = row; lth < rows.size(); lth++) {
                    if (maxStage < 0 || rows.get(lth).getCells().size() > rows.get(maxStage).getCells().size()) {
                        maxStage = lth;
                    }
                }
                for (int lth = row; lth < rows.size(); lth++) {
                    ArrayList<FlowLevelFactory.FlowCellView> cells = rows.get(lth).getCells();
                    for (int lthCnt = 0; lthCnt < cells.size(); lthCnt++) {
                        FlowLevelFactory.FlowCellView cell = cells.get(lthCnt);
                        if (lth == maxStage) {
                            animateBlock(reverse, lthCnt, cell, true);
                        } else {
                            animateBlock(reverse, lthCnt, cell, false);
                        }
                    }
                }
            } else {
                // Only the remaining cells of the given row
                ArrayList<FlowLevelFactory.FlowCellView> cells = rows.get(row).getCells();
                for (int lthCnt = col; lthCnt < cells.size(); lthCnt++) {
                    animateBlock(reverse, lthCnt, cells.get(lthCnt), false);
                }
            }
        }

        /**
         * idx indexes the block list passed to setData; the tile's place on the screen.
         */
        private int getBlockX(int idx) {
            return blockViews.get(idx).getBounds().left;
        }

        private int getBlockY(int idx) {
            return blockViews.get(idx).getBounds().top;
        }

        public void setData(ArrayList<ViewHelper.ViewBuilder> blocks, ArrayList<FlowLevelFactory.FlowRow> grid) {
            gridWidth = 160;
            gridHeight = 160;
            spacing = 160;
            blockSize = 160;
            blockViews = blocks;
            rows = grid;
        }
    }
}
