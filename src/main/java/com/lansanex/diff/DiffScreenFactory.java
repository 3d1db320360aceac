/*
 * Draws the two images of a level and turns touches on them into answers for a DiffGame. Touches
 * on either image are accepted only in USER state and go through the answer animator's hit test. A
 * hit marks the tile found, moves its marker onto both images and shows a star, while a miss
 * lowers health. updateProgress then switches one circle to diff_off per found tile and sets CLEAR
 * once none are left. bindGame takes the game and reacts to its state: CREATE loads the images and
 * markers, START starts the countdown and moves to USER, and FAIL or CLEAR schedule END_RETRY or
 * END_NEXT two seconds later.
 */
package com.lansanex.diff;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdsManager;
import com.lib.media.MediaController;
import com.lib.view.CircleBuilder;
import com.lib.view.FrameFactory;
import com.lib.view.drawnew.TouchArea;
import com.lib.view.views.BaseScreenView;
import com.lib.with.vtil.SyllableHelper;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.area.HintSet;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * DiffScreenFactory: Visual layer for the difference-finding puzzle screen.
 */
public class DiffScreenFactory {

    /** Nested class DiffScreenView: Concrete screen view for the difference game */
    public static class DiffScreenView extends BaseScreenView {

        // Step callback
        public interface OnStepListener {
            void onStep(int value);
        }

        /**
         * In each marker list, the top image's marker for tile i is at index i and the bottom
         * image's at i + 5. A list therefore needs at least tileIndex + 6 entries.
         */
        private static final int BOTTOM_ROW_OFFSET = 5;

        DiffGameFactory.DiffGame game;
        DiffAnswerFactory.DiffAnswerAnimator answerAnimator;
        ArrayList<ViewHelper.ViewBuilder> circles;
        HintSet.HintItem hintButton;
        StarRatingFactory.StarRatingView starRating;
        ViewHelper.ViewBuilder topGroup;
        ViewHelper.ViewBuilder bottomGroup;
        SyllableHelper.SyllableFrame frame0;
        SyllableHelper.SyllableFrame frame1;
        SyllableHelper.SyllableFrame frame2;
        SyllableHelper.SyllableFrame frame3;
        ArrayList<ArrayList<ViewHelper.ViewBuilder>> syllableFrames;
        /**
         * Passed as the first argument of setScoreWithBest when the round starts.
         */
        int cycleDuration = 120;
        OnStepListener listener;

        // Sets up the touch areas, the circle indicators and the hint button
        private DiffScreenView(Context context, ViewGroup group) {
            super(context, group, R.layout.diff);
            // These handlers read this.game with no null check, so bindGame must run before the
            // first touch.
            topGroup = ViewHelper.of(context, group, R.id.groDiffTop)
                    .setOnTouch(area -> {
                        this.onTopTouched(area);
                    });
            bottomGroup = ViewHelper.of(context, group, R.id.groDiffBot)
                    .setOnTouch(area -> this.onBottomTouched(area));
            starRating = StarRatingFactory.create(context, group);
            circles = FrameFactory.build(context, group, R.id.groFrameCircle, CircleBuilder.circle(context, 70).setStroke(50).setFilled().build())
                    .layout(1, 5).items;
            // Showing the hint calls onHintAction, which routes to onHintClicked.
            hintButton = new HintSet(context, findView(R.id.groHint).asHintView())
                    .getDiffHint()
                    .onShow(() -> this.onHintAction())
                    .updateLabel();
        }

        // Marks one circle per found difference and clears the round once all are found
        private void updateProgress(){
            // Example: with three tiles and two found, circles 0 and 1 switch to diff_off and the
            // method returns before CLEAR. With no tiles at all, the round is set to CLEAR at
            // once.
            int correctCount = 0;
            for(int i = 0; i < this.game.getTiles().size(); i++){
                if(this.game.getTiles().get(i).isCorrect()){
                    correctCount ++;
                }
            }
            // The circles list must have at least as many entries as there are found tiles.
            for(int i = 0; i < correctCount; i++){
                this.circles.get(i).setImage(R.drawable.diff_off);
            }
            for(int i = 0; i < this.game.getTiles().size(); i++){
                if(!this.game.getTiles().get(i).isCorrect()){
                    return;
                }
            }
            // CLEAR is neither END_RETRY nor END_NEXT, so setState only notifies the listener. The
            // end of the level is scheduled later, when bindGame sees CLEAR.
            this.game.withState(DiffState.CLEAR);
        }

