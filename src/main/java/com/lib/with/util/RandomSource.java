/*
 * Wraps one Random in a static Generator that draws ints, doubles, single picks and sets of
 * distinct values. RandomSource's own methods hand their calls to that same Generator, so every
 * draw in the app moves along one sequence.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** The app's one shared Random. */
public class RandomSource {
    static final Generator generator = new Generator(new Random());
    static final RandomSource instance = new RandomSource();

    public static Generator get() {
        return generator;
    }

    public static RandomSource getInstance() {
        return instance;
    }

    public int nextInt(int bound) {
        return generator.nextInt(bound);
    }

    public int nextInt(int from, int to) {
        return generator.nextInt(from, to);
    }

    /** One of from, from + step, ... up to to. */
    public int nextInt(int from, int to, int step) {
        // Draws a step count from 0 to (to - from) / step, both included. From 10 to 30 in steps
        // of 5 gives one of 10, 15, 20, 25, 30, and a to of 28 stops at 25.
        return from + step * generator.nextInt(0, (to - from) / step);
    }

    public ArrayList<Integer> pickUnique(int from, int to, int count) {
        return generator.distinctInts(from, to, count);
    }

    public static class Generator {
        final Random random;

        Generator(Random random) {
            this.random = random;
        }

        /** 0 to bound - 1. */
        public int nextInt(int bound) {
            // bound must be above 0, as Random requires.
            return random.nextInt(bound);
        }

        /** from to to, both included. */
        public int nextInt(int from, int to) {
            // There are to - from + 1 choices, so 3 to 5 gives 3, 4 or 5; a to below from throws.
            return from + random.nextInt(to - from + 1);
        }

        public int nextInRange(int from, int to) {
            return nextInt(from, to);
        }

        /** -bound to bound. */
        public int nextSigned(int bound) {
            // nextSigned(3) gives one of the seven values from -3 to 3.
            return nextInt(-bound, bound);
        }

        /** True once in n draws on average. */
        public boolean chance(int n) {
            // chance(4) is true when a draw from 0 to 3 comes out 0, so one time in four.
            return random.nextInt(n) == 0;
        }

        public double nextDouble(double from, double to) {
            // from can be returned but to cannot, because nextDouble stays below 1.
            return from + random.nextDouble() * (to - from);
        }

        public double between(double from, double to) {
            return nextDouble(from, to);
        }

        /** A random element of the list. */
        public int pick(List<Integer> list) {
            // An empty list throws, since there is no index to draw.
            return list.get(random.nextInt(list.size()));
        }

        /** count different values from from to to (both included), in random order. */
        public ArrayList<Integer> distinctInts(int from, int to, int count) {
            ArrayList<Integer> all = new ArrayList<>();
            // Lists the whole range first, so the work grows with to - from.
            for (int i = from; i <= to; i++) all.add(i);
            Collections.shuffle(all, random);
            // A count above the range size gives the whole range shuffled; from 1 to 5 with count
            // 3 gives three distinct values.
            return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
        }
    }
}
