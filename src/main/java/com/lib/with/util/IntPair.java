/*
 * Holds two ints and turns them into a Range with the smaller value first.
 */
package com.lib.with.util;

public class IntPair {
    final int first;
    final int second;

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public static IntPair of(int first, int second) {
        return new IntPair(first, second);
    }

    /** The pair as a range, smaller value first. */
    public Range sorted() {
        // The pair's order does not matter: (5, 2) and (2, 5) both give start 2 and end 5, and
        // equal values give start and end alike.
        return new Range(Math.min(first, second), Math.max(first, second));
    }

    public static class Range {
        final int start;
        final int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
