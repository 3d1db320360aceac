/*
 * Drives a list view through an Adapters.Adapter whose rows come from params.newRow rather than
 * from a layout id, so 0 is passed as the layout. bind copies the items, hands them to the adapter
 * and wraps each bound row view in a builder for the RowBinder.
 */
package com.kib.vtil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lib.with.vtil.Adapters;
import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog's list: one generated row per item, each handed to the binder as a view builder.
 */
public class KListView {

    public interface RowBinder {
        void bind(ViewHelper.ViewBuilder view, int index);
    }

    private final Context context;
    private final Adapters.Adapter adapter;

    KListView(Context context, View list, DialogParamsBuilder params) {
        this.context = context;
        this.adapter = new Adapters.Adapter(context, list, 0) {
            @Override
            protected View newItemView(ViewGroup parent) {
                View row = params.newRow();
                if (parent instanceof AbsListView) {
                    // Copies the row's own width and height into AbsListView.LayoutParams, the
                    // params type that a list view's children need.
                    row.setLayoutParams(new AbsListView.LayoutParams(row.getLayoutParams()));
                }
                return row;
            }
        };
        // The divider height is 16 design units, converted to px by params.
        if (list instanceof ListView) ((ListView) list).setDividerHeight(params.px(16));
    }

    public KListView bind(List<?> items, RowBinder binder) {
        // The items are copied, so later changes to the caller's list reach the adapter only on
        // another bind.
        adapter.setItems(new ArrayList<>(items));
        adapter.onBind((view, list, position) -> binder.bind(ViewHelper.wrap(context, view), position));
        return this;
    }
}
