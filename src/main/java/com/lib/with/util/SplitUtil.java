/*
 * Splits a text at a literal separator into a new, modifiable list.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class SplitUtil {
    final String text;

    SplitUtil(String text) {
        this.text = text;
    }

    public static SplitUtil of(String text) {
        return new SplitUtil(text);
    }

    /** The parts between each occurrence of the separator (taken literally); trailing empty parts are dropped. */
    public ArrayList<String> split(String separator) {
        // Quoting makes characters such as . or | match only themselves; a leading separator
        // yields an empty first part, and an empty text yields one empty part.
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }
}
