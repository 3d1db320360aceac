package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated text to its tokens ({@link StringBuilderUtil}). */
public class TextSplitter {
    final String text;

    TextSplitter(String text) {
        this.text = text;
    }

    public static TextSplitter of(String text) { return new TextSplitter(text); }

    public ArrayList<String> toList() { return StringBuilderUtil.of(text).toList(); }
}
