/*
 * Gives screen parts a shared way to attach a layout and look up views in it. The constructor
 * stores the context and root under several field names, then calls attach. attach inflates the
 * layout and adds it to root only when some id of it is missing from the whole view tree around
 * root. Lookups go through find, which wraps the result in a ViewItem handle that adds text and
 * scaling helpers to ViewBuilder.
 */
package com.lib.view.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.with.vtil.ViewHelper.ViewBuilder;

import java.util.ArrayList;

/**
 * A view part of a screen: its layout goes into the given root, unless the screen around root
 * already holds that layout (set by setContentView, or by another part on the same layout).
 */
public class BaseView {
    protected Context context;
    protected Context ctx;
    protected ViewGroup root;
    protected ViewGroup rootView;
    protected ViewGroup container;
    protected ViewGroup group;

    public BaseView(Context context, ViewGroup root, int layoutId) {
        // Every alias field gets the same object, so subclasses may read any of these names;
        // attach works from the arguments, not the fields.
        this.context = this.ctx = context;
        this.root = this.rootView = this.container = this.group = root;
        attach(context, root, layoutId);
    }

    /** Adds the layout to root unless every id of the layout is already found around root. */
    static void attach(Context context, ViewGroup root, int layoutId) {
        // A null root or a zero layout id leaves nothing to attach, and no inflation happens.
        if (root == null || layoutId == 0) return;
        // Inflated with root as parent but not attached, so the layout gets root's layout params
        // yet can still be dropped if it is already on screen.
        View layout = LayoutInflater.from(context).inflate(layoutId, root, false);
        ArrayList<Integer> ids = new ArrayList<>();
        collectIds(layout, ids);
        // A layout with no ids counts as absent, so it is always added; otherwise one missing id
        // is enough. Example: with ids A and B, where setContentView shows A but not B, the layout
        // is added.
        boolean present = !ids.isEmpty();
        // The search covers the whole tree root belongs to, so a copy placed by another part
        // elsewhere on the screen also counts, and any view with a matching id counts whichever
        // layout it came from.
        View screen = root.getRootView();
        for (int id : ids) {
            if (screen.findViewById(id) == null) {
                present = false;
                break;
            }
        }
        if (!present) root.addView(layout);
    }

    /**
     * Walks depth first, a parent's id before its children's; views without an id are skipped but
     * their children are still visited.
     */
    private static void collectIds(View v, ArrayList<Integer> ids) {
        if (v.getId() != View.NO_ID) ids.add(v.getId());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectIds(g.getChildAt(i), ids);
        }
    }

    /**
     * A null root, or an id not found, gives a handle holding a null view instead of throwing.
     */
    public ViewItem find(int id) {
        return new ViewItem(context, root == null ? null : root.findViewById(id));
    }

    public ViewItem findView(int id) {
        return find(id);
    }

    public ViewItem child(int id) {
        return find(id);
    }

    /** The handle the view bases give out for one of their views. */
    public static class ViewItem extends ViewBuilder {
        public ViewItem(Context context, View view) {
            super(context, view);
        }

        /** The handle itself, for code that takes a plain ViewBuilder. */
        public ViewBuilder build() {
            return this;
        }

        /** The view as the item view of a hint counter. */
        public ViewBuilder asHintView() {
            return this;
        }

        /** The first text view at or under this view (the view itself when it has none). */
        public ViewBuilder asText() {
            // Only a TextView found deeper down gets a new ViewBuilder; otherwise this handle is
            // returned.
            View t = firstText(view);
            return t == null || t == view ? this : new ViewBuilder(context, t);
        }

        /**
         * The first TextView reached going child by child in order wins; a null view comes back as
         * null.
         */
        private static View firstText(View v) {
            if (v == null || v instanceof TextView) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View t = firstText(g.getChildAt(i));
                    if (t != null) return t;
                }
            }
            return null;
        }

        /** Shows the drawable of that name (a path or file name is reduced to its stem). */
        public ViewBuilder loadImage(String name) {
            return setImage(name);
        }

        /**
         * Narrows the return type so chained calls keep ViewItem's methods.
         */
        @Override
        public ViewItem reset() {
            super.reset();
            return this;
        }

        /** Scales the size of the view's text, as the dialog builder's setScale does. */
        public ViewBuilder setScale(double scale) {
            // Works in pixels, so 30 px with scale 1.5 becomes 45 px; repeated calls compound, and
            // without a TextView nothing changes.
            View t = firstText(view);
            if (t instanceof TextView) {
                ((TextView) t).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) t).getTextSize() * scale));
            }
            return this;
        }
    }
}
