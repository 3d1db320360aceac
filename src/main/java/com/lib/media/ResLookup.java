/*
 * Finds resource ids at run time by name, so that callers can pick a drawable from a computed
 * string.
 */
package com.lib.media;

import android.content.Context;

/** Resource ids by name. */
public class ResLookup {
    public static Finder of(Context context) {
        return new Finder(context);
    }

    public static class Finder {
        private final Context context;

        Finder(Context context) {
            this.context = context;
        }

        /** 0 when there is no drawable of that name. */
        public int getDrawableId(String name) {
            // The name is the bare resource name as used in R.drawable, without a file extension
            // or type prefix, and it is looked up in the app's own package.
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
    }
}
