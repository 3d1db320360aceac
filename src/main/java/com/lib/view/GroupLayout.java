/*
 * Thin front for ViewGroups: of creates a ViewGroups on the frame, and each size call builds a new
 * grid there and returns its indexed Group.
 */
package com.lib.view;

import android.content.Context;
import android.view.ViewGroup;

/** Sizes a {@link ViewGroups} grid in a frame. */
public class GroupLayout {
    private final ViewGroups groups;

    private GroupLayout(ViewGroups groups) {
        this.groups = groups;
    }

    public static GroupLayout of(Context context, ViewGroup root, int frameId, CellStyle style) {
        return new GroupLayout(ViewGroups.create(context, root, frameId, style));
    }

    public ViewGroups.Group size(int rows, int cols) {
        return groups.layout(rows, cols);
    }
}
