/*
 * A custom View that strokes a list of straight segments, each with its own colour and thickness.
 * The list is stored as given, and redraw invalidates the view so that edits made through the
 * segments' setters appear on the next draw; show only makes the view visible.
 */
package com.lib.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** Draws a list of straight segments (colour, thickness). */
public class ViewLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Segment> segments = new ArrayList<>();

    public ViewLine(Context context) {
        super(context);
    }

    public ViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewLine setSegments(ArrayList<Segment> segments) {
        // A null list is replaced by an empty one, so onDraw never iterates over null.
        this.segments = segments != null ? segments : new ArrayList<Segment>();
        return this;
    }

    public ViewLine redraw() {
        invalidate();
        return this;
    }

    public ViewLine show() {
        setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (Segment s : segments) {
            paint.setColor(s.color);
            // The segment's height serves as the stroke thickness; it is not a vertical extent.
            paint.setStrokeWidth(s.height);
            canvas.drawLine(s.startX, s.startY, s.endX, s.endY, paint);
        }
    }

    public static class Segment {
        final int color;
        final int height;
        /**
         * Coordinates default to 0 and are in the view's own pixels.
         */
        int startX, startY, endX, endY;

        public Segment(int color, int height) {
            this.color = color;
            this.height = height;
        }

        public void setStartX(int v) { startX = v; }

        public void setStartY(int v) { startY = v; }

        public void setEndX(int v) { endX = v; }

        public void setEndY(int v) { endY = v; }
    }
}
