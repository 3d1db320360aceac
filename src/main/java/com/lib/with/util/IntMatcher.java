/*
 * Runs the same test as IntCheck by handing it the value and the candidates; no candidates gives
 * false.
 */
package com.lib.with.util;

public class IntMatcher {
    final int value;

    IntMatcher(int value) {
        this.value = value;
    }

    public static IntMatcher of(int value) {
        return new IntMatcher(value);
    }

    public boolean isAnyOf(int... candidates) {
        return IntCheck.of(value).isAnyOf(candidates);
    }
}
