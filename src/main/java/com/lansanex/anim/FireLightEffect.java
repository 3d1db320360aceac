/*
 * Builds a burst of small particle buttons on a screen frame and flies each one to a random spot.
 * setListener stores the progress listener and, after a 0.1 delay, clears the frame and creates
 * buttonCount invisible buttons with random light drawables. runAnimation later reads that list,
 * so it needs those buttons to exist or it reports step 0 without animating. The preset methods
 * only change fields, which take effect when the delayed callbacks read them. The listener hears
 * 1, 2 and 0 as fly animations finish, counted in the shared shownCount.
 */
package com.lansanex.anim;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lib.with.util.RandomSource;
import com.lib.with.util.TaskUtil;
import com.lib.with.vtil.DimenUtil;
import com.lib.with.vtil.ViewAnimator;
import com.lib.with.vtil.ViewHelper;
import com.mcu.game.einstein.free.R;

import java.util.ArrayList;

public class FireLightEffect {
    public static FireLightBuilder newBuilder(Context context, ViewHelper.ViewBuilder screen) {
        return new FireLightBuilder(context, screen);
    }

    private FireLightEffect() {
    }

    public static class FireLightBuilder {
        private FireLightBuilder(Context context, ViewHelper.ViewBuilder screen) {
            this.context = context;
            this.screen = screen;
        }

        Context context;
        ViewHelper.ViewBuilder screen;
        /**
         * Number of fly animations finished in the current run; runAnimation resets it before
         * starting them.
         */
        int shownCount = 0;

        /**
         * Forwards to notifyListener, so with no listener set a step report does nothing.
         */
        static void callListener(FireLightBuilder builder, int step) {
            builder.notifyListener(step);
        }

        private void notifyListener(int step) {
            if (listener != null) listener.onProgress(step);
        }


        public interface ProgressListener {
            void onProgress(int step);
        }

        ProgressListener listener;

        public FireLightBuilder setListener(ProgressListener listener) {
            this.listener = listener;
            // The buttons are built in a delayed callback, so buttonCount and buttonSize are read
            // when it runs, not at this call.
            TaskUtil.delay(0.1).then(new TaskUtil.Delayed.Callback() {
                @Override
                public void execute() {
                    // Old particles are removed first, so calling setListener again replaces the
                    // buttons instead of adding more to the frame.
                    if (screen != null) screen.show().getFrame().removeAllViews();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtil.of(context).toPx(buttonSize), DimenUtil.of(context).toPx(buttonSize));
                    buttons = new ArrayList<>();

                    for (int i = 0; i < buttonCount; i++) {
                        final Button button = new Button(context);
                        button.setLayoutParams(params);
                        int resourceId;
                        // The first draw that succeeds picks the drawable: light30, then light20,
                        // else light10.
                        if (RandomSource.get().chance(3)) {
                            resourceId = R.drawable.game_end_fire_light30;
                        } else if (RandomSource.get().chance(2)) {
                            resourceId = R.drawable.game_end_fire_light20;
                        } else {
                            resourceId = R.drawable.game_end_fire_light10;
                        }
                        button.setBackgroundResource(resourceId);
                        button.setVisibility(View.INVISIBLE);
                        screen.getFrame().addView(button);
                        buttons.add(button);
                    }
                }
            });
            return this;
        }


        public void prepare() {
            screen.show();
        }

        /**
         * Defaults before any preset: 250 buttons of size 40, durations between 30 and 120 and a
         * vertical offset weight of 1 to 3.
         */
        double startDelay = 0;
        int buttonCount = 250;
        int buttonSize = 40;

        int minDuration = 30;
        int maxDuration = 120;

        double minOffsetX = 0;
        double maxOffsetX = 1;
        double minOffsetY = 1;
        double maxOffsetY = 3;
        double rotation = 0;

