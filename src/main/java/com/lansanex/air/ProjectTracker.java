/*
 * ProjectTracker stores the given project under currentProject in the private preferences file
 * app, the same file the base PrefStore reads. apply() updates memory at once and writes to disk
 * in the background.
 */
package com.lansanex.air;

import android.content.Context;

/** Remembers which game is being launched (pref "currentProject"). */
public class ProjectTracker {
    private final Context context;

    private ProjectTracker(Context context) {
        this.context = context;
    }

    public static ProjectTracker get(Context context) {
        return new ProjectTracker(context);
    }

    public void setCurrent(String project) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("currentProject", project).apply();
    }
}
