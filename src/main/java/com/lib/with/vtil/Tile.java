/*
 * Mutable record of one tile. Every field is public and unchecked, and the no-argument form leaves
 * all four at zero.
 */
package com.lib.with.vtil;

/**
 * A value tile of the sorting puzzle: its value and its cell index on a board of limit rows by cols.
 */
public class Tile {
    public int value;
    public int index;
    public int limit;
    public int cols;

    public Tile() {
    }

    public Tile(int limit, int cols) {
        this.limit = limit;
        this.cols = cols;
    }
}
