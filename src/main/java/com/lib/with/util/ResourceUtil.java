/*
 * Looks up resource ids by name in the app's own package, either in one named kind or through a
 * fixed order of kinds; of and with make the same object.
 */
package com.lib.with.util;

import android.content.Context;

/** Resource ids by name; 0 when there is no such resource. */
public class ResourceUtil {
    /** The kinds a name without a kind is looked up in, in this order. */
    static final String[] KINDS = {"drawable", "style", "id", "layout", "string", "color", "raw"};
    final Context context;

    ResourceUtil(Context context) {
        this.context = context;
    }

    public static ResourceUtil of(Context context) {
        return new ResourceUtil(context);
    }

    public static ResourceUtil with(Context context) {
        return new ResourceUtil(context);
    }

    int find(String name, String kind) {
        // getIdentifier returns 0 when nothing of that kind and name exists.
        return context.getResources().getIdentifier(name, kind, context.getPackageName());
    }

    public int id(String name) {
        return find(name, "id");
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int drawable(String name) {
        return find(name, "drawable");
    }

    /** The first resource of that name among KINDS. */
    public int findId(String name) {
        // The first kind with a match wins, so a name used by both a drawable and a layout gives
        // the drawable.
        for (String kind : KINDS) {
            int id = find(name, kind);
            if (id != 0) return id;
        }
        return 0;
    }
}
