package com.lib.with.util;

public class IntUtil {
    final int value;

    IntUtil(int value) {
        this.value = value;
    }

    public static IntUtil of(int value) {
        return new IntUtil(value);
    }

    public boolean isAnyOf(int... candidates) {
        return IntCheck.of(value).isAnyOf(candidates);
    }
}