        /**
         * Submit an answer for a tile. A non-negative index marks that difference as found
         * and animates it, -1 counts as a miss.
         */
        private void submitAnswer(int tileIndex, boolean topSide){
            // hitTest returns either a tile index or -1. Hitting a tile that is already found
            // plays its animation again but still counts once, because updateProgress counts
            // flags.
            if(tileIndex >= 0){
                // Correct answer
                MediaController.get(this.context).stop();
                DiffGameFactory.DiffTile tile = this.game.getTiles().get(tileIndex).setCorrect(true);
                // Subtracting the marker's half size centres it on the tile; for instance, tile x
                // 300 with half size 80 puts the marker's left edge at 220.
                int x = tile.createTouchArea().getX() - this.syllableFrames.get(tile.getSizeLevel()).get(tileIndex).getHalfSize();
                int y = tile.createTouchArea().getY() - this.syllableFrames.get(tile.getSizeLevel()).get(tileIndex).getHalfSize();
                this.syllableFrames.get(tile.getSizeLevel()).get(tileIndex).animate()
                        .translateTo(0.0, this.topGroup, x, y)
                        .setRepeatCount(1)
                        .start();
                // The same x and y are used on the bottom image, so both images share one
                // coordinate space.
                this.syllableFrames.get(tile.getSizeLevel()).get(tileIndex + BOTTOM_ROW_OFFSET).animate()
                        .translateTo(0.0, this.bottomGroup, x, y)
                        .setRepeatCount(1)
                        .start();
                // For bottom touches the star is moved down by the top offset of the bottom image
                // height; showStar draws nothing for size level 3.
                this.starRating.showStar(x, y + (topSide ? 0 : this.bottomGroup.getHeight()), tile.getSizeLevel());
            } else if(tileIndex == -1){
                // Wrong answer
                this.game.decrementHealth();
                MediaController.get(this.context).play();
            }
            // Runs after both hits and misses, so the circles always match the found flags.
            this.updateProgress();
        }

        private void onHintClicked(){
            // Before a game is bound, or outside play (USER), the hint only shows its message.
            if(this.game == null || !this.game.isInState(DiffState.USER)){
                this.hintButton.showMessage();
                return;
            }
            // The hint callback reveals one tile through advanceToUnsolved.
            this.hintButton.displayHint(() -> this.advanceToUnsolved());
        }

        // Loads both images and rebuilds the syllable frames for each size level
        private void loadFrames(){
            // obtain builds a new animator on every call; it is bound to the miss marker view
            // groDiff_x.
            this.answerAnimator = DiffAnswerFactory.obtain(this.context).bindView(this.group, R.id.groDiff_x);
            this.topGroup.setImageFromPath(this.game.getImagePath("_1"), AdsManager.proUser);
            this.bottomGroup.setImageFromPath(this.game.getImagePath("_2"), AdsManager.proUser);
            // The list is rebuilt on each CREATE, and the previous frames are released first so
            // that a restarted level does not keep the old markers.
            syllableFrames = new ArrayList<>();
            if(frame0 != null){
                frame0.release();
            }
            if(frame1 != null){
                frame1.release();
            }
            if(frame2 != null){
                frame2.release();
            }
            if(frame3 != null){
                frame3.release();
            }
            frame0 = SyllableHelper.create(context, group, R.id.groSyllFrame0);
            frame1 = SyllableHelper.create(context, group, R.id.groSyllFrame1);
            frame2 = SyllableHelper.create(context, group, R.id.groSyllFrame2);
            frame3 = SyllableHelper.create(context, group, R.id.groSyllFrame2);
            // The list position must equal the tile size level: 0, 1, 2 and 3 map to the 120, 160,
            // 200 and 240 markers.
            syllableFrames.add(frame0.createFrames(10, 120, R.drawable.diff_cir120, 120, 120, 1));
            syllableFrames.add(frame1.createFrames(10, 160, R.drawable.diff_cir160, 160, 160, 1));
            syllableFrames.add(frame2.createFrames(10, 200, R.drawable.diff_cir200, 200, 200, 1));
            syllableFrames.add(frame3.createFrames(10, 240, R.drawable.diff_cir200, 240, 240, 1));
            // Every circle is reset to diff_on, because updateProgress only ever switches circles
            // to diff_off.
            for(int i = 0; i < this.circles.size(); i++){
                this.circles.get(i).setImage(R.drawable.diff_on);
            }
        }

