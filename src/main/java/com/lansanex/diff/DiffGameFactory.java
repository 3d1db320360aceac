/*
 * Builds the playable level. DiffTile holds one difference's position, size level and found flag,
 * and turns these into a round touch shape for hit tests. DiffGame extends DiffGameBase, fills the
 * level fields and the tile list from the record in loadLevelData, and notifies an optional
 * listener after each state change that reaches onRoundEnd. Its with-methods wrap base calls and
 * return the game so callers can chain them. Instances come only from create, since both
 * constructors are private.
 */
package com.lansanex.diff;

import android.content.Context;

import com.lib.view.drawnew.TouchArea;
import com.lib.with.ctil.ListParser;
import com.lib.with.util.TouchShapes;

import java.util.ArrayList;

/** DiffGameFactory: Core game engine for the difference-finding puzzle. */
public class DiffGameFactory {

    /**
     * Inner class DiffTile: Represents a single difference in the puzzle
     */
    public static class DiffTile {
        int xPos;
        int yPos;
        int sizeLevel;
        /**
         * Starts false and is only ever set to true by the shown callers; loadLevelData builds
         * fresh tiles, so a new level starts with none found.
         */
        boolean correct;

        // Creates the touch shape; its radius depends on the size level
        public TouchShapes.TouchShape createView(Context context){
            // Size levels 0 to 3 give radii 60, 80, 100 and 120; any other level keeps radius 0,
            // so size level 5 would yield a zero-radius shape.
            int radius = 0;
            if(this.sizeLevel == 0){
                radius = 60;
            } else if(this.sizeLevel == 1){
                radius = 80;
            } else if(this.sizeLevel == 2){
                radius = 100;
            } else if(this.sizeLevel == 3){
                radius = 120;
            }
            return TouchShapes.create(context, this.xPos, this.yPos, radius);
        }

        public TouchArea createTouchArea(){
            // The shown callers read only the x and y of this area.
            return new TouchArea(this.xPos, this.yPos, 1);
        }

        public int getSizeLevel(){
            return sizeLevel;
        }

        public int getXPos(){
            return xPos;
        }

        public int getYPos(){
            return yPos;
        }

        public boolean isCorrect(){
            return this.correct;
        }

        /**
         * Returns the tile itself so that submitAnswer can mark it and keep using it in one
         * expression.
         */
        public DiffTile setCorrect(boolean isCorrect){
            this.correct = isCorrect;
            return this;
        }

        public DiffTile(int x, int y, int size){
            this.xPos = x;
            this.yPos = y;
            this.sizeLevel = size;
        }
    }

    /**
     * Nested class DiffGame: Main game logic for difference puzzle
     */
    public static class DiffGame extends DiffGameBase {
        /**
         * May stay null; onRoundEnd checks for that before calling it.
         */
        OnCompleteListener completeListener;
        ArrayList<DiffTile> tiles;

        private DiffGame(Context context) {
            super(context);
        }

        public DiffGame withStateAfter(DiffState state, double delay){
            this.setStateAfter(state, delay);
            return this;
        }

        public DiffGame withResume(){
            this.onResume();
            return this;
        }

        public DiffGame withRestart(){
            this.restartLevel();
            return this;
        }

        // Decrements health without going below zero
        public void decrementHealth(){
            // Clamped at zero, so a miss at health 0 leaves health at 0 and changes no state.
            this.health --;
            if(this.health < 0){
                this.health = 0;
            }
        }

        public DiffGame withResultShown(){
            showResultPopup();
            return this;
        }

        public ArrayList<DiffTile> getTiles(){
            return tiles;
        }

        public String getTileKey(int index){
            // Joins the record key and index with an underscore, so key abc and index 2 give
            // abc_2.
            return this.levelData.getKey() + "_" + index;
        }

        public String getImagePath(String suffix){
            // loadFrames passes the suffixes _1 and _2, giving the image root followed by
            // key_1.png and key_2.png.
            return this.dataSource.getImageRoot() + this.levelData.getKey() + suffix + ".png";
        }

        public DiffGame withSoundEnabled(boolean enabled){
            return this;
        }

        // Sets health from the penalty amount, clamped to 1..100
        public void applyHealthPenalty(int amount){
            // Worked values: amount 30 gives 120, clamped to 100; amount 120 gives 30; amount 160
            // gives -10, raised to 1. The upper clamp is the literal 100, not MAX_HEALTH.
            this.health = MAX_HEALTH - amount + 50;
            if(this.health > 100){
                this.health = 100;
            }
            if(this.health <= 0){
                this.health = 1;
            }
        }

        @Override
        protected void onRoundEnd(){
            // The base runs first, so an END_RETRY or END_NEXT change has already finished the
            // level when the listener fires.
            super.onRoundEnd();
            if(this.completeListener != null){
                this.completeListener.onComplete();
            }
        }

        @Override
        public int getHealth() {
            return this.health;
        }

        // Loads the level record and builds the tiles from its coordinate lists
        @Override
        public void loadLevelData(){
            // Rows go to totalSteps and cols to bonusLimit; combo and health are reset for the new
            // level.
            this.levelData = dataSource.getRecord();
            this.levelNumber = this.levelData.getLevelNumber();
            this.totalSteps = this.levelData.getRows();
            this.bonusLimit = this.levelData.getCols();
            this.levelName = this.levelData.getKey();
            this.level = this.levelData.getStage();
            this.combo = 0;
            this.health = MAX_HEALTH;
            ListParser.ParsedList xList = ListParser.parse(this.levelData.getXCoords());
            ListParser.ParsedList yList = ListParser.parse(this.levelData.getYCoords());
            ListParser.ParsedList rList = ListParser.parse(this.levelData.getRCodes());
            this.tiles = new ArrayList<>();
            // The tile count follows the x list alone, so the y and r lists must hold at least as
            // many entries for the same index.
            for(int i = 0; i < xList.items().size(); i++){
                // The parsed r value becomes the tile's size level, which picks both its touch
                // radius and its marker list.
                this.tiles.add(new DiffTile(xList.get(i), yList.get(i), rList.get(i)));
            }
        }

        public DiffGame withInfo(){
            showInfoDialog();
            return this;
        }

        public DiffGame withCompleteListener(OnCompleteListener listener){
            this.completeListener = listener;
            return this;
        }

        public DiffGame withStateDelayed(int health, DiffState state, double delay){
            setStateDelayed(health, state, delay);
            return this;
        }

        public DiffGame withState(DiffState state){
            this.setState(state);
            return this;
        }

        public interface OnCompleteListener {
            void onComplete();
        }

    }

    /**
     * The only public way to get a game, because the DiffGame constructor is private.
     */
    public static DiffGame create(Context context){
        return new DiffGame(context);
    }

    private DiffGameFactory() { }
}
