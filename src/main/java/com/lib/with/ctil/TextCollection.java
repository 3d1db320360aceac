/*
 * Looks the array resource up by name on each call, through the running application found by
 * TextResource, and copies its entries into a new list.
 */
package com.lib.with.ctil;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/** The entries of the app's string-array resource named by a key; empty when there is none. */
public class TextCollection {
    final String key;

    TextCollection(String key) {
        this.key = key;
    }

    public static TextCollection of(String key) { return new TextCollection(key); }

    public ArrayList<String> getEntries() {
        Context app = TextResource.app();
        int id = TextResource.resId(app, key, "array");
        // An id of 0 means no application or no array of that name; the result is then an empty
        // list, never null.
        return id == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(app.getResources().getStringArray(id)));
    }
}
