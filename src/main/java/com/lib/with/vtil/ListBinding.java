/*
 * Lets a row binder be written as bindItem while the adapter calls onBind.
 */
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

/**
 * Row binder of {@link ListHelper}: bindItem(view, list, position) is the Adapters binder's onBind.
 */
public class ListBinding {

    private ListBinding() {
    }

    public static class Builder {
        public interface ItemBinder extends Adapters.Adapter.ItemBinder {
            void bindItem(View view, ArrayList list, int position);

            /**
             * Because onBind has a default, bindItem is the only abstract method, so a lambda can
             * implement ItemBinder and be passed to bind.
             */
            @Override
            default void onBind(View view, ArrayList list, int position) {
                bindItem(view, list, position);
            }
        }
    }
}
