/*
 * Converts the items to doubles once, at construction; rankAt then counts the stored values above
 * the result.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** Rank of a result among stored results (numbers, or texts of numbers): 1 + how many are higher. */
public class RankTable {
    final ArrayList<Double> values = new ArrayList<>();

    RankTable(Iterable<?> items) {
        if (items == null) return;
        for (Object o : items) {
            // Numbers are read directly and other objects through their trimmed text, which throws
            // NumberFormatException if not a number; null items are skipped.
            if (o instanceof Number) values.add(((Number) o).doubleValue());
            else if (o != null) values.add(Double.parseDouble(o.toString().trim()));
        }
    }

    public static RankTable of(Iterable<?> items) { return new RankTable(items); }

    public int rankAt(int result) {
        int rank = 1;
        // Example: values 80, 95, 95 with result 90 give rank 3; no values give rank 1.
        for (double v : values) if (v > result) rank++;
        return rank;
    }
}