        public FireLightBuilder runAnimation() {
            screen.bringToFront();
            TaskUtil.delay(startDelay).then(new TaskUtil.Delayed.Callback() {
                @Override
                public void execute() {
                    // Target range comes from the screen size; for a width of 300 and buttonSize
                    // 30 it is 300 * 100 / 30 - 30 = 970, and a negative result ends the run with
                    // step 0.
                    int x_to = screen.getWidth() * 100 / buttonSize - buttonSize;
                    int y_to = screen.getHeight() * 100 / buttonSize - buttonSize;
                    if (x_to < 0 || y_to < 0) {
                        callListener(FireLightBuilder.this, 0);
                        return;
                    }

                    // Null when runAnimation runs before setListener's delayed callback has built
                    // the buttons.
                    if (buttons == null) {
                        callListener(FireLightBuilder.this, 0);
                        return;
                    }

                    shownCount = 0;
                    for (int i = 0; i < buttons.size(); i++) {

                        int duration_v, x, y;
                        double x_w, y_w;
                        // A failure for one button is printed and the loop goes on with the next
                        // button, which then never adds to shownCount.
                        try {
                            duration_v = RandomSource.get().nextInt(minDuration, maxDuration);
                            x_w = RandomSource.get().nextDouble(minOffsetX, maxOffsetX);
                            y_w = RandomSource.get().nextDouble(minOffsetY, maxOffsetY);
                            x = RandomSource.get().nextInt(0, x_to);
                            y = RandomSource.get().nextInt(0, y_to);
                            ViewAnimator.with(context).fly(buttons.get(i), x_w, y_w, rotation, x, y, 0, 0, duration_v, new ViewAnimator.Builder.OnFinishListener() {
                                // Reports 1 at half, 2 at three quarters and 0 when all but one have finished
                                @Override
                                public void onFinish(int step) {
                                    // With 150 buttons, size - 1 is 149: step 1 fires at the 74th
                                    // finish (149 / 2), step 2 at the 111th (447 / 4), and step 0
                                    // at the 149th.
                                    if (++shownCount == (buttons.size() - 1)) {
                                        callListener(FireLightBuilder.this, 0);
                                    } else if (shownCount == (buttons.size() - 1) / 2) {
                                        callListener(FireLightBuilder.this, 1);
                                    } else if (shownCount == (buttons.size() - 1) * 3 / 4) {
                                        callListener(FireLightBuilder.this, 2);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return this;
        }

        public FireLightBuilder animateAt(int x, int y) {

            // Moves the screen through moveTo with the given x and y, then starts the particles
            // there.
            screen.animate().moveTo(0.0, x, y).start();
            runAnimation();
            return this;
        }

        /**
         * Presets set only some fields; the rest, such as minOffsetX and the durations, keep what
         * an earlier preset or the defaults left, so applyPresetSlow's 20 to 80 durations stay
         * after a later applyDefaults.
         */
        public FireLightBuilder applyDefaults() {
            startDelay = 0;
            buttonCount = 150;
            buttonSize = 30;

            maxOffsetX = 0;
            minOffsetY = 0;
            maxOffsetY = 1.2;
            return this;
        }

        public FireLightBuilder applyPresetSparse(int count) {
            startDelay = 0;
            buttonCount = count;
            buttonSize = 30;
            maxOffsetX = 0;
            minOffsetY = 0;
            maxOffsetY = 1;
            return this;
        }

        public FireLightBuilder applyPresetSlow(int count) {
            startDelay = 0;
            buttonCount = count;
            buttonSize = 30;
            maxOffsetX = 0;
            minOffsetY = 0;
            maxOffsetY = 1;

            minDuration = 20;
            maxDuration = 80;
            return this;
        }

        /**
         * Sets maxOffsetX to 0.5 where the other presets set 0, so x_w can vary while minOffsetX
         * is still its default 0.
         */
        public FireLightBuilder applyPresetSmooth(int count) {
            startDelay = 0;
            buttonCount = count;
            buttonSize = 30;

            maxOffsetX = 0.5;
            minOffsetY = 0;
            maxOffsetY = 0.5;
            return this;
        }

        /**
         * Particle views created by setListener's delayed callback; null until it has run.
         */
        ArrayList<View> buttons;
    }
}
