/*
 * Lays out child views as horizontal LinearLayout rows inside a container looked up in a root
 * view. fill and inflate both clear first, then create count views and pass each one to add. add
 * records the view in children and puts it in the row its index falls in, creating rows as needed.
 * children keeps every created view in order even when fill runs without a container, so bindEach,
 * childCount and child use the same indexes as the rows.
 */
package com.kib.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.with.vtil.DimenUtil;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

/**
 * Rows of generated or inflated child views inside a container found by id or name.
 */
public class FrameGrid {

    public interface ChildBinder {
        void bind(int index, View child);
    }

    private final Context context;
    private final ViewGroup frame;
    private final ArrayList<View> children = new ArrayList<>();

    public FrameGrid(Context context, View root, int id) {
        this.context = context;
        View f = root == null ? null : root.findViewById(id);
        this.frame = f instanceof ViewGroup ? (ViewGroup) f : null;
    }

    public FrameGrid(Context context, View root, String name) {
        // Looks up the id by resource name, of type id, in the app's own package; an unknown name
        // yields id 0.
        this(context, root, context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    /** Removes every child. */
    public FrameGrid clear() {
        if (frame != null) frame.removeAllViews();
        children.clear();
        return this;
    }

    /** Replaces the children with count plain square views of sizePx px in rows. */
    public FrameGrid fill(int rows, int count, int sizePx) {
        clear();
        for (int i = 0; i < count; i++) {
            View v = new View(context);
            // LinearLayout params because each view ends up in a horizontal LinearLayout row.
            v.setLayoutParams(new LinearLayout.LayoutParams(sizePx, sizePx));
            add(rows, count, v);
        }
        return this;
    }

    /** Replaces the children with count copies of the layout, each width x height design px, in rows. */
    public FrameGrid inflate(int rows, int count, int layout, int width, int height) {
        clear();
        DimenUtil d = DimenUtil.of(context);
        // With no container nothing is inflated and children stays empty, whereas fill still
        // records its views.
        for (int i = 0; i < count && frame != null; i++) {
            // Inflates against frame with attachToRoot false, so the layout's root params are
            // resolved and the view is attached later by add.
            View v = LayoutInflater.from(context).inflate(layout, frame, false);
            v.setLayoutParams(new LinearLayout.LayoutParams(d.scale(width), d.scale(height)));
            add(rows, count, v);
        }
        return this;
    }

    private void add(int rows, int count, View v) {
        children.add(v);
        if (frame == null) return;
        // The same ceiling split as FlyAnimator uses: 7 views in 2 rows gives 4 per row, so the
        // view at index 5 lands in row 1.
        int perRow = Math.max(1, (count + Math.max(1, rows) - 1) / Math.max(1, rows));
        // children.size() - 1 is the index of the view just added.
        int row = (children.size() - 1) / perRow;
        // Adds rows until the target row exists. This relies on frame holding only rows, which
        // holds because clear removed all of its views first.
        while (frame.getChildCount() <= row) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            frame.addView(line);
        }
        ((ViewGroup) frame.getChildAt(row)).addView(v);
    }

    public FrameGrid bindEach(ChildBinder binder) {
        for (int i = 0; i < children.size(); i++) binder.bind(i, children.get(i));
        return this;
    }

    public int childCount() {
        return children.size();
    }

    public ViewHelper.ViewBuilder child(int index) {
        return ViewHelper.wrap(context, children.get(index));
    }
}
