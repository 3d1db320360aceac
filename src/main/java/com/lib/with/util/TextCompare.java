package com.lib.with.util;

public class TextCompare {
    final String a;
    final String b;

    TextCompare(String a, String b) {
        this.a = a;
        this.b = b;
    }

    public static TextCompare of(String a, String b) {
        return new TextCompare(a, b);
    }

    public int result() {
        return StringCompare.of(a, b).result();
    }
}
