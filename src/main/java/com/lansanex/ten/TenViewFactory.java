/*
 * Builds the game screen for the number-chain board and runs the play of one round on it. Game
 * state changes arrive through onStateChanged, which builds the views on Create and starts or
 * stops the round timer, then rebinds the touch layer and redraws the cells. A finished stroke
 * goes through onTouchResult into processResult, which redraws and animates the matched tiles and
 * schedules ResultAction. ResultAction drops the tiles and calls onMoveResult, which either ends
 * the move or feeds the next chain back into processResult as a combo. A zero tick of the timer
 * moves the game to TIMEOUT, which opens a retry-or-quit dialog.
 */
package com.lansanex.ten;

import android.content.Context;
import android.view.ViewGroup;

import com.kib.vtil.KDialog;
import com.lib.view.views.BaseView;
import com.lib.with.util.DelayUtil;
import com.lib.with.util.ResourceUtil;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewGroupHelper;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;
import com.lansanex.air.RewardAd;
import com.lansanex.anim.FlashAnimator;
import com.lansanex.ten.ChainBuilder.Chain;
import com.lansanex.ten.GameFactory.Game;
import com.lansanex.ten.TouchBoardFactory.TouchBoardView;

import java.util.ArrayList;

import kotlin.Unit;

public class TenViewFactory {
    public static TenView create(Context context, ViewGroup parent) {
        return new TenView(context, parent);
    }

    private TenViewFactory() {
    }

    /**
     * Keeps no board data of its own: tiles come from game.getBoard(), and refreshCells draws tile
     * i into cellViews index i. So game must be set, through onStateChanged with Create first,
     * before touches, timer ticks or processResult reach this view.
     */
    public static class TenView extends BaseView {

        TouchBoardView touchBoard;
        ViewHelper.ViewBuilder comboText;
        ViewGroupHelper.Group cellGrid;
        KeyNamer keyNamer;
        SpeedSettings.Speed speed;
        /**
         * Created in buildViews, so it is null until the first Create state.
         */
        ProgressLine.ProgressLineController roundTimer;

        /**
         * Value the round timer animates to on Start and again on retry.
         */
        int startTime = 240;
        /**
         * Side of each square cell, and the frame heights in buildViews are this times gridSize,
         * e.g. 190 × 6 = 1140.
         */
        int frameSize = 190;
        /**
         * Number of groCel caption groups collected, and the modulus that picks one of them for a
         * high-score caption.
         */
        int columnCount = 3;
        /**
         * Upper bound handed to clampLives when a new high score is reached.
         */
        int maxCells = 10;

        /**
         * Replaced in buildViews by the frame grid's own cell list; index i matches tile i of the
         * board.
         */
        private ArrayList<ViewHelper.ViewBuilder> cellViews = new ArrayList<>();
        Game game;

        /**
         * Last caption value shown. Starting at -1 makes the first non-negative value count as
         * new, and repeating the same value later shows no caption.
         */
        int selectedIndex = -1;
        /**
         * Set to 1 when a stroke commits and raised by one for each follow-up chain, so the second
         * chain in a row reads "2 Combo!".
         */
        int comboCount;
        /**
         * Guards onTimeOut so repeated TIMEOUT state changes open one dialog until restartRound or
         * buildViews clears it.
         */
        boolean timedOut;
        com.lib.view.GridHelper.Grid frameNumberView;
        OnRoundListener roundListener;

        /**
         * Only reads settings here; the board views are built later, when the game reaches Create.
         */
        private TenView(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ten);
            timedOut = false;
            keyNamer = new KeyNamer(this.context);
            speed = SpeedSettings.getInstance(this.context);
        }

        /**
         * Runs when the reward ad completes: it clears the time-out guard, refills the timer and
         * hands input back to the player. Returns Unit so it fits the ad callback as a method
         * reference.
         */
        private Unit restartRound() {
            timedOut = false;
            roundTimer.animateTo(startTime);
            game.setState(GameState.UserInput);
            return null;
        }

        /**
         * Positive dialog button: the round resumes only through the ad's completion callback,
         * with the ad keyed by keyNamer.
         */
        private Unit onRetry(ViewHelper.ViewBuilder v) {
            new RewardAd(context)
                    .setCompleteCallback(this::restartRound)
                    .showAd(keyNamer.getKey());
            return null;
        }