        private void notifyStep(int value){
            if(this.listener != null){
                this.listener.onStep(value);
            }
        }

        // Reveals the first difference not yet found
        private Unit advanceToUnsolved(){
            // Submits as a top-side hit so the star appears on the top image. If every tile is
            // already found, nothing happens. It returns null because the Kotlin hint callback
            // expects Unit.
            for(int i = 0; i < this.game.getTiles().size(); i++){
                if(!this.game.getTiles().get(i).isCorrect()){
                    this.submitAnswer(i, true);
                    break;
                }
            }
            return null;
        }

        /**
         * The score is ignored; only an expired countdown moves the game to FAIL.
         */
        private static Unit handleFailResult(DiffGameFactory.DiffGame game, Integer score, Boolean timeUp){
            if(timeUp){
                game.withState(DiffState.FAIL);
            }
            return null;
        }

        // Handles touches on the top image while the game is in USER state
        private void onTopTouched(TouchArea touchArea){
            // On a miss, hitTest also moves the miss marker to the touch point before returning
            // -1.
            if(this.game.isInState(DiffState.USER)){
                int tileIndex = this.answerAnimator.hitTest(this.topGroup, touchArea, this.game.getTiles());
                this.submitAnswer(tileIndex, true);
            }
        }

        /**
         * Handle touches on the bottom screen area. Uses AnswerAnimator for
         * hit detection on the bottom image. Only processes touches when the
         * game is in USER state.
         */
        private void onBottomTouched(TouchArea touchArea){
            if(this.game.isInState(DiffState.USER)){
                int tileIndex = this.answerAnimator.hitTest(this.bottomGroup, touchArea, this.game.getTiles());
                this.submitAnswer(tileIndex, false);
            }
        }

        private Unit onHintAction(){
            this.onHintClicked();
            return null;
        }

        public void release(){
        }

        /**
         * Forwards to the score view's undo when a game and its score view exist.
         */
        public void pauseTimer(){
            if(game != null && game.reward != null){
                game.reward.undo();
            }
        }

        public void resumeTimer(){
            // The countdown resumes only while the round is not yet cleared, ended or failed.
            if(game != null && !game.isInState(DiffState.CLEAR, DiffState.END, DiffState.FAIL)){
                game.reward.redo();
            }
        }

        // Reacts to the current state of the bound game
        public DiffScreenView bindGame(DiffGameFactory.DiffGame gameRef){
            // Each branch handles one state, and USER does nothing; the caller is expected to call
            // this again after state changes.
            this.game = gameRef;
            if(this.game.isInState(DiffState.CREATE)){
                this.loadFrames();
            } else if(this.game.isInState(DiffState.START)){
                // The countdown's callback moves the game to FAIL when time runs out; the game
                // then enters USER at once.
                this.game.reward.attach(this.group).setScoreWithBest(this.cycleDuration, this.game.resultPopup.getBoardLevel(), (score, timeUp) -> {
                    return handleFailResult(gameRef, score, timeUp);
                });
                this.game.withState(DiffState.USER);
            } else if(!this.game.isInState(DiffState.USER)){
                if(this.game.isInState(DiffState.FAIL)){
                    this.game.reward.reset();
                    // FAIL leads to END_RETRY after 2 seconds, which calls finishLevel(false).
                    this.game.withResultShown().withStateAfter(DiffState.END_RETRY, 2.0);
                } else if(this.game.isInState(DiffState.CLEAR)){
                    this.game.reward.reset();
                    // CLEAR shows the info dialog and leads to END_NEXT after 2 seconds, which
                    // calls finishLevel(true) and stores the rating.
                    this.game.withInfo().withStateAfter(DiffState.END_NEXT, 2.0);
                }
            }
            return this;
        }
    }

    /**
     * The only way to build the view, because its constructor is private.
     */
    public static DiffScreenView create(Context context, ViewGroup group){
        return new DiffScreenView(context, group);
    }

    private DiffScreenFactory(){}
}
