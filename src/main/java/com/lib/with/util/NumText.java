package com.lib.with.util;

public class NumText {
    final double value;

    NumText(double value) {
        this.value = value;
    }

    public static NumText of(double value) {
        return new NumText(value);
    }

    public String format(int decimals) {
        return NumberUtil.of(value).format(decimals);
    }
}
