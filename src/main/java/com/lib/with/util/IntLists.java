/*
 * Collects ints through a builder whose add calls chain.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class IntLists {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        final ArrayList<Integer> values = new ArrayList<>();

        public Builder add(int value) {
            values.add(value);
            return this;
        }

        public ArrayList<Integer> build() {
            // Returns a copy, so adding more values after build leaves the lists already built
            // unchanged.
            return new ArrayList<>(values);
        }
    }
}
