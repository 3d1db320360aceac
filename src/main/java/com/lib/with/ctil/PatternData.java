/*
 * Holds entries that PatternParser adds straight into the list; getEntries hands out that same
 * list, not a copy.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** A parsed pattern ({@link PatternParser}): named counts in their written order. */
public class PatternData {
    final ArrayList<Entry> entries = new ArrayList<>();

    public ArrayList<Entry> getEntries() { return entries; }

    /**
     * Reading the entries as a score distribution (name = score, count = how many got it): 1 +
     * the number of results above score. Entries whose name is not a number are left out.
     */
    public int rankOf(int score) {
        // Example: entries 120:4 and 90:7 with score 100 give 1 + 4 = 5; score 90 also gives 5,
        // since a tie is not higher. Names are compared as doubles against the int score.
        int rank = 1;
        for (Entry e : entries) {
            try {
                if (Double.parseDouble(e.name) > score) rank += e.count;
            } catch (NumberFormatException ignored) {
            }
        }
        return rank;
    }

    public static class Entry {
        final String name;
        final int count;

        Entry(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public String getName() { return name; }
        public int getCount() { return count; }
    }
}
