package com.kib.util;

/**
 * An amount with thousands separators; see {@link NumberText}.
 */
public class AmountText {
    private final int value;

    public AmountText(int value) {
        this.value = value;
    }

    public String format() {
        return new NumberText(value).format();
    }
}
