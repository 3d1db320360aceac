package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated text to its tokens ({@link StringBuilderUtil}). */
public class TokenReader {
    final String text;

    TokenReader(String text) {
        this.text = text;
    }

    public static TokenReader of(String text) { return new TokenReader(text); }

    public ArrayList<String> toList() { return StringBuilderUtil.of(text).toList(); }
}
