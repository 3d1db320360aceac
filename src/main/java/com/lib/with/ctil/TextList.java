package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated text to its tokens ({@link StringBuilderUtil}). */
public class TextList {
    final String text;

    TextList(String text) {
        this.text = text;
    }

    public static TextList of(String text) { return new TextList(text); }

    public ArrayList<String> toList() { return StringBuilderUtil.of(text).toList(); }
}
