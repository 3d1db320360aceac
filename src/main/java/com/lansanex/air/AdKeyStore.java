/*
 * Writes a key for a project into PrefStore. The private constructor and the static with factory
 * hold a context, and each put fetches the PrefStore for that context.
 */
package com.lansanex.air;

import android.content.Context;

/** PrefStore under the name RewardAd uses. */
public class AdKeyStore {
    private final Context context;

    private AdKeyStore(Context context) {
        this.context = context;
    }

    public static AdKeyStore with(Context context) {
        return new AdKeyStore(context);
    }

    public void put(String project, String key) {
        PrefStore.get(context).put(project, key);
    }
}
