/*
 * Finds the running application by reflection, then resolves a resource id by name and type in
 * that application's package and reads the string.
 */
package com.lib.with.ctil;

import android.content.Context;

/** The app's string resource named by a key; "" when there is none. */
public class TextResource {
    final String key;

    TextResource(String key) {
        this.key = key;
    }

    public static TextResource of(String key) { return new TextResource(key); }

    public String getText() {
        Context app = app();
        int id = resId(app, key, "string");
        return id == 0 ? "" : app.getString(id);
    }

    /** The running application; these lookups are called without a Context. */
    static Context app() {
        // Reaches ActivityThread.currentApplication by reflection; any reflective failure returns
        // null, which resId turns into 0, so callers see no resource.
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * 0 means not found, matching getIdentifier, which also returns 0 when no resource has that
     * name and type.
     */
    static int resId(Context app, String name, String type) {
        return app == null || name == null ? 0 : app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
