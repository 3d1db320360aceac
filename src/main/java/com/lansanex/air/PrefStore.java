/*
 * PrefStore counts an event for a project by asking RewardStore to add one to the counter at
 * count/project/key. It passes no listener, so the new value is never reported back to the caller.
 */
package com.lansanex.air;

import android.content.Context;

/** Records one event (e.g. "KEY_adFull") for a project; RewardStore reads the counts back. */
public class PrefStore {
    private final Context context;

    private PrefStore(Context context) {
        this.context = context;
    }

    public static PrefStore get(Context context) {
        return new PrefStore(context);
    }

    public void put(String project, String key) {
        RewardStore.get(context).update(project, key, null);
    }
}
