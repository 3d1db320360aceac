/*
 * Draws the path through a row's strip of cells. For each cell, it asks DirectionFinder for the
 * direction in from the previous cell's stage and out to the next one, then builds a two-character
 * key from them. The key maps to a start, end or road drawable. assignGroups and renumber rewrite
 * cell stages and positions, then redraw the whole strip with applyDrawables. Each layout comes
 * from obtain and keeps the region's columns and rows, which every direction lookup uses.
 */
package com.lansanex.flow;

import android.content.Context;

import com.lib.with.ctil.DirectionFinder;
import com.lib.with.util.StringUtils;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.flow.FlowLevelFactory.FlowCellView;

import java.util.ArrayList;

public class FlowRoadFactory {
    
    private static FlowRoadFactory instance;
    /**
     * Key characters combined with direction digits in applyDrawables.
     */
    public static final String ROAD_START = "s";
    public static final String ROAD_END = "e";
    public static final String ROAD_NONE = "5";
    
    private FlowRoadLayout createLayout(Context context,int columns,int rows) {
        return new FlowRoadLayout(context,columns,rows);
    }
    
    /**
     * Keeps one factory as the enclosing instance the inner layout class needs, and returns a new
     * layout for the given region size on each call.
     */
    public static FlowRoadLayout obtain(Context context,int columns,int rows) {
        if(instance == null) {
            instance = new FlowRoadFactory();
        }
        return instance.createLayout(context,columns,rows);
    }
    
    private FlowRoadFactory() {}
    
    public class FlowRoadLayout {

        Context context;
        int columns;
        int rows;
        
        private FlowRoadLayout(Context context,int columns,int rows) {
            this.context = context;
            this.columns = columns;
            this.rows = rows;
        }
        
        /**
         * Direction code from one stage to the next, using columns and rows as the region size;
         * applyDrawables treats any negative result as no direction.
         */
        private int lookup(int now,int next) {
            return DirectionFinder.of(columns, rows).between(now, next);
        }
        
        /**
         * An empty list does nothing. Any non-empty list needs at least two cells, because the
         * first cell always reads the second, so a one-cell list throws IndexOutOfBoundsException.
         */
        public void applyDrawables(ArrayList<FlowCellView> views) {
            String road;
            for(int i=0;i<views.size();i++) {
                ViewHelper.ViewBuilder view = views.get(i).getView();
                // Clears image and text first, so a cell whose key has no drawable ends up blank
                // rather than keeping an old road.
                view.setImage(R.drawable.empty).setText("");
                // Key made of the direction into and out of the cell: "s" start, "e" end, "5" no direction
                if(i == 0) {
                    int direction = lookup(views.get(i).getStage(),views.get(i + 1).getStage());
                    if(direction < 0) {
                        road = ROAD_START + ROAD_NONE;
                    } else {
                        road = ROAD_START + direction;
                    }
                } else if(i == (views.size() - 1)) {
                    int direction = lookup(views.get(i-1).getStage(),views.get(i).getStage());
                    if(direction < 0) {
                        road = ROAD_NONE + ROAD_END;
                    } else {
                        road = direction + ROAD_END;
                    }
                } else {
                    int previous = lookup(views.get(i-1).getStage(),views.get(i).getStage());
                    String pre;
                    if(previous < 0) {
                        pre = ROAD_NONE;
                    } else {
                        pre = "" + previous;
                    }
                    
                    int next = lookup(views.get(i).getStage(),views.get(i + 1).getStage());
                    if(next < 0) {
                        road = pre + ROAD_NONE;
                    } else {
                        road = pre + next;
                    }
                }
                // Example: a first cell leaving with direction 3 gives s3 and flow_start_3. A last
                // cell entered with 6 gives 6e and flow_end_0. A middle cell entered and left with
                // 3 gives 33 and flow_road_39.
                int drawable;
                if(StringUtils.isEqual(road,"s0")) {
                    drawable = R.drawable.flow_start_0;
                } else if(StringUtils.isEqual(road,"s3")) {
                    drawable = R.drawable.flow_start_3;
                } else if(StringUtils.isEqual(road,"s6")) {
                    drawable = R.drawable.flow_start_6;
                } else if(StringUtils.isEqual(road,"s9")) {
                    drawable = R.drawable.flow_start_9;
                } else if(StringUtils.isEqual(road,"6e")) {
                    drawable = R.drawable.flow_end_0;
                } else if(StringUtils.isEqual(road,"9e")) {
                    drawable = R.drawable.flow_end_3;
                } else if(StringUtils.isEqual(road,"0e")) {
                    drawable = R.drawable.flow_end_6;
                } else if(StringUtils.isEqual(road,"3e")) {
                    drawable = R.drawable.flow_end_9;
                } else if(StringUtils.isEqual(road,"33") || StringUtils.isEqual(road,"99")) {
                    drawable = R.drawable.flow_road_39;
                } else if(StringUtils.isEqual(road,"00") || StringUtils.isEqual(road,"66")) {
                    drawable = R.drawable.flow_road_06;
                } else if(StringUtils.isEqual(road,"63") || StringUtils.isEqual(road,"90")) {
                    drawable = R.drawable.flow_road_03;
                } else if(StringUtils.isEqual(road,"69") || StringUtils.isEqual(road,"30")) {
                    drawable = R.drawable.flow_road_09;
                } else if(StringUtils.isEqual(road,"96") || StringUtils.isEqual(road,"03")) {
                    drawable = R.drawable.flow_road_36;
                } else if(StringUtils.isEqual(road,"36") || StringUtils.isEqual(road,"09")) {
                    drawable = R.drawable.flow_road_69;
                } else if(i == (views.size() - 1)) {
                    view.setText("" + (views.get(i).getPosition() + 1));
                    continue;
                } else {
                    continue;
                }
                view.setImage(drawable);
            }
        }
        
