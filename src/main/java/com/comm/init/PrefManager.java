/*
 * Adds nothing to PrefStore except a private constructor. getInstance returns a new wrapper on
 * every call instead of sharing one.
 */
package com.comm.init;

import android.content.Context;

import com.lib.base.cont.PrefStore;

/** Int settings on the app's preferences file. */
public class PrefManager extends PrefStore {
    private PrefManager(Context context) {
        super(context);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }
}
