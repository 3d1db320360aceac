/*
 * Builds a list of ints by applying a Mapper to each index from 0 to count - 1, through one shared
 * instance made on first use.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class IntSequence {
    private static IntSequence instance;

    public interface Mapper {
        int map(int k);
    }

    public static IntSequence getInstance() {
        if (instance == null) instance = new IntSequence();
        return instance;
    }

    /** The values mapper(0) .. mapper(count - 1). */
    public Result generate(int count, Mapper mapper) {
        Result result = new Result();
        // A count of 0 or less gives an empty list; count 3 with k -> k * 2 gives 0, 2, 4.
        for (int k = 0; k < count; k++) {
            result.values.add(mapper.map(k));
        }
        return result;
    }

    public static class Result {
        /**
         * Each generate call fills a fresh Result, so lists are never shared between calls.
         */
        public final ArrayList<Integer> values = new ArrayList<>();
    }
}
