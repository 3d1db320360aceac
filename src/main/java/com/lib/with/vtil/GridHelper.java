/*
 * Builds a grid adapter whose click setters return its own types, so a chain keeps the narrower
 * type after setting a click.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

/**
 * GridView binding: create(ctx, root, gridId, itemLayout).setItems(list, columns).onBind(..).
 */
public class GridHelper {

    private GridHelper() {
    }

    public static GridBuilder create(Context context, View root, int id, int itemLayout) {
        return new GridBuilder(context, root, id, itemLayout);
    }

    public static class Adapter extends Adapters.Adapter {
        Adapter(Context context, View root, int id, int itemLayout) {
            super(context, root, id, itemLayout);
        }

        /**
         * This override only narrows the return type; setItems and onBind still return
         * Adapters.Adapter.
         */
        @Override
        public Adapter onItemClick(OnItemClick click) {
            super.onItemClick(click);
            return this;
        }
    }

    public static class GridBuilder extends Adapter {
        GridBuilder(Context context, View root, int id, int itemLayout) {
            super(context, root, id, itemLayout);
        }

        @Override
        public GridBuilder setOnItemClick(OnItemClick click) {
            super.onItemClick(click);
            return this;
        }
    }
}
