/*
 * Looks up views named prefix followed by 0, 1, 2 and so on under a root, by resource name, and
 * keeps their wrappers in order, so index i of the group is the view named prefix plus i.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Collects the numbered views prefix0..prefix(count-1) of a layout.
 */
public class ViewGroupHelper {
    private final Context context;
    private final View root;

    private ViewGroupHelper(Context context, View root) {
        this.context = context;
        this.root = root;
    }

    public static ViewGroupHelper of(Context context, View root) {
        return new ViewGroupHelper(context, root);
    }

    public Group collect(int count, String prefix) {
        Group g = new Group();
        // E.g. count 3 with prefix "dot" looks up dot0, dot1 and dot2; each name is resolved to an
        // id at this moment.
        for (int i = 0; i < count; i++) g.views.add(ViewHelper.find(context, root, prefix + i));
        return g;
    }

    public static class Group {
        final ArrayList<ViewHelper.ViewBuilder> views = new ArrayList<>();

        public int count() {
            return views.size();
        }

        public ViewHelper.ViewBuilder get(int index) {
            // An index outside 0..count()-1 throws IndexOutOfBoundsException from the list.
            return views.get(index);
        }
    }
}
