/*
 * One adapter serves two kinds of host. An AbsListView such as a ListView or GridView takes it as
 * its adapter and item-click listener, and it reuses item views through getView. Any other
 * ViewGroup is rebuilt by refresh with one new view per item. setItems, onBind, select and reset
 * all end in refresh, and in both modes getView applies the selected state and then the binder. A
 * null host, from a null root or an id that is not found, makes every refresh do nothing.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Binds a list of items to a GridView/ListView (or plain ViewGroup) found by id, one item layout per entry.
 */
public class Adapters {

    private Adapters() {
    }

    public static class Adapter extends BaseAdapter {

        public interface ItemBinder {
            void onBind(View view, ArrayList list, int position);
        }

        public interface OnItemClick {
            void onItemClick(int position);
        }

        protected final Context context;
        protected final View host;
        protected final int itemLayout;
        /**
         * setItems stores the caller's list itself, so later changes to that list appear on the
         * next refresh.
         */
        protected ArrayList<?> items = new ArrayList<>();
        protected ItemBinder binder;
        protected OnItemClick click;
        protected int selected = -1;

        public Adapter(Context context, View root, int id, int itemLayout) {
            this(context, root == null ? null : root.findViewById(id), itemLayout);
        }

        public Adapter(Context context, View host, int itemLayout) {
            this.context = context;
            this.host = host;
            this.itemLayout = itemLayout;
            if (host instanceof AbsListView) {
                AbsListView list = (AbsListView) host;
                list.setAdapter(this);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    // click is read when the click happens, so a listener set after construction
                    // still works.
                    if (click != null) click.onItemClick(position);
                });
            }
        }

        public Adapter setItems(ArrayList<?> list, int columns) {
            // A null list becomes an empty one, so getCount never sees null.
            items = list == null ? new ArrayList<>() : list;
            // A columns value of 0 or less leaves the grid's column count as it is, and the value
            // applies only to GridView hosts.
            if (host instanceof GridView && columns > 0) ((GridView) host).setNumColumns(columns);
            return refresh();
        }

        public Adapter setItems(ArrayList<?> list) {
            return setItems(list, 0);
        }

        public Adapter onBind(ItemBinder binder) {
            this.binder = binder;
            return refresh();
        }

        public Adapter bind(ItemBinder binder) {
            return onBind(binder);
        }

        public Adapter onItemClick(OnItemClick click) {
            this.click = click;
            return this;
        }

        public Adapter setOnItemClick(OnItemClick click) {
            return onItemClick(click);
        }

        /** Marks the item at position as selected (view state) and scrolls to it. */
        public Adapter select(int position) {
            selected = position;
            refresh();
            return scrollTo(position);
        }

        public Adapter scrollTo(int position) {
            // Negative positions, such as the -1 that means no selection, skip scrolling.
            if (host instanceof AbsListView && position >= 0) ((AbsListView) host).setSelection(position);
            return this;
        }

        /** Empties the list and the selection. */
        public Adapter reset() {
            // A new list is made here, so the list the caller passed is left untouched.
            items = new ArrayList<>();
            selected = -1;
            return refresh();
        }

        public Adapter refresh() {
            // GridView is an AbsListView, so it takes this branch and not the ViewGroup one.
            if (host instanceof AbsListView) {
                notifyDataSetChanged();
            } else if (host instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) host;
                g.removeAllViews();
                for (int i = 0; i < items.size(); i++) {
                    final int p = i;
                    // Passing a null convertView makes getView inflate a new view for every item
                    // on each refresh.
                    View v = getView(i, null, g);
                    v.setOnClickListener(x -> {
                        if (click != null) click.onItemClick(p);
                    });
                    g.addView(v);
                }
            }
            return this;
        }

        protected View newItemView(ViewGroup parent) {
            // With attachToRoot false, the view gets layout params from parent but is not added;
            // the list view or refresh adds it.
            return LayoutInflater.from(context).inflate(itemLayout, parent, false);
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
            // The position serves as the id, so ids follow positions rather than items.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : newItemView(parent);
            // The selected state is set before the binder runs, so the binder sees it and may
            // override it.
            v.setSelected(position == selected);
            if (binder != null) binder.onBind(v, items, position);
            return v;
        }
    }
}
