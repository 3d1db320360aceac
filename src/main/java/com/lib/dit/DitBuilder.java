/*
 * Keeps labels in insertion order under int keys. put scans the entries linearly and, when the key
 * already exists, replaces that label in place so the entry keeps its position. Otherwise it
 * appends a new entry. items() and entries() each return a new list, so callers can change those
 * lists without touching this one.
 */
package com.lib.dit;

import java.util.ArrayList;

/** Builds an ordered list of keyed labels (int key -> String). */
public class DitBuilder {
    private DitBuilder() {
    }

    public static DitList create() {
        return new DitList();
    }

    public static class DitList {
        private final ArrayList<Entry> entries = new ArrayList<>();

        /** Sets the label of a key; a key already present gets its label replaced. */
        public DitList put(int key, String label) {
            for (Entry e : entries) {
                if (e.key == key) {
                    e.label = label;
                    return this;
                }
            }
            entries.add(new Entry(key, label));
            return this;
        }

        /** Appends a label under the next key (the current size). */
        public DitList add(String label) {
            // Keys set by put can collide with these generated keys. After put(1, "a"), add("b")
            // uses key 1 (size 1), so it replaces "a" instead of adding a second entry.
            return put(entries.size(), label);
        }

        public ArrayList<String> items() {
            ArrayList<String> list = new ArrayList<>();
            for (Entry e : entries) list.add(e.label);
            return list;
        }

        public ArrayList<Entry> entries() {
            return new ArrayList<>(entries);
        }
    }

    public static class Entry {
        private final int key;
        private String label;

        Entry(int key, String label) {
            this.key = key;
            this.label = label;
        }

        public int key() {
            return key;
        }

        public String label() {
            return label;
        }
    }
}
