/*
 * Tests whether one held int equals any of the given candidates.
 */
package com.lib.with.util;

public class IntCheck {
    final int value;

    IntCheck(int value) {
        this.value = value;
    }

    public static IntCheck of(int value) {
        return new IntCheck(value);
    }

    public boolean isAnyOf(int... candidates) {
        // Stops at the first match; no candidates gives false.
        for (int c : candidates) {
            if (c == value) return true;
        }
        return false;
    }
}
