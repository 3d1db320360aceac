package com.kib.util;

/**
 * A whole number with thousands separators; see {@link NumberText}.
 */
public class NumberFormatter {
    private final int value;

    public NumberFormatter(int value) {
        this.value = value;
    }

    public String format() {
        return new NumberText(value).format();
    }
}
