/*
 * Renders a square board bitmap that is size px on each side. The named drawable is stretched over
 * the whole board. Each listed cell index is then covered with a solid fill and, when lineWidth is
 * above 0, framed by an outline set in by margin. The result goes to the Config's target view, as
 * the image of an ImageView or as the background of any other view. Config is filled through its
 * chained setters before draw, and every draw builds new bitmaps.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Paints a board: the listed cells are covered, each framed by a line; the other cells show their
 * part of the board image.
 */
public class BoardPainter {

    private final Context context;
    private final Config config;
    /**
     * The list is held as passed and must not be null when draw runs.
     */
    private ArrayList<Integer> cells = new ArrayList<>();

    private BoardPainter(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    public static BoardPainter with(Context context, Config config) {
        return new BoardPainter(context, config);
    }

    public BoardPainter cells(ArrayList<Integer> cells) {
        this.cells = cells;
        return this;
    }

    public BoardPainter draw() {
        Config c = config;
        // Without a positive size, cell size and column count, nothing is drawn and the target is
        // left as it was; a positive column count also guards the division and remainder below.
        if (c.size <= 0 || c.cellSize <= 0 || c.columns <= 0) return this;
        Bitmap board = Bitmap.createBitmap(c.size, c.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(board);
        int res = ViewHelper.drawableOf(context, c.image);
        Bitmap image = null;
        // When no drawable is found, the uncovered cells stay transparent.
        if (res != 0) {
            Drawable d = context.getResources().getDrawable(res, context.getTheme());
            image = Bitmap.createBitmap(c.size, c.size, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, c.size, c.size);
            d.draw(new Canvas(image));
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(c.lineWidth);
        line.setColor(0xFFFFFFFF);
        Paint cover = new Paint();
        cover.setColor(0xFF9E9E9E);
        if (image != null) canvas.drawBitmap(image, 0, 0, null);
        for (Integer i : cells) {
            // Cells are numbered row by row: with 4 columns, cell 9 is row 2, column 1, and covers
            // x from cellSize to 2 × cellSize.
            int row = i / c.columns, col = i % c.columns;
            // Cells past the last row are skipped, and with rows left at 0 every cell is skipped.
            if (row >= c.rows) continue;
            canvas.drawRect(col * c.cellSize, row * c.cellSize, (col + 1) * c.cellSize, (row + 1) * c.cellSize, cover);
            // The frame is set in by margin on each side, and the stroke is centred on that edge.
            Rect r = new Rect(col * c.cellSize + c.margin, row * c.cellSize + c.margin,
                    (col + 1) * c.cellSize - c.margin, (row + 1) * c.cellSize - c.margin);
            if (c.lineWidth > 0) canvas.drawRect(r, line);
        }
        View v = c.target == null ? null : c.target.getView();
        if (v instanceof ImageView) ((ImageView) v).setImageBitmap(board);
        else if (v != null) v.setBackground(new BitmapDrawable(context.getResources(), board));
        return this;
    }

    public static class Config {
        int size, cellSize, margin, lineWidth, rows, columns;
        String image;
        ViewHelper.ViewBuilder target;

        public Config size(int px) { size = px; return this; }
        public Config cellSize(int px) { cellSize = px; return this; }
        public Config margin(int px) { margin = px; return this; }
        public Config lineWidth(int px) { lineWidth = px; return this; }
        public Config target(ViewHelper.ViewBuilder view) { target = view; return this; }
        public Config image(String drawableName) { image = drawableName; return this; }
        public Config rows(int n) { rows = n; return this; }
        public Config columns(int n) { columns = n; return this; }
    }
}
