/*
 * A square CellStyle whose side is set at creation or later through withSize; create starts at
 * size 0, which leaves cells wrapping their content unless fill is set.
 */
package com.lib.view;

import android.content.Context;

/** Square cell style, for {@link ViewGroups}. */
public class ViewTemplate extends CellStyle {
    private ViewTemplate(Context context, int size) {
        super(context, size, size);
    }

    public static ViewTemplate sized(Context context, int size) {
        return new ViewTemplate(context, size);
    }

    public static ViewTemplate create(Context context) {
        return new ViewTemplate(context, 0);
    }

    public ViewTemplate withSize(int size) {
        width = height = size;
        return this;
    }

    public CellStyle build() {
        return this;
    }
}
