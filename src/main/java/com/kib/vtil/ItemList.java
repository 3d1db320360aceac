/*
 * Looks up views named by a prefix plus an index in a root view and wraps each one as a view
 * builder. Each view gets a click listener that reports its own index. bindButtons runs bindNames
 * and then makes every bound view pressable, and item(i) returns the builder bound for index i.
 */
package com.kib.vtil;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewHelper;

import java.util.ArrayList;

/**
 * The numbered views prefix0..prefix(count-1) of a layout, with one click callback for all.
 */
public class ItemList {

    public interface OnItem {
        void onItem(int index, ViewHelper.ViewBuilder view);
    }

    private final Context context;
    private final View root;
    private final ArrayList<ViewHelper.ViewBuilder> items = new ArrayList<>();

    public ItemList(Context context, View root) {
        this.context = context;
        this.root = root;
    }

    /** Binds the named views; a click on one reports its index. */
    public ItemList bindNames(int count, String prefix, OnItem onItem) {
        // Each call replaces the earlier list of bindings, but views bound by an earlier call keep
        // their click listeners.
        items.clear();
        for (int i = 0; i < count; i++) {
            // A final copy of i, so each click reports its own index: prefix "btn" with count 3
            // binds btn0, btn1 and btn2, which report 0, 1 and 2.
            final int index = i;
            ViewHelper.ViewBuilder v = ViewHelper.find(context, root, prefix + i);
            v.onClick(() -> onItem.onItem(index, v));
            items.add(v);
        }
        return this;
    }

    /** Like bindNames, with the pressed look of a button. */
    public ItemList bindButtons(int count, String prefix, OnItem onItem) {
        bindNames(count, prefix, onItem);
        for (ViewHelper.ViewBuilder v : items) v.pressable();
        return this;
    }

    public ViewHelper.ViewBuilder item(int index) {
        return items.get(index);
    }
}
