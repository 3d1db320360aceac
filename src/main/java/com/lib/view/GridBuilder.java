/*
 * Builds grids of cell views inside a frame that is looked up by id under a root view, all styled
 * from one CellStyle. Every cells call makes a new Pane, whose constructor creates the whole view
 * tree at once and attaches it to the frame. Cells then exposes that pane's ViewBuilders in
 * row-major order (index = row * cols + column) for callers to fill. The builder keeps no grid
 * state of its own, so repeated calls stack further boxes into the same frame until each pane's
 * release removes its own box.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/**
 * Fills a frame of a layout with rows x columns of cell views made from a {@link CellStyle}. Each
 * cell holds an image and a text view, so a ViewBuilder on it takes both images and text.
 */
public class GridBuilder {
    private final Context context;
    private final ViewGroup root;
    private final int frameId;
    private final CellStyle style;

    private GridBuilder(Context context, ViewGroup root, int frameId, CellStyle style) {
        this.context = context;
        this.root = root;
        this.frameId = frameId;
        this.style = style;
    }

    public static GridBuilder create(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new GridBuilder(context, root, frameId, style);
    }

    /**
     * Receives a cell's row-major index together with its ViewBuilder.
     */
    public interface CellAction {
        void run(int index, ViewBuilder view);
    }

    public Cells cells(int rows, int cols) {
        return new Cells(new Pane(context, root, frameId, style, rows, cols));
    }

    /**
     * Identical to cells(rows, cols).
     */
    public Cells grid(int rows, int cols) {
        return cells(rows, cols);
    }

    /** Cells that report their index and view when clicked. */
    public Cells clickGrid(int rows, int cols, CellAction action) {
        // Click handlers are attached after the pane exists, so they cover every cell built for
        // this grid.
        Cells cells = cells(rows, cols);
        cells.pane.onClick(action);
        return cells;
    }

    public static class Cells {
        /**
         * Package-private so the other classes here can reach the box, the cell views and release.
         */
        final Pane pane;
        public final ArrayList<ViewBuilder> views;

        /**
         * views is the pane's own list, not a copy, so both share the same ViewBuilders.
         */
        Cells(Pane pane) {
            this.pane = pane;
            this.views = pane.views;
        }

        public Cells forEach(CellAction action) {
            pane.forEach(action);
            return this;
        }
    }

    /** The views of one grid, added to the frame as one box. */
    static final class Pane {
        final Context context;
        final CellStyle style;
        final int rows, cols;
        final LinearLayout box;
        /**
         * Inner cell FrameLayouts, index-aligned with views; TouchPad hit-tests against these.
         */
        final ArrayList<FrameLayout> cells = new ArrayList<>();
        /**
         * Holds one entry per cell, null when the style has no badge, so indexes stay aligned with
         * cells.
         */
        final ArrayList<TextView> badges = new ArrayList<>();
        final ArrayList<ViewBuilder> views = new ArrayList<>();

