/*
 * Creates an Adapters.Adapter bound to the list found by id under root.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * ListView binding: create(ctx, root, listId, rowLayout).setItems(list).bind(ItemBinder).
 */
public class ListHelper {

    private ListHelper() {
    }

    public static Controller create(Context context, View root, int id, int rowLayout) {
        return new Controller(context, root, id, rowLayout);
    }

    /**
     * Adds nothing to Adapters.Adapter, and its chain methods return that type, not Controller.
     */
    public static class Controller extends Adapters.Adapter {
        Controller(Context context, View root, int id, int rowLayout) {
            super(context, root, id, rowLayout);
        }
    }
}
