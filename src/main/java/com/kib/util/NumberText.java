/*
 * Formats the int with the default locale's integer format, so the separators follow the device
 * locale.
 */
package com.kib.util;

import java.text.NumberFormat;

/**
 * A whole number with thousands separators ("12,000").
 */
public class NumberText {
    private final int value;

    public NumberText(int value) {
        this.value = value;
    }

    public String format() {
        return NumberFormat.getIntegerInstance().format(value);
    }
}