        /**
         * Negative dialog button: stops the timer before moving the game phase to END_NEXT.
         */
        private Unit onQuit(ViewHelper.ViewBuilder v) {
            roundTimer.cancel();
            game.setPhaseChecked(GamePhase.END_NEXT);
            return null;
        }

        private void showTimeOutDialog() {
            new KDialog(context, R.layout.dia08_yesno)
                    .setTitle("Time Out")
                    .setMessage(context.getString(R.string.en85))
                    .setPositive(context.getString(R.string.en79), this::onRetry)
                    .setNegative(context.getString(R.string.en82), this::onQuit)
                    .show();
        }

        ArrayList<ViewHelper.ViewBuilder> getCells() {
            return cellViews;
        }

        /**
         * Runs after the drop animation. It resets cells from the chain's top value, then asks the
         * board for another chain. With none it ends the move; otherwise it counts a combo and,
         * after getThirdFactorD, runs processResult again, so chains repeat until none is left.
         */
        private void onMoveResult(Chain result) {
            game.resetCells(result.getTopValue());
            Chain next = game.getBoard().selectChain().getChain();

            if (next == null || next.isEmpty()) {
                game.onTapNext();

                // A caption appears only on a new high score whose clampLives value differs from
                // the last one; with columnCount 3, value 7 uses group 7 % 3 = 1.
                if (game.board.updateHighScore()) {
                    int v = game.clampLives(maxCells);
                    if (v != selectedIndex) {
                        selectedIndex = v;
                        com.lib.media.MediaController.get(context).playCheer();
                        cellGrid.get(v % columnCount)
                                .show()
                                .setCaption(game.getCaption(v))
                                .setAutoHide(true);
                    }
                }
                return;
            }

            comboCount++;
            TaskUtil.after(speed.getThirdFactorD())
                    .then(() -> processResult(game, next));
        }

        /**
         * Sets the guard before refreshing the board, and the dialog is posted with delay 1.0.
         */
        private void onTimeOut() {
            timedOut = true;
            game.refreshBoard();
            DelayUtil.post(1.0, this::showTimeOutDialog);
        }

        /**
         * Defers the merge by getThirdFactorC, so the slide and combo animations started just
         * before it run first.
         */
        private void animateResult(Chain result) {
            TaskUtil.after(speed.getThirdFactorC())
                    .then(new ResultAction(this, result));
        }

        private void animateMatchedCells(Chain element) {
            ArrayList<CellStyle> items = element.getTiles();
            for (int i = 0; i < items.size(); i++) {
                // Only tiles flagged by isRowOne with a non-zero offset slide, and the view is
                // picked by the tile's z index, not by its place in the chain.
                if (items.get(i).isRowOne() && (items.get(i).getWidth() != 0 || items.get(i).getHeight() != 0)) {
                    com.lansanex.anim.CellAnimator.of(context).slide(
                            cellViews.get(items.get(i).getZ()),
                            speed.getTinyFactorG(),
                            items.get(i).getWidth(),
                            items.get(i).getHeight(),
                            null);
                }
            }
        }

        private void showComboEffect(Chain result) {
            TaskUtil.after(speed.getTinyFactorF())
                    .then(() -> {
                        // The chain's last tile supplies the "+N" text and colour, which floats
                        // from offset 50 to -20 over that tile's cell.
                        if (result.getTiles().size() > 0) {
                            CellStyle top = result.getTiles().get(result.getTiles().size() - 1);
                            child(R.id.groEffect).asText()
                                    .setText("+" + top.getIndex())
                                    .setTextColor(top.getColor())
                                    .animator()
                                    .moveTo(0.0, cellViews.get(top.z), 155, 50)
                                    .moveTo(speed.getTinyFactorG(), cellViews.get(top.z), 155, -20)
                                    .removeAfter(speed.getTinyFactorG() * 10.0)
                                    .start();
                        }
                        // A single committed chain shows no combo text; only follow-up chains do.
                        if (comboCount > 1) {
                            comboText.setText(comboCount + " Combo!");
                            comboText.animate(com.lib.fram.anim.AnimSpec.create().moveUp(100), null);
                        }
                    });
        }

