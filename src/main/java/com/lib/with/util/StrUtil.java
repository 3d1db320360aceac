/*
 * Removes characters from the end of a text.
 */
package com.lib.with.util;

public class StrUtil {
    final String text;

    StrUtil(String text) {
        this.text = text;
    }

    public static StrUtil of(String text) {
        return new StrUtil(text);
    }

    /** The text without its last n characters, e.g. "ten001" and 1 give "ten00". */
    public String cut(int n) {
        // Math.max turns an n longer than the text into an empty result; a negative n throws.
        return text.substring(0, Math.max(0, text.length() - n));
    }
}
