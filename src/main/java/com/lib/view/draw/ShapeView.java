/*
 * A custom View that paints two caller-supplied lists on each draw: all boxes filled first, then
 * all lines stroked over them. setShapes only swaps the lists in, and nothing repaints until
 * refresh or clear invalidates the view. Because the lists are kept rather than copied, later
 * edits to them or to their items appear on the next draw.
 */
package com.lib.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** Draws filled boxes, then lines over them. */
public class ShapeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Line> lines = new ArrayList<>();
    private ArrayList<Box> boxes = new ArrayList<>();

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeView setShapes(ArrayList<Line> lines, ArrayList<Box> boxes) {
        // Null lists become empty ones, so onDraw never iterates over null.
        this.lines = lines != null ? lines : new ArrayList<Line>();
        this.boxes = boxes != null ? boxes : new ArrayList<Box>();
        return this;
    }

    public ShapeView refresh() {
        invalidate();
        return this;
    }

    public ShapeView clear() {
        lines = new ArrayList<>();
        boxes = new ArrayList<>();
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is set once for each group, so every box is filled and every line stroked,
        // while colour and width change per shape.
        paint.setStyle(Paint.Style.FILL);
        for (Box b : boxes) {
            paint.setColor(b.color);
            canvas.drawRect(b.left, b.top, b.right, b.bottom, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Line l : lines) {
            paint.setColor(l.color);
            paint.setStrokeWidth(l.width);
            canvas.drawLine(l.startX, l.startY, l.endX, l.endY, paint);
        }
    }

    public static class Line {
        final int color;
        final int width;
        /**
         * End points start at 0 and are set one coordinate at a time, in the view's own pixels.
         */
        int startX, startY, endX, endY;

        public Line(int color, int width) {
            this.color = color;
            this.width = width;
        }

        public void setStartX(int v) { startX = v; }

        public void setStartY(int v) { startY = v; }

        public void setEndX(int v) { endX = v; }

        public void setEndY(int v) { endY = v; }
    }

    public static class Box {
        final int color;
        /**
         * All edges start at 0, so a box that is never set covers no area.
         */
        int left, top, right, bottom;

        public Box(int color) {
            this.color = color;
        }

        public void setLeft(int v) { left = v; }

        public void setTop(int v) { top = v; }

        public void setRight(int v) { right = v; }

        public void setBottom(int v) { bottom = v; }
    }
}