        /**
         * Rebuilds every view for the current game. Old caption groups, frame grid and cell views
         * are removed first, so a new Create does not stack them. Needs game set, since the grid
         * is built from game.gridSize.
         */
        private void buildViews() {
            timedOut = false;
            if (cellGrid != null) {
                for (int i = 0; i < cellGrid.count(); i++) {
                    cellGrid.get(i).remove();
                }
            }
            cellGrid = ViewGroupHelper.of(context, root).collect(columnCount, "groCel");
            comboText = child(R.id.groCombo).asText();

            if (frameNumberView != null) frameNumberView.release();

            if (cellViews != null) {
                for (int i = 0; i < cellViews.size(); i++) {
                    cellViews.get(i).remove();
                }
                cellViews.clear();
            }

            frameNumberView = com.lib.view.GridHelper.create(context, root, R.id.groFrameNumber, com.lib.view.CellSpec.of(context, frameSize).square().build())
                    .build(game.gridSize, 5);
            cellViews = frameNumberView.cells;

            for (int i = 0; i < cellViews.size(); i++) {
                cellViews.get(i).setMargin(5).setBold().setTextSize(70).setCenter().setTextColorRes(R.color.this_white).setStrokeWidth(2).setPadding(2);
            }

            touchBoard = TouchBoardFactory.create(context, root)
                    .setTouchListener(this::onBoardTouch);

            // Heights are frameSize × gridSize, 950 for 5 up to 1520 for 8, and any other gridSize
            // keeps the layout's height. The touch board gets the same number, scaled inside
            // setBoardHeight.
            if (game.gridSize == 5) {
                ViewHelper.find(context, root, R.id.groFrameNumber).setHeight(950);
                touchBoard.setBoardHeight(950);
            } else if (game.gridSize == 6) {
                ViewHelper.find(context, root, R.id.groFrameNumber).setHeight(1140);
                touchBoard.setBoardHeight(1140);
            } else if (game.gridSize == 7) {
                ViewHelper.find(context, root, R.id.groFrameNumber).setHeight(1330);
                touchBoard.setBoardHeight(1330);
            } else if (game.gridSize == 8) {
                ViewHelper.find(context, root, R.id.groFrameNumber).setHeight(1520);
                touchBoard.setBoardHeight(1520);
            }

            // Each build makes a new timer wired to onTimerUpdate, which forwards to onTimerTick.
            roundTimer = ProgressLine.create(context, root, R.id.viewLine)
                    .setListener(this::onTimerUpdate);
        }

        private void notifyListener(int cleared) {
            if (roundListener != null) roundListener.onScore(cleared);
        }

        /**
         * Redraws cell i from tile i, so the board must hold at least as many tiles as cellViews.
         */
        private void refreshCells() {
            ArrayList<CellStyle> items = game.getBoard().getTiles();
            for (int i = 0; i < cellViews.size(); i++) {
                cellViews.get(i)
                        .setTextStyle(items.get(i).getTextId())
                        .setText("" + items.get(i).getValue());

                // Row 2 marks a tile to pop, and resetting it to 0 makes the pop play once rather
                // than on every redraw.
                if (items.get(i).getRow() == 2) {
                    FlashAnimator.of(context).pop(cellViews.get(i), null);
                    items.get(i).setRow(0);
                }

                // A tile equal to game.level gets the ten_max_ drawable for its last digit, e.g.
                // value 12 uses ten_max_2; otherwise tiles matching target 1 get the hint
                // background.
                if (items.get(i).getValue() == game.level) {
                    int idx = items.get(i).getValue() % 10;
                    cellViews.get(i).setBackgroundRes(ResourceUtil.of(context).drawable("ten_max_" + idx));
                } else if (items.get(i).matchesTarget(1))
                    cellViews.get(i).setBackgroundRes(R.drawable.ten_hint);
                else
                    cellViews.get(i).setBackgroundRes(R.drawable.empty);
            }
        }

        private void onBoardTouch(int type, ArrayList<ViewTouchCross.TouchPoint> points) {
            onTouchResult(type, points);
        }

        /**
         * The path is always set on the board. Gesture 0 only plays feedback on the stroke's start
         * cell; gesture 1 starts scoring only when commit(5) returns more than zero, and then
         * resets the combo count for this new chain.
         */
        private void onTouchResult(int gesture, ArrayList<ViewTouchCross.TouchPoint> path) {
            Chain chain = game.getBoard().setTouchPath(path).getChain();
            if (gesture == 0) {
                com.lib.media.MediaController.get(context).playTap();
                playCellFlash(chain.getStartId());
            } else if (gesture == 1 && chain.commit(5) > 0) {
                comboCount = 1;
                processResult(game, chain);
            }
        }

