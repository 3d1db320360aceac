/*
 * Cycles through a list of ints, going back to the first after the last.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class OptionCycle {
    public static Options create() {
        return new Options();
    }

    /** Values gone through in turn, starting over after the last. */
    public static class Options {
        final ArrayList<Integer> values = new ArrayList<>();
        /**
         * Starts at 0, so the first next gives the second value: with 10, 20, 30, next gives 20,
         * then 30, then 10.
         */
        int index;

        public Options add(int value) {
            values.add(value);
            return this;
        }

        /** Moves to that value; a value not in the list leaves the place as it is. */
        public void select(int value) {
            // When a value appears more than once, the first match is chosen.
            int i = values.indexOf(value);
            if (i >= 0) index = i;
        }

        /** Moves on to the next value and returns it. */
        public int next() {
            // Needs at least one value added first; the modulo wraps the end of the list back to
            // 0.
            index = (index + 1) % values.size();
            return values.get(index);
        }
    }
}
