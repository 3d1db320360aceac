/*
 * Builds DotGameView, which binds a DotLevel to the dot layout and acts on each game state when
 * bind() is called. In CREATE it builds the board, the matcher and the touch pad. In START it
 * schedules USER, starts the countdown and attaches the stats. In TIMEOUT, FAIL and CLEAR it
 * resets the views and schedules the next state. Touches go from the touch pad through
 * handleSelection to the matcher and board, and timer ticks update the level's percent and the
 * width of the time bar.
 */
package com.lansanex.dot;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.MediaController;
import com.lib.view.GroupLayout;
import com.lib.view.SizeSpec;
import com.lib.view.TouchPad;
import com.lib.view.views.LayoutView;
import com.lib.with.util.Calc;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DotInfo;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

import kotlin.Unit;

public class DotViewFactory {

    public static DotGameView create(Context _context, ViewGroup _vg) { return new DotGameView( _context, _vg); }

    private DotViewFactory() {
    }

    public static class DotGameView extends LayoutView {

        DotLevelFactory.DotLevel level;

        TouchPad.Pad touchPad;
        DotMatcher.Matcher moveTracker;
        DotBoard.DotPanel hintBar;

        // Countdown timer that drives the time bar.
        TaskUtil.Timer timer;
        /**
         * The timer total is 10 * baseTime = 2000, and updateTimer uses the same product for its
         * percent, so the two change together.
         */
        int baseTime = 200;
        ViewHelper.ViewBuilder timerBar;

        private DotGameView(Context _context, ViewGroup _vg) {
            super(_context, _vg, R.layout.dot);
            timer = TaskUtil.countdown(1/10d, 10 * baseTime);
        }

        // Applies a selection update from the touch pad to the matcher and the board.
        private ArrayList<DotInfo> handleSelection(int status, ArrayList<DotInfo> selected) {

            // removeMatched runs for every status; its result only decides the last branch below.
            boolean isCleared = moveTracker.removeMatched(selected, status);

            // Status 2 with two or more dots collapses the matches and shows hints, and status 2
            // with exactly one dot stops the circles. Any other case, including status 2 with an
            // empty list, places the dots only when nothing was cleared.
            if(status == 2 && selected.size() >= 2) {
                moveTracker.collapseMatches(selected);
                hintBar.showHints();
            } else if(status == 2 && selected.size() == 1) hintBar.stopCircles();
            else if(!isCleared) hintBar.placeDots(selected);

            return selected;
        }

        // Builds the board, the dot matcher and the touch pad for the current level.
        private void bindViews() {

            timerBar = view(R.id.groCen_time).background(R.drawable.dot_nine_time_line);

            hintBar = DotBoard.create(context, root)
                .setupLevel(level, ()-> onClear());

            // Releases the previous matcher before a new one replaces it when the views are built
            // again.
            if(moveTracker != null) moveTracker.recycle();
            // The space grid is bonusCount * 2 by columnCount and the move grid is bonusCount by
            // columnCount. For a 6x6 seeded stage that gives 12x6 and 6x6, both sized from
            // level.timeLimit.
            moveTracker = DotMatcher.create(context, GroupLayout.of(context, root, R.id.groGroupSpace,
                            SizeSpec.of(context, level.timeLimit).square()
                        ).size(level.bonusCount * 2, level.columnCount), GroupLayout.of(context, root, R.id.groGroupMove,
                        SizeSpec.of(context, level.timeLimit).center().build()
                        ).size(level.bonusCount, level.columnCount)
                ).setup(level.loadWords(), level.getDotName())
                .setListener(()-> onFail())
            ;

            if(touchPad != null) touchPad.recycle();
            // The touch grid matches the move grid, and every touch update is routed through
            // onTouch to handleSelection.
            touchPad = TouchPad.create(context, root, R.id.groGroupTouch,
                    SizeSpec.of(context, level.timeLimit).square(),
                    true
            )
                .grid(level.bonusCount, level.columnCount, (status, selected)-> onTouch(status, selected));
        }

        private void onClear() {
            level.setStatus(GameState.CLEAR);
        }

        private void onFail() {
            level.setStatus(GameState.FAIL);
        }

        private ArrayList onTouch(int status, ArrayList selected) {
            return handleSelection(status, selected);
        }

        private void onTick(int ticks, boolean isEnd) { updateTimer(ticks, isEnd); }
        /**
         * Passed to the stats as a callback that does nothing; returning null stands for Kotlin
         * Unit.
         */
        private static Unit noopTimeout(Integer delta, Boolean timeout) { return null; }

        private void updateTimer(int _ticks, boolean _timeout) {

            // The same ended value feeds the level's selected index and the bar width, which is 60
            // plus Calc's portion of 510 for ended.
            int ended = Calc.get().percent(baseTime * 10, _ticks);
            level.setPercent(ended);

            timerBar.width(60 + Calc.get().portion(510, ended));

            // A timeout switches to TIMEOUT only when the level has not already reached END.
            if (_timeout && !level.isInState(GameState.END)) {
                level.setStatus(GameState.TIMEOUT);
            }
        }

        public void pause() {

            if(timer != null) timer.pause();

            if(level != null && level.stats != null) level.stats.undo();
        }

        public void resume() {

            // level.stats must be non-null here, because this line does not check it as pause
            // does.
            if(level != null && !level.isInState(GameState.CLEAR, GameState.END, GameState.FAIL) ) level.stats.redo();

            if(level != null && level.isInState(GameState.USER)) {
                // The timer resumes only in USER, so a pause during a dialog or a delayed state
                // change does not restart the countdown.
                if(timer != null) timer.resume();
            }
        }

        OnPickListener listener;

        public interface OnPickListener {
            void onPick(int _row);
        }

        public void setListener(OnPickListener listener) { this.listener = listener; }

        public void bind(DotLevelFactory.DotLevel _level) {
            level = _level;

            // Every state after CREATE uses hintBar and the timer, so bind must first run while
            // the level is in CREATE, which builds the views.
            if(level.isInState(GameState.CREATE)) bindViews();
            else if(level.isInState(GameState.START)) {

                // USER follows after 0.1. setEnabled ignores the playback result it receives, so
                // the media call only starts playback.
                level.setStatusDelayed(GameState.USER, 0.1)
                        .setEnabled(
                            MediaController.with(context).speed(1.2).play()
                        );

                timer.start((ticks, isEnd)-> onTick(ticks, isEnd));

                // The stats use baseTime as the score and the end screen's board level as the best
                // value.
                level.stats.attach(root)
                    .setScoreWithBest(baseTime, level.endScreen.getBoardLevel(), (score, timeUp)-> noopTimeout(score, timeUp));

            } else if(!level.isInState(GameState.USER)){

                if(level.isInState(GameState.TIMEOUT)) {

                    hintBar.reset();
                    level.stats.reset();

                    // Shows the timeout dialog, then moves to END_RETRY with index 1 after 2.0.
                    level.withTimeoutShown().scheduleStatus(1, GameState.END_RETRY, 2.0);

                } else if(level.isInState(GameState.FAIL)) {

                    hintBar.reset();
                    timer.pause();
                    level.stats.reset();

                    level.withInfoShown().scheduleStatus(1, GameState.END_RETRY, 2.0);

                } else if(level.isInState(GameState.CLEAR)) {

                    hintBar.reset();
                    timer.pause();
                    level.stats.reset();

                    // A cleared level moves to END_NEXT after 2.0, where FAIL and TIMEOUT move to
                    // END_RETRY.
                    level.withInfoShown().setStatusDelayed(GameState.END_NEXT, 2.0);
                }
            }
        }
    }
}
