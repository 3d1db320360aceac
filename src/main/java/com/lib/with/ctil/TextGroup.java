/*
 * Reads the named string through TextResource and splits it on "\n"; a missing resource gives ""
 * and so an empty list, and split drops trailing empty lines.
 */
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Arrays;

/** The lines of the app's string resource named by a key ({@link TextResource}). */
public class TextGroup {
    final String key;

    TextGroup(String key) {
        this.key = key;
    }

    public static TextGroup of(String key) { return new TextGroup(key); }

    public ArrayList<String> getLines() {
        String text = TextResource.of(key).getText();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }
}
