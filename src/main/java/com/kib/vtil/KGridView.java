/*
 * Connects a grid view to an Adapters.Adapter that uses itemLayout for each entry. setItems gives
 * the adapter the entries and the column count, plus a bind callback that passes each cell's view
 * and position to the caller's CellBinder. The list argument of the adapter's callback is ignored.
 */
package com.kib.vtil;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.Adapters;

import java.util.ArrayList;

/**
 * A dialog's grid: one item layout per entry, bound by index.
 */
public class KGridView {

    public interface CellBinder {
        void bind(View root, int index);
    }

    private final Adapters.Adapter adapter;

    KGridView(Context context, View grid, int itemLayout) {
        this.adapter = new Adapters.Adapter(context, grid, itemLayout);
    }

    public KGridView setItems(ArrayList<?> items, int columns, CellBinder binder) {
        adapter.setItems(items, columns);
        adapter.onBind((view, list, position) -> binder.bind(view, position));
        return this;
    }

    /** Marks the item as selected and scrolls to it; a negative index only clears the mark. */
    public KGridView selectIndex(int index) {
        adapter.select(index);
        return this;
    }
}
