package com.lib.with.util;

public class Comparisons {
    final int result;

    Comparisons(int result) {
        this.result = result;
    }

    public static Comparisons compare(int a, int b) {
        return new Comparisons(Integer.compare(a, b));
    }

    public int toInt() {
        return result;
    }
}
