/*
 * Splits a text into its trimmed, non-blank lines.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class TextParser {
    static final TextParser instance = new TextParser();

    public static TextParser get() {
        return instance;
    }

    public Parsed parse(String text) {
        return new Parsed(text);
    }

    /** A text cut into its lines. */
    public static class Parsed {
        final String text;

        Parsed(String text) {
            this.text = text;
        }

        /** The non-blank lines, trimmed; none for a null text. */
        public ArrayList<String> toList() {
            ArrayList<String> lines = new ArrayList<>();
            if (text == null) return lines;
            // \r?\n splits at both LF and CRLF line ends, while a lone \r stays inside a line;
            // "a\r\n\n  b " gives a and b.
            for (String line : text.split("\r?\n")) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
            return lines;
        }
    }
}
