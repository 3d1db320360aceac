/*
 * Gives the alphabet position of a text's first letter.
 */
package com.lib.with.util;

public class LetterIndex {
    final String text;

    LetterIndex(String text) {
        this.text = text;
    }

    public static LetterIndex of(String text) {
        return new LetterIndex(text);
    }

    /** The alphabet position of the first letter, counted from 0: "a"/"A" gives 0, "c" gives 2. */
    public int value() {
        // Needs a non-empty text. A first character that is not a letter gives a number outside 0
        // to 25; "1" gives -48.
        return Character.toLowerCase(text.charAt(0)) - 'a';
    }
}
