/*
 * Keeps a value snapped to the nearest of a list of allowed steps, which are added through a
 * chained builder.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class SliderUtil {
    public static Slider create() {
        return new Slider();
    }

    /** A value that stays on one of its steps. */
    public static class Slider {
        final ArrayList<Integer> steps = new ArrayList<>();
        int value;

        public Slider addStep(int step) {
            steps.add(step);
            return this;
        }

        /** Sets the step nearest to value. */
        public void setValue(int value) {
            int best = steps.isEmpty() ? value : steps.get(0);
            for (int step : steps) {
                // The strict < keeps the earlier step on a tie, so steps 0 and 50 with 25 give 0;
                // with no steps the value is kept as passed.
                if (Math.abs(step - value) < Math.abs(best - value)) best = step;
            }
            this.value = best;
        }

        public int getValue() {
            return value;
        }
    }
}
