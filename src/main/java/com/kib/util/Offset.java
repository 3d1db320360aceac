/*
 * Draws from one Random shared by all instances. A range of 0 or below gives 0 instead of
 * throwing.
 */
package com.kib.util;

import java.util.Random;

/**
 * A random offset below a range: Offset(n).value() is one of 0..n-1.
 */
public class Offset {
    private static final Random RANDOM = new Random();
    private final int range;

    public Offset(int range) {
        this.range = range;
    }

    public int value() {
        return range > 0 ? RANDOM.nextInt(range) : 0;
    }
}
