/*
 * Returns the character at a zero-based index as a one-character string; an index outside the text
 * throws, as String.charAt does.
 */
package com.lib.with.ctil;

/** One character of a text, as a string. */
public class CharUtil {
    final String text;

    CharUtil(String text) {
        this.text = text;
    }

    public static CharUtil of(String text) { return new CharUtil(text); }

    public String at(int index) { return String.valueOf(text.charAt(index)); }
}
