/*
 * Holds integer points and rectangles for hit tests.
 */
package com.lib.with.vtil;

/**
 * Screen points and bounds used for hit tests between views.
 */
public class Geometry {

    private Geometry() {
    }

    public static class Point {
        public int x, y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Bounds {
        public int left, top, right, bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public boolean contains(Point p) {
            // Left and top are inclusive, right and bottom exclusive, and a null point is outside:
            // Bounds(0, 0, 100, 50) contains (99, 49) but not (100, 10).
            return p != null && p.x >= left && p.x < right && p.y >= top && p.y < bottom;
        }
    }
}
