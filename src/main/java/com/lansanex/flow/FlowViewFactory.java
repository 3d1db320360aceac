/*
 * Runs one game screen over a 6 column by 9 row board. FlowGameView.load builds the level and the
 * helpers for its region: a matcher, a road layout and the block animator. attach then creates the
 * views and draws every row, and start plays the opening animations. handleSelection turns touched
 * indices into values through the matcher and rewrites the first matched row's cells through the
 * road layout, animating from the changed index. The level's rows list is passed to both the
 * matcher and the animator.
 */
package com.lansanex.flow;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;
import com.lansanex.flow.BlockAnimatorFactory.BlockAnimator;
import com.lansanex.flow.FlowLevelFactory.FlowLevel;
import com.lansanex.flow.FlowLevelFactory.FlowRow;
import com.lansanex.flow.FlowMatcherFactory.FlowMatcher;
import com.lansanex.flow.FlowRoadFactory.FlowRoadLayout;

import java.util.ArrayList;

public class FlowViewFactory {
    
    public static final int GRID_COLUMNS = 6;
    public static final int GRID_ROWS = 9;
    
    public static final String STORY_FRAME = "groStory";
    
    private static FlowViewFactory instance;
    
    private FlowGameView createView(Context context) {
        return new FlowGameView(context);
    }
    
    public static FlowGameView obtain(Context context) {
        if(instance == null) {
            instance = new FlowViewFactory();
        }
        return instance.createView(context);
    }
    
    private FlowViewFactory() {
    }
    
    public class FlowGameView {

        Context context;
        ViewGroup root;
        FlowLevel level;
        FlowMatcher navigator;
        FlowRoadLayout roadLayout;
        ArrayList<FlowRow> rows;
        BlockAnimator animator;
        /**
         * Set by load to the region's cell count, so a 4 by 5 region gives 20; getStars does not
         * read it.
         */
        public int stars;
        
        private FlowGameView(Context context) {
            this.context = context;
        }
        
        /**
         * Moves the road to value in two steps. If a cell already has value as its stage, it
         * renumbers from that cell. It then regroups the strip and animates from the first cell
         * assignGroups changed, skipping the animation when assignGroups returns -1.
         */
        private void refreshRoad(int value) {
            int index = roadLayout.indexOfValue(value,rows.get(navigator.getFirstGroupIndex()).getCells());
            if(index >= 0) {
                setRoadAt(value,index);
            }
            int groups = roadLayout.assignGroups(value,rows.get(navigator.getFirstGroupIndex()).getCells());
            if(groups >= 0) {
                animator.animateFrom(false,navigator.getFirstGroupIndex(),groups - 1);
            }
        }
        
        /**
         * Renumbers the first matched row from index and animates that row from the same index;
         * index must be a valid cell index for that row.
         */
        private void setRoadAt(int value,int index) {
            roadLayout.renumber(value,index,rows.get(navigator.getFirstGroupIndex()).getCells());
            animator.animateFrom(false,navigator.getFirstGroupIndex(),index);
        }
        
        /**
         * Requires attach first, so the animator has views and rows. Plays animateAll(false) at
         * once, and the first row's animation from index 0 after TaskUtil's delay of 1.
         */
        public FlowGameView start() {
            animator.animateAll(false);
            TaskUtil.delay(1).start(new TaskUtil.Task.Listener(){
                @Override
                public void onFinish() {
                    animator.animateFrom(true,0,0);
                }
            });
            return this;
        }
        
        /**
         * Must follow load, which sets level, rows, roadLayout and animator. The views passed to
         * the animator are in getViews order, column by column over the region.
         */
        public FlowGameView attach(ViewGroup frame) {
            root = frame;
            level.attachTo(frame);
            ArrayList<ViewHelper.ViewBuilder> views = level.getViews();
            for(int i=0;i<rows.size();i++) {
                roadLayout.applyDrawables(rows.get(i).getCells());
            }
            animator.setData(views,rows);
            return this;
        }
        
        public FlowGameView load(String code) {
            level = FlowLevelFactory.obtain(context).load(code);
            stars = level.getGrid().getWidth() * level.getGrid().getHeight();
            rows = level.getRows();
            // Matcher and road layout both take the region's width and height, so their indices
            // and directions follow region coordinates, not the full board.
            navigator = FlowMatcherFactory.obtainMatcher(level.getGrid().getWidth(),level.getGrid().getHeight(),rows);
            roadLayout = FlowRoadFactory.obtain(context,level.getGrid().getWidth(),level.getGrid().getHeight());
            animator = BlockAnimatorFactory.getInstance(context);
            return this;
        }
        
        public void hide() {
            level.fadeOut();
        }
        
        public void show() {
            level.fadeIn();
        }
        
        public double getProgress() {
            return animator.animateAll(true);
        }
        
        /**
         * When useDirectIndices is set, selectedIndices hold board indices. They are first mapped
         * into the region, with blocked tiles, outside tiles and adjacent repeats removed.
         * touchState 1 is ignored; any other state resets the matcher, trims and reduces the
         * selection, and stops if no row matched. The first reduced value is placed at the
         * matcher's first value index, and each later value goes through refreshRoad.
         */
        public void handleSelection(int touchState,ArrayList<Integer> selectedIndices,boolean useDirectIndices) {
            if(useDirectIndices) {
                selectedIndices = level.filterIndices(selectedIndices,level.getTiles());
            }
            if(touchState != 1) {
                navigator.reset();
                selectedIndices = navigator.trimTo(selectedIndices);
                ArrayList<Integer> reduced = navigator.reduce(rows,selectedIndices);
                if(navigator.getFirstGroupIndex() < 0) {
                    return;
                }
                for(int i=0;i<reduced.size();i++) {
                    int value = reduced.get(i);
                    if(i == 0) {
                        setRoadAt(value,navigator.getFirstValue());
                    } else {
                        refreshRoad(value);
                    }
                }
            }
        }
        
        public ArrayList<FlowRow> getRows() {
            return rows;
        }
        
        public int getRowCount() {
            return rows.size();
        }
        
        public FlowLevel getLevel() {
            return level;
        }
        
        /**
         * Computed by the matcher from the level on each call, independent of the stars field.
         */
        public int getStars() {
            return navigator.validate(level);
        }
    }
}
