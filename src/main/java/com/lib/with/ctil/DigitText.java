/*
 * Counts from 1, so for "307" digitAt(2) gives "0", while digitAt(0) and digitAt(4) give ""
 * instead of throwing.
 */
package com.lib.with.ctil;

/** One digit of a number's text, as a string, counted from 1 (the first digit); "" past either end. */
public class DigitText {
    final String text;

    DigitText(String text) {
        this.text = text;
    }

    public static DigitText of(String text) { return new DigitText(text); }

    public String digitAt(int index) {
        return index >= 1 && index <= text.length() ? String.valueOf(text.charAt(index - 1)) : "";
    }
}
