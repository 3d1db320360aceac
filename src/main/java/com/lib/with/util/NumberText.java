package com.lib.with.util;

public class NumberText {
    final double value;

    NumberText(double value) {
        this.value = value;
    }

    public static NumberText of(double value) {
        return new NumberText(value);
    }

    public String toFixed(int decimals) {
        return NumberUtil.of(value).format(decimals);
    }
}
