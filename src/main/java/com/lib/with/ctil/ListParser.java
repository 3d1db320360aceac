/*
 * Splits the text once, at parse time; ParsedList then serves the same tokens as text or as ints.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated text to its tokens ({@link StringBuilderUtil}), also read as ints. */
public class ListParser {

    public static ParsedList parse(String text) { return new ParsedList(StringBuilderUtil.of(text).toList()); }

    public static class ParsedList {
        final ArrayList<String> items;

        ParsedList(ArrayList<String> items) {
            this.items = items;
        }

        /**
         * Returns the held list itself, so changes to it show in later calls; toList gives a copy.
         */
        public ArrayList<String> items() { return items; }
        public ArrayList<String> toList() { return new ArrayList<>(items); }
        /**
         * Parses on every call; a token that is not an int throws NumberFormatException.
         */
        public int get(int i) { return Integer.parseInt(items.get(i)); }
    }
}
