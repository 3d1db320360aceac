/*
 * An immutable pair of factors. The one-argument constructor sets both ends equal, and upTo
 * returns a new Scale that keeps from.
 */
package com.kib.util;

/**
 * A scale change from one factor to another: Scale(1.0).upTo(1.5).
 */
public class Scale {
    public final double from;
    public final double to;

    public Scale(double from) {
        this(from, from);
    }

    private Scale(double from, double to) {
        this.from = from;
        this.to = to;
    }

    public Scale upTo(double to) {
        return new Scale(from, to);
    }
}
