/*
 * PlayData holds one record read back from the remote store: the raw string and an int amount
 * taken from it, or an item count for list summaries. Its constructor is private, and Entry's is
 * package-private, so entries are made only inside com.lansanex.air.
 */
package com.lansanex.air;

/** A per-project record read from the remote store: its raw text and its amount. */
public class PlayData {
    private PlayData() {
    }

    public static class Entry {
        final String raw;
        final int amount;

        Entry(String raw, int amount) {
            this.raw = raw;
            this.amount = amount;
        }

        public String rawValue() {
            return raw;
        }

        public int amount() {
            return amount;
        }
    }
}