        private void onTimerUpdate(int remaining, double elapsed) {
            onTimerTick(remaining, elapsed);
        }

        /**
         * The TIMEOUT change is skipped while the game is idle, and the banner appears only when
         * elapsed equals exactly 30.0.
         */
        private void onTimerTick(int remaining, double elapsed) {
            if (remaining == 0 && !game.isIdle())
                game.setState(GameState.TIMEOUT);
            if (elapsed == 30.0)
                comboText.setText("Time's Up!")
                        .animate(com.lib.fram.anim.AnimSpec.create().scale(3.0).moveUp(100), null);
        }

        public void playCellFlash(int id) {
            FlashAnimator.of(context).flash(cellViews.get(id), 0.0, null);
        }

        /**
         * Does nothing until buildViews has created the timer; the same holds for resumeTimer.
         */
        public void pauseTimer() {
            if (roundTimer != null) roundTimer.pause();
        }

        public void resumeTimer() {
            if (roundTimer != null) roundTimer.resume();
        }

        public TenView setRoundListener(OnRoundListener listener) {
            this.roundListener = listener;
            return this;
        }

        /**
         * For a chain of two or more tiles, it leaves the game in NoTouch while the redraw, sound
         * and animations run, and hands scoring on to ResultAction. Shorter chains return input to
         * the player at once.
         */
        public void processResult(Game game, Chain chain) {
            this.game = game;
            if (!game.isIdle()) game.setState(GameState.NoTouch);

            if (chain.getTiles().size() >= 2) {
                game.getBoard().resetTiles();
                refreshCells();
                com.lib.media.MediaController.get(context).setDelay(0.2).playMatch();
                animateMatchedCells(chain);
                showComboEffect(chain);
                animateResult(chain);
                return;
            }

            if (!game.isIdle()) game.setState(GameState.UserInput);
        }

        /**
         * Only the first matching state is handled, and then the touch layer and cells are rebound
         * in every case. Create must come first, because it builds the touchBoard and roundTimer
         * that the later lines use.
         */
        public void onStateChanged(Game game) {
            this.game = game;
            if (game.isStateOneOf(GameState.Create)) {
                buildViews();
            } else if (this.game.isStateOneOf(GameState.Start)) {
                roundTimer.animateTo(startTime);
            } else if (this.game.isStateOneOf(GameState.TIMEOUT)) {
                if (!timedOut) onTimeOut();
            } else if (this.game.isStateOneOf(GameState.FAIL) || this.game.isStateOneOf(GameState.CLEAR)) {
                roundTimer.cancel();
            }

            touchBoard.bindState(this.game);
            refreshCells();
        }

        public interface OnRoundListener {
            void onScore(int reward);
        }

        // Drops the remaining cells into place, then checks the board for a follow-up chain.
        private static class ResultAction implements TaskUtil.Delayed.Callback {

            final TenView owner;
            final Chain result;

            ResultAction(TenView owner, Chain result) {
                this.owner = owner;
                this.result = result;
            }

            /**
             * Merges tiles and redraws through onStateChanged, then starts a drop for each tile
             * with kind above 0, adding 0.05 per kind. fw keeps the largest w and the follow-up is
             * scheduled 0.2 before it. E.g. with getTinyFactorF 0.3 and kinds 1 and 3, w is 0.35
             * and 0.45, so RetryAction is due after 0.25. If no tile drops, fw stays 0.0 and -0.2
             * is passed.
             */
            @Override
            public void run() {
                owner.game.getBoard().mergeTiles();
                owner.onStateChanged(owner.game);

                ArrayList<CellStyle> items = owner.game.getBoard().getTiles();

                double fw = 0.0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getKind() > 0) {
                        double w = owner.speed.getTinyFactorF() + items.get(i).getKind() * 0.05;
                        if (fw < w) fw = w;
                        com.lansanex.anim.CellAnimator.of(owner.context).drop(owner.getCells().get(i), w, items.get(i).getKind(), null);
                    }
                }

                TaskUtil.after(fw - 0.2)
                        .then(new RetryAction(this));
            }

            /**
             * Hands the finished move back to the outer view's onMoveResult, with the chain that
             * started it.
             */
            class RetryAction implements TaskUtil.Delayed.Callback {

                final ResultAction owner;

                RetryAction(ResultAction owner) {
                    this.owner = owner;
                }

                @Override
                public void run() {
                    owner.owner.onMoveResult(owner.result);
                }
            }
        }
    }
}