        /**
         * Index of the first cell in views whose stage equals value, or -1.
         */
        public int indexOfValue(int value,ArrayList<FlowCellView> views) {
            for(int i=0;i<views.size();i++) {
                if(views.get(i).getStage() == value) {
                    return i;
                }
            }
            return -1;
        }
        
        /**
         * Counts runs of equal neighbouring stages and adds one. It then gives value to every cell
         * from index groups - 1 on, with positions from 0. Stages [4,4,7,7,7] have 2 runs, so
         * groups is 3 and cells 2 to 4 become stage value with positions 0, 1, 2. Returns -1
         * without changes when groups exceeds the cell count, as it does for zero or one cell.
         */
        public int assignGroups(int value,ArrayList<FlowCellView> views) {
            int groups = 1;
            for(int i=1;i<views.size();i++) {
                if(views.get(i-1).getStage() != views.get(i).getStage()) {
                    groups++;
                }
            }
            groups++;
            if(groups > views.size()) {
                return -1;
            }
            for(int i=(groups - 1);i<views.size();i++) {
                views.get(i).setStage(value);
                views.get(i).setPosition(i - (groups - 1));
            }
            // A cell with the same stage and position as its left neighbour moves one position on.
            // Checks run left to right, so a bump can carry into the next comparison.
            for(int i=0;i<views.size();i++) {
                if(i != 0 && (views.get(i-1).getStage() == views.get(i).getStage() && views.get(i-1).getPosition() == views.get(i).getPosition())) {
                    views.get(i).setPosition(views.get(i).getPosition() + 1);
                }
            }
            applyDrawables(views);
            return groups;
        }
        
        /**
         * Keeps the stage of the cell at startIndex but resets its position to 0; later cells take
         * value as stage and count on from 1. startIndex 2 in five cells gives positions 0, 1, 2
         * on cells 2 to 4. A negative startIndex throws, and one at or past the end only redraws.
         */
        public void renumber(int value,int startIndex,ArrayList<FlowCellView> views) {
            for(int i=startIndex;i<views.size();i++) {
                if(i == startIndex) {
                    views.get(i).setPosition(0);
                } else {
                    views.get(i).setStage(value);
                    views.get(i).setPosition(i - startIndex);
                }
            }
            applyDrawables(views);
        }
    }
}
