/*
 * Splits text on commas into trimmed tokens and builds comma-joined text through Joiner; the
 * several factory and getter names on each side do the same thing.
 */
package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated lists: splitting them into tokens and joining tokens back. */
public class StringBuilderUtil {
    public static final String SEPARATOR = ",";
    final String text;

    StringBuilderUtil(String text) {
        this.text = text;
    }

    public static StringBuilderUtil of(String text) { return new StringBuilderUtil(text); }
    public static StringBuilderUtil split(String text) { return new StringBuilderUtil(text); }
    public static StringBuilderUtil parse(String text) { return new StringBuilderUtil(text); }

    /** The trimmed tokens; an empty or null text gives an empty list. */
    public ArrayList<String> toList() {
        ArrayList<String> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return list;
        // String.split drops trailing empty tokens, so "a,b," gives a, b, while "a,,b" keeps an
        // empty middle token.
        for (String s : text.split(SEPARATOR)) list.add(s.trim());
        return list;
    }
    public ArrayList<String> getTokens() { return toList(); }
    public ArrayList<String> items() { return toList(); }

    public static Joiner create() { return new Joiner(); }
    public static Joiner joiner() { return new Joiner(); }
    public static Joiner newJoiner() { return new Joiner(); }

    /**
     * Collects parts in order; a part that holds a comma comes back as several tokens when the
     * result is split again.
     */
    public static class Joiner {
        final ArrayList<String> parts = new ArrayList<>();

        public Joiner add(String part) {
            parts.add(part);
            return this;
        }

        /** The parts separated by commas, with no trailing comma. */
        public String build() { return String.join(SEPARATOR, parts); }
        /**
         * Example: add("a").add("b") gives "a,b"; no parts give "".
         */
        public String join() { return build(); }
    }
}
