/*
 * Creates an Adapters.Adapter bound to the grid found by id under root; the package-private
 * constructor makes create the only way to build one from outside the package.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * GridView binding with a selected item: create(..).setItems(list, columns).onBind(..), select, refresh.
 */
public class GridBinder {

    private GridBinder() {
    }

    public static Adapter create(Context context, View root, int id, int itemLayout) {
        return new Adapter(context, root, id, itemLayout);
    }

    public static class Adapter extends Adapters.Adapter {
        Adapter(Context context, View root, int id, int itemLayout) {
            super(context, root, id, itemLayout);
        }
    }
}
