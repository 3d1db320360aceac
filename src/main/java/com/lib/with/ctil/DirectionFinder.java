/*
 * Only the stride decides the result: a step of one counts as left or right only inside one line,
 * a step of stride as up or down.
 */
package com.lib.with.ctil;

/**
 * Direction from one cell to a neighbouring one on a grid of {@code lines} lines of
 * {@code stride} cells, as a clock position: 0 up, 3 right, 6 down, 9 left; -1 when the cells
 * don't touch.
 */
public class DirectionFinder {
    final int stride;

    DirectionFinder(int stride) {
        this.stride = stride;
    }

    public static DirectionFinder of(int lines, int stride) { return new DirectionFinder(stride); }

    public int between(int now, int next) {
        // Comparing line numbers stops wrapping: with stride 4, going from 3 to 4 crosses into the
        // next line and gives -1, not 3. Up and down steps are not bounds-checked.
        boolean sameLine = now / stride == next / stride;
        if (next == now + 1 && sameLine) return 3;
        if (next == now - 1 && sameLine) return 9;
        if (next == now + stride) return 6;
        if (next == now - stride) return 0;
        return -1;
    }
}
