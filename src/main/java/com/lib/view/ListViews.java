/*
 * Supplies a BaseAdapter that shows a list of strings as padded TextViews, and a Binding that
 * swaps in new items and a binder and then tells the list to redraw. On each row the adapter sets
 * the text first and only then lets the binder restyle the row through a ViewBuilder, so the
 * binder's changes take precedence over the defaults.
 */
package com.lib.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/** Text rows for a ListView, each bound by the caller's row binder. */
public class ListViews {
    private ListViews() {
    }

    public interface RowBinder {
        void bind(int position, ViewBuilder row);
    }

    /** Puts items into a list's adapter. */
    public static class Binding {
        private final TextAdapter adapter;

        Binding(TextAdapter adapter) {
            this.adapter = adapter;
        }

        public void bind(ArrayList<String> items, RowBinder binder) {
            // A null list becomes an empty one, so getCount never sees null.
            adapter.items = items != null ? items : new ArrayList<String>();
            adapter.binder = binder;
            // Without this notification the list keeps showing the old rows.
            adapter.notifyDataSetChanged();
        }
    }

    public static class TextAdapter extends BaseAdapter {
        private final Context context;
        ArrayList<String> items = new ArrayList<>();
        RowBinder binder;

        TextAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when it is a TextView; anything else is replaced by a new
            // TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // Converts 12dp to pixels for the current display.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setText(items.get(position));
            // Runs on every getView, for recycled rows too, so the binder must set every property
            // it changes, or values left over from an earlier row remain.
            if (binder != null) binder.bind(position, new ViewBuilder(context, row));
            return row;
        }
    }
}
