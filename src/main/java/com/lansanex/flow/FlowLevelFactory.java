/*
 * Builds puzzle levels from a level code. FlowLevel parses the code into board tiles and rows, and
 * records a region of the board that holds every non-empty tile. It then creates the board views
 * and, for each row, a strip of cell views. FlowTile, FlowCellView and FlowRow hold the per-tile
 * and per-cell state that the road and view code later read and rewrite. load must run before
 * attachTo, filterIndices, getViews or getTileValue, because all of them read the tiles, rows and
 * region that load sets. attachTo and filterIndices both turn board coordinates into region
 * indices with Grid.of(grid.getHeight()), so cell stages and filtered touch indices share one
 * numbering.
 */
package com.lansanex.flow;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lib.fram.anim.AnimBuilder;
import com.lib.media.MediaHelper;
import com.lib.view.GridBuilder;
import com.lib.view.LayoutSpec;
import com.lib.with.ctil.Grid;
import com.lib.with.ctil.GridRegion;
import com.lib.with.vtil.DimenUtil;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class FlowLevelFactory {
    
    /**
     * Shared design size: attachTo uses it for the board tile width, and buildCells uses it
     * through ITEM_SIZE for row cell width and height.
     */
    public static final int TILE_SIZE = 160;
    public static final int TILE_WIDTH = TILE_SIZE;
    public static final int TILE_HEIGHT = TILE_SIZE;
    public static final int ITEM_SIZE = TILE_SIZE;
    public static final int SPACING = 10;
    
    /**
     * Created lazily by obtain; FlowLevel is a non-static inner class, so each level needs this
     * enclosing instance.
     */
    private static FlowLevelFactory instance;
    
    private FlowLevel createLevel(Context context) {
        return new FlowLevel(context);
    }
    
    /**
     * Reuses one factory but returns a new, empty FlowLevel on each call; the caller must still
     * call load on it.
     */
    public static FlowLevel obtain(Context context) {
        if(instance == null) {
            instance = new FlowLevelFactory();
        }
        return instance.createLevel(context);
    }
    
    private FlowLevelFactory() {}
    
    /**
     * One board square. attachTo treats value 0 as empty and -1 as blocked; any other value gets
     * the active background, and a positive kind picks a themed image instead of the default.
     */
    public static class FlowTile {
        
        ViewHelper.ViewBuilder view;
        int key;
        int value;
        int kind;
        int outA;
        int outB;
        
        public FlowTile(int value) {
            this.value = value;
        }
        
        public FlowTile(int value,int kind) {
            this.value = value;
            this.kind = kind;
        }
        
        public FlowTile(int value,int key,int outA,int outB) {
            this.value = value;
            this.key = key;
            this.outA = outA;
            this.outB = outB;
        }
        
        public ViewHelper.ViewBuilder getView() {
        	return view;
        }
        
        public int getValue() {
            return value;
        }
        
        public int getKey() {
            return key;
        }
        
        /**
         * Matches the given value against this tile's value first, then its key. With value 4, key
         * 7, outA 1 and outB 2, getOutput(4) gives 1, getOutput(7) gives 2 and getOutput(5) gives
         * 0. If value and key are equal, outA wins.
         */
        public int getOutput(int value) {
            if(value == this.value) {
                return outA;
            }
            if(value == key) {
                return outB;
            }
            return 0;
        }
        
        public int getKind() {
            return kind;
        }
        
        public void setView(ViewHelper.ViewBuilder view) {
            this.view = view;
        }
    }
    
    /**
     * Holds a column, row and tile type set once in the constructor; only getters are public.
     */
    public static class FlowCoord {
        
        int col;
        int row;
        int tileType;
        
        public FlowCoord(int col,int row,int tileType) {
            this.col = col;
            this.row = row;
            this.tileType = tileType;
        }
        
        public int getTileType() {
            return tileType;
        }
        
        public int getCol() {
            return col;
        }
        
        public int getRow() {
            return row;
        }
    }
    
    /**
     * One cell of a row strip. stage starts as the row's region index (see attachTo) and position
     * as the cell's index in the strip. FlowRoadLayout later rewrites both and picks the drawable
     * from the stages of neighbouring cells.
     */
    public static class FlowCellView {
        
        ViewHelper.ViewBuilder view;
        int stage;
        int position;
        int direction;
        
        /**
         * Directions 3, 5, 7 and 9 each pad two sides of the cell, by 60 and 40 or by 60 and 60
         * design pixels scaled to the screen. Any other direction clears the padding.
         */
        public FlowCellView(Context context,ViewHelper.ViewBuilder view,int stage,int position,int drawable,int direction) {
            this.view = view.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL).setTextColor(R.color.this_white).bold().setTextSize(70).shadow();
            // buildCells passes the row value in as direction, so which sides get padded depends
            // on that value.
            if(direction == 3) {
                view.setPadding(DimenUtil.of(context).px(60),0,0,DimenUtil.of(context).px(40));
            } else if(direction == 5) {
                view.setPadding(DimenUtil.of(context).px(60),DimenUtil.of(context).px(60),0,0);
            } else if(direction == 7) {
                view.setPadding(0,DimenUtil.of(context).px(60),DimenUtil.of(context).px(60),0);
            } else if(direction == 9) {
                view.setPadding(0,0,DimenUtil.of(context).px(60),DimenUtil.of(context).px(40));
            } else {
                view.setPadding(0,0,0,0);
            }
            MediaHelper.of(context).attach(view);
            view.setBackground(drawable);
            this.stage = stage;
            this.position = position;
            this.direction = direction;
        }
        
        public ViewHelper.ViewBuilder getView() {
            return view;
        }
        
        public int getStage() {
            return stage;
        }
        
        public int getPosition() {
            return position;
        }
        
        public int getDirection() {
            return direction;
        }
        
        public void setStage(int order) {
            stage = order;
        }
        
        public void setPosition(int position) {
            this.position = position;
        }
    }
    
    /**
     * A strip of cells for one row, anchored to a board slot. id filters which values addValue
     * accepts; values must be complete before buildCells, which creates one cell per value.
     */
    public static class FlowRow {
        
        int slot;
        int id;
        ArrayList<Integer> values;
        ArrayList<FlowCellView> cells;
        
        public FlowRow(int slot,int value) {
            values = new ArrayList<>();
            cells = new ArrayList<>();
            this.slot = slot;
            id = value;
        }
        
        /**
         * Ignores values whose key is not this row's id. A 0 goes in before the last entry when
         * that entry is non-zero, so [4,7] plus 0 becomes [4,0,7], and another 0 gives [4,0,0,7].
         * A 0 on an empty list or after a 0 is appended.
         */
        public void addValue(int key,int value) {
            if(id == key) {
                if(value == 0 && values.size() != 0 && values.get(values.size() - 1) != 0) {
                    values.add(values.size() - 1,value);
                } else {
                    values.add(value);
                }
            }
        }
        
        /**
         * Lays out a one-row grid with one view per value inside parent. Each view is wrapped in a
         * FlowCellView with the shared stage, its index as position, and a themed drawable chosen
         * by id and value. Cells are appended, so a second call adds a second set.
         */
        public FlowRow buildCells(Context context,ViewGroup parent,int stage) {
            ArrayList<ViewHelper.ViewBuilder> views = GridBuilder.create(context,parent,R.id.groFrameStory,LayoutSpec.of(context).setWidth(ITEM_SIZE).setHeight(ITEM_SIZE)).cells(1,values.size()).views;
            for(int i=0;i<values.size();i++) {
                cells.add(new FlowCellView(context,views.get(i),stage,i
                        ,
                        ThemeManager.getInstance(context).getBlockStoryVariant(id,values.get(i))
                        ,
                        values.get(i)
                        ));
            }
            return this;
        }
        
        /**
         * Counts cells whose stage equals the first cell's, the first one included: stages
         * [3,3,5,3] give 3. An empty strip gives 0 without reading index 0.
         */
        public int countSameValue() {
            int count = 0;
            for(int i=0;i<cells.size();i++) {
                if(cells.get(0).getStage() == cells.get(i).getStage()) {
                    count++;
                }
            }
            return count;
        }
        
        public int getSlot() {
            return slot;
        }
        
        public int getId() {
            return id;
        }
        
        public int getValueCount() {
            return values.size();
        }
        
        public ArrayList<FlowCellView> getCells() {
            return cells;
        }
        
        /**
         * Returns a new list. A negative start copies all cells, and a start at or past the end
         * gives an empty list.
         */
        public ArrayList<FlowCellView> getCellsFrom(int startIndex) {
            ArrayList<FlowCellView> result = new ArrayList<>();
            for(int i=0;i<cells.size();i++) {
                if(i >= startIndex) {
                    result.add(cells.get(i));
                }
            }
            return result;
        }
        
        /**
         * Index of the first cell whose stage matches, or -1 if none does.
         */
        public int indexOfValue(int stage) {
            for(int i=0;i<cells.size();i++) {
                if(cells.get(i).getStage() == stage) {
                    return i;
                }
            }
            return -1;
        }
    }
    
    /**
     * Current and previous row and column; the previous pair starts at 999 rather than 0 until a
     * setter runs.
     */
    public class FlowCursor {
        
        int row;
        int col;
        int prevRow = 999;
        int prevCol = 999;
        
        public int getPrevCol() {
            return prevCol;
        }
        
        public int getCol() {
            return col;
        }
        
        public int getPrevRow() {
            return prevRow;
        }
        
        public int getRow() {
            return row;
        }
        
        public void setPrevCol(int displacedCol) {
            prevCol = displacedCol;
        }
        
        public void setCol(int col) {
            this.col = col;
        }
        
        public void setPrevRow(int displacedRow) {
            prevRow = displacedRow;
        }
        
        public void setRow(int row) {
            this.row = row;
        }
    }
    
    /**
     * Level state built by load and turned into views by attachTo; tiles is indexed by full-board
     * position, while grid gives the region that region indices refer to.
     */
    public class FlowLevel {
        
        Context context;
        String name;
        ArrayList<FlowTile> tiles;
        ArrayList<FlowRow> rows;
        GridRegion.Bounds grid;
        
        private FlowLevel(Context context) {
            this.context = context;
        }
        
        /**
         * Needs load first. Views are assigned to tiles by matching index, so tiles must not
         * outnumber the GRID_ROWS by GRID_COLUMNS views built here.
         */
        public FlowLevel attachTo(ViewGroup root) {
            ThemeManager.ThemeResources theme = ThemeManager.getInstance(context);
            ArrayList<ViewHelper.ViewBuilder> views = GridBuilder.create(context,root,R.id.groFrameGrix,
                    LayoutSpec.ofWidth(context,TILE_SIZE).centerHorizontal().setHeight(152).centerVertical()
                    ).cells(FlowViewFactory.GRID_ROWS,FlowViewFactory.GRID_COLUMNS).forEach((index,view) -> view.setGravity(Gravity.BOTTOM)).views;
            for(int i=0;i<tiles.size();i++) {
                tiles.get(i).setView(views.get(i));
                ViewHelper.ViewBuilder view = tiles.get(i).getView();
                // Every tile starts with the empty image and pressed image, so empty and blocked
                // tiles, which skip the rest of the loop, keep them.
                int res = R.drawable.empty;
                view.setImage(res);
                view.setPressedImage(res);
                if(tiles.get(i).getValue() == 0) {
                    view.setBackground(res);
                    continue;
                } else if(tiles.get(i).getValue() == -1) {
                    view.setBackground(theme.getBlockedBackground());
                    continue;
                }
                view.setBackground(theme.getActiveBackground());
                // Positive kinds use the theme's image pair for that kind; kind 0 or below falls
                // back to the default pair. Only active tiles get hide, show and touch animations.
                if(tiles.get(i).getKind() > 0) {
                    view.setImage(theme.getImage(tiles.get(i).getKind()));
                    res = theme.getPressedImage(tiles.get(i).getKind());
                } else {
                    view.setImage(theme.getDefaultImage());
                    res = theme.getDefaultPressedImage();
                }
                view.setPressedImage(res);
                view.setHideAnimation(AnimBuilder.create().timing(.5,0).fade(),null);
                view.setShowAnimation(AnimBuilder.create().timing(.5,0).popIn(10,100,90),null);
                view.setTouchAnimation(AnimBuilder.create().pivotX(.5).pivotY(.5).press(),null);
            }
            // Converts each row's board slot to column and row, then to an index within the
            // region; that index becomes the starting stage of every cell in the row's strip.
            for(int i=0;i<rows.size();i++) {
                int slot = rows.get(i).getSlot();
                int col = Grid.of(FlowViewFactory.GRID_COLUMNS).toX(slot);
                int row = Grid.of(FlowViewFactory.GRID_COLUMNS).toY(slot);
                int index = Grid.of(grid.getHeight()).toIndex(col - grid.getLeft(),row - grid.getTop());
                rows.get(i).buildCells(context,root,index);
            }
            return this;
        }
        
        /**
         * Keeps the parsed pairs as rows and the moves as tiles. The region starts at the full
         * board size and gets every index whose tile value is non-zero, blocked tiles (-1)
         * included. Returns this for chaining.
         */
        public FlowLevel load(String code) {
            name = code;
            FlowBuilder.FlowParser parser = FlowBuilder.getInstance().parse(code);
            rows = parser.getPairs();
            tiles = parser.getMoves();
            grid = GridRegion.create(FlowViewFactory.GRID_ROWS,FlowViewFactory.GRID_COLUMNS);
            for(int i=0;i<tiles.size();i++) {
                if(tiles.get(i).getValue() != 0) {
                    grid.add(i);
                }
            }
            return this;
        }
        
        /**
         * Installs a shrink hide animation on every tile, replacing the fade set in attachTo, then
         * hides it; requires attachTo first, since tiles get their views there.
         */
        public FlowLevel fadeOut() {
            for(int i=0;i<tiles.size();i++) {
                tiles.get(i).getView().setHideAnimation(AnimBuilder.create().timing(.5,0).shrink(),null).hide();
            }
            return this;
        }
        
        /**
         * Only installs a bounce show animation on every tile view, replacing the pop-in from
         * attachTo; nothing here makes the views visible.
         */
        public FlowLevel fadeIn() {
            for(int i=0;i<tiles.size();i++) {
                tiles.get(i).getView().setShowAnimation(AnimBuilder.create().timing(.5,0).bounce(10,90,110),null);
            }
            return this;
        }
        
        /**
         * Takes a region index, converts it to a board index through the region, and returns that
         * tile's kind, not its value.
         */
        public int getTileValue(int index) {
            return tiles.get(grid.toGridIndex(index)).getKind();
        }
        
        // Maps full-grid indices to indices inside the used region, dropping those outside it or on blocked tiles
        public ArrayList<Integer> filterIndices(ArrayList<Integer> originalIndices,ArrayList<FlowTile> tiles) {
            ArrayList<Integer> result = new ArrayList<>();
            for(int i=0;i<originalIndices.size();i++) {
                result.add(originalIndices.get(i));
            }
            // Walks backwards so removing an entry never shifts entries still to be checked. The
            // blocked check comes last, so tiles is only indexed once the point is known to lie
            // inside the region.
            for(int i=result.size()-1;i>=0;i--) {
                int col = Grid.of(FlowViewFactory.GRID_COLUMNS).toX(result.get(i));
                int row = Grid.of(FlowViewFactory.GRID_COLUMNS).toY(result.get(i));
                int colOffset = col - grid.getLeft();
                int rowOffset = row - grid.getTop();
                if(colOffset < 0 || rowOffset < 0 || colOffset >= grid.getWidth() || rowOffset >= grid.getHeight() || tiles.get(result.get(i)).getValue() == -1) {
                    result.remove(i);
                } else {
                    result.set(i,Grid.of(grid.getHeight()).toIndex(colOffset,rowOffset));
                }
            }
            // Drops only adjacent repeats: [8,8,9,8] becomes [8,9,8], and non-adjacent repeats
            // stay.
            for(int i=result.size()-1;i>=0;i--) {
                if(i != 0 && result.get(i).equals(result.get(i-1))) {
                    result.remove(i);
                }
            }
            return result;
        }
        
        /**
         * Collects the region's tile views column by column, x outer and y inner, reading each
         * from tiles by its board index.
         */
        public ArrayList<ViewHelper.ViewBuilder> getViews() {
            ArrayList<ViewHelper.ViewBuilder> views = new ArrayList<>();
            for(int x=0;x<grid.getWidth();x++) {
                for(int y=0;y<grid.getHeight();y++) {
                    int value = Grid.of(FlowViewFactory.GRID_COLUMNS).toIndex(grid.getLeft() + x,grid.getTop() + y);
                    views.add(tiles.get(value).getView());
                }
            }
            return views;
        }
        
        public ArrayList<FlowTile> getTiles() {
            return tiles;
        }
        
        public ArrayList<FlowRow> getRows() {
            return rows;
        }
        
        public GridRegion.Bounds getGrid() {
            return grid;
        }
    }
}
