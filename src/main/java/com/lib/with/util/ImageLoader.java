/*
 * Holds a context and answers each load by looking the name up among the drawables of the app's
 * own package.
 */
package com.lib.with.util;

import android.content.ContentResolver;
import android.content.Context;

/** Images of the image host are not reachable here; a name resolves to the app's own drawable of that name. */
public class ImageLoader {
    final Context context;

    ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader of(Context context) {
        return new ImageLoader(context);
    }

    /** The image's URI (android.resource://) when the app holds a drawable of that name; else the name, which keeps the view's placeholder. */
    public String load(String name) {
        // getIdentifier returns 0 when no drawable has that name, and the name is then handed back
        // unchanged.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) return name;
        // The URI names the drawable by package and name, not by numeric id, so a drawable named
        // icon ends in /drawable/icon.
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/drawable/" + name;
    }
}