        Pane(Context context, ViewGroup root, int frameId, CellStyle s, int rows, int cols) {
            this.context = context;
            this.style = s;
            this.rows = rows;
            this.cols = cols;
            box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            // The outer box's gravity places the rows inside the frame: at the start or centre
            // horizontally, and at the top or centre vertically.
            box.setGravity((s.centerH ? Gravity.CENTER_HORIZONTAL : Gravity.START)
                    | (s.centerV ? Gravity.CENTER_VERTICAL : Gravity.TOP));
            // The offset becomes left and top padding, which shifts the whole grid away from the
            // frame's top-left corner.
            box.setPadding(s.px(s.offsetX), s.px(s.offsetY), 0, 0);
            box.setClipChildren(false);
            // A positive width or height fixes each slot's size; zero or less lets the slot wrap
            // its content.
            int w = s.width > 0 ? s.px(s.width) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = s.height > 0 ? s.px(s.height) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int m = s.px(s.margin);
            // pitch is the step from one cell's start to the next, and the extra gap is what
            // remains after the cell and both margins. If px(60), px(40) and px(5) give 60, 40 and
            // 5, the gap is 60 - 40 - 10 = 10. With pitch 0 there is no extra gap.
            int gapX = s.pitch > 0 ? s.px(s.pitch) - s.px(s.width) - 2 * m : 0;
            int gapY = s.pitch > 0 ? s.px(s.pitch) - s.px(s.height) - 2 * m : 0;
            for (int r = 0; r < rows; r++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setClipChildren(false);
                // With fill, rows share the box height equally through zero height and weight 1;
                // otherwise they wrap their cells.
                box.addView(row, s.fill
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int c = 0; c < cols; c++) {
                    FrameLayout slot = new FrameLayout(context);
                    // With fill, slots share the row width equally; otherwise they take the fixed
                    // w by h size.
                    LinearLayout.LayoutParams sp = s.fill
                            ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                            : new LinearLayout.LayoutParams(w, h);
                    // The pitch gap is added only to the right of every column but the last and
                    // below every row but the last, so the grid ends flush at the margin.
                    sp.setMargins(m, m, m + (c < cols - 1 ? gapX : 0), m + (r < rows - 1 ? gapY : 0));
                    row.addView(slot, sp);
                    FrameLayout cell = cell(s);
                    // With a positive childWidth the cell is a centred fixed-size view inside its
                    // slot, and childHeight then applies too; otherwise the cell fills the slot.
                    slot.addView(cell, s.childWidth > 0
                            ? new FrameLayout.LayoutParams(s.px(s.childWidth), s.px(s.childHeight), Gravity.CENTER)
                            : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    cells.add(cell);
                    views.add(new ViewBuilder(context, cell));
                }
            }
            // A null root, or an id that is missing or not a ViewGroup, leaves the box unattached;
            // the views still exist and can be filled, but nothing shows.
            View frame = root == null ? null : root.findViewById(frameId);
            if (frame instanceof ViewGroup)
                ((ViewGroup) frame).addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Builds one cell as a stack with the image at the bottom, a full-size text view over it
         * and an optional badge on top, since later FrameLayout children draw above earlier ones.
         */
        private FrameLayout cell(CellStyle s) {
            FrameLayout cell = new FrameLayout(context);
            ImageView image = new ImageView(context);
            // FIT_CENTER scales the image up or down to fill the view; CENTER_INSIDE only ever
            // scales it down.
            image.setScaleType(s.fit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
            // A positive iconSize gives a square image centred in the cell; otherwise the image
            // fills the cell.
            int icon = s.iconSize > 0 ? s.px(s.iconSize) : ViewGroup.LayoutParams.MATCH_PARENT;
            cell.addView(image, new FrameLayout.LayoutParams(icon, icon, Gravity.CENTER));
            TextView text = new TextView(context);
            // With label the text sits at the bottom centre like a caption; otherwise it is
            // centred over the image.
            text.setGravity(s.label ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
            if (s.compact) {
                // Compact drops both the view padding and the font padding, so the text can use
                // the whole cell.
                text.setPadding(0, 0, 0, 0);
                text.setIncludeFontPadding(false);
            }
            cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView badge = null;
            if (s.badge) {
                badge = new TextView(context);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                badge.setTextColor(0xFFFFFFFF);
                badge.setBackgroundColor(0xAA000000);
                cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            // Added even when null, which keeps badges aligned one-to-one with cells.
            badges.add(badge);
            if (s.circle) {
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                // With circle the cell gets an oval background whose stroke width comes from the
                // style; filled chooses between the two fill colours.
                ring.setStroke(s.px(s.stroke), 0xFFFFFFFF);
                ring.setColor(s.filled ? 0x80FFFFFF : 0x00000000);
                cell.setBackground(ring);
            }
            if (s.rounded) {
                // The radius is converted once here and captured by the provider, which rebuilds
                // the rounded rectangle from the view's current size each time the outline is
                // asked for.
                final float radius = s.px(24);
                cell.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                // Clipping to the outline is what cuts the children to the rounded shape; the
                // provider alone only describes that shape.
                cell.setClipToOutline(true);
            }
            if (s.clickable) cell.setClickable(true);
            return cell;
        }

        /**
         * Calls the action synchronously, once per cell, in row-major order.
         */
        void forEach(CellAction action) {
            for (int i = 0; i < views.size(); i++) action.run(i, views.get(i));
        }

        /**
         * Registers one click handler per cell through its ViewBuilder; the index is copied into a
         * final local so each lambda keeps its own cell number.
         */
        void onClick(CellAction action) {
            for (int i = 0; i < views.size(); i++) {
                final int index = i;
                views.get(i).onClick(() -> action.run(index, views.get(index)));
            }
        }

        /** Takes the grid's views out of the frame. */
        void release() {
            // Detaches the box from whatever parent holds it; a box that was never attached or was
            // already released is left alone, so a second call does nothing.
            if (box.getParent() instanceof ViewGroup) ((ViewGroup) box.getParent()).removeView(box);
        }
    }
}
