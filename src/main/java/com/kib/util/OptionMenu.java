/*
 * Resolves each string resource when add is called and appends it. items returns the same list, so
 * later adds show up in it, and add returns this for chaining.
 */
package com.kib.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu labels collected from string resources, in the order added.
 */
public class OptionMenu {
    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public OptionMenu(Context context) {
        this.context = context;
    }

    public OptionMenu add(int stringRes) {
        items.add(context.getString(stringRes));
        return this;
    }

    public List<String> items() {
        return items;
    }
}
