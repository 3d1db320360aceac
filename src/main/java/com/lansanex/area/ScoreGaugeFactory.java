/*
 * Drives a width gauge from a repeating timer. The constructor builds a TaskUtil repeater from 0.1
 * and level. startWithCallback installs tick and starts the repeater, and start and stop resume
 * and pause it. On each tick ScoreMath turns level and score into an elapsed value, the target's
 * width becomes scale(510, elapse) plus 30, and the elapsed value and completion flag go to the
 * listener.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.with.util.ScoreMath;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.ViewHelper;

public class ScoreGaugeFactory {
    public static ScoreGauge create(Context context, int level, ViewHelper.ViewBuilder target) {
        return new ScoreGauge(context, level, target);
    }

    private ScoreGaugeFactory() {
    }

    public static class ScoreGauge {

        public interface StepListener {
            void onResult(int elapse, boolean isComplete);
        }

        ViewHelper.ViewBuilder target;
        Context context;
        TaskUtil.Repeater timer;
        StepListener listener;
        int level;

        private ScoreGauge(Context context, int level, ViewHelper.ViewBuilder target) {
            this.context = context;
            this.target = target;
            this.level = level;
            this.timer = TaskUtil.repeat(0.1, level);
        }

        private void tick(int score, boolean isComplete) {
            advance(score, isComplete);
        }

        private void advance(int score, boolean isComplete) {
            int elapse = ScoreMath.get().elapsed(level,score);
            // The added 30 sets a floor: an elapsed value that scales to 0 still leaves the gauge
            // 30 wide.
            int width = ScoreMath.get().scale(510, elapse) + 30;
            target.setWidth(width);

            if (listener != null) {
                listener.onResult(elapse, isComplete);
            }
        }

        public ScoreGauge setListener(StepListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only resumes the repeater and installs no tick handler, so the gauge moves only after
         * startWithCallback has set tick.
         */
        public ScoreGauge start() {
            timer.resume();
            return this;
        }

        public ScoreGauge stop() {
            timer.pause();
            return this;
        }

        public ScoreGauge startWithCallback() {
            timer.setOnTick(this::tick).start();
            return this;
        }
    }
}
