package com.lib.with.ctil;

import java.util.ArrayList;

/** Comma-separated text to its tokens ({@link StringBuilderUtil}). */
public class Tokens {
    final String text;

    Tokens(String text) {
        this.text = text;
    }

    public static Tokens parse(String text) { return new Tokens(text); }

    public ArrayList<String> getItems() { return StringBuilderUtil.of(text).toList(); }
}
