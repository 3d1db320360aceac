// Stand-in for the ad network's interstitial (full-screen) ad: no ad server is reachable here.
// A handle "loads" at once (reported on the main thread), and show() displays nothing: the ad is
// over as soon as it is shown.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    public static Handle create(Context context, String adUnitId) {
        return new Handle();
    }

    /** The same with test ads. */
    public static Handle createTest(Context context, String adUnitId) {
        return new Handle();
    }

    public static class Handle {
        public interface LoadCallback {
            void onLoaded();
        }

        boolean loaded;
        LoadCallback onLoaded;

        Handle() {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (onLoaded != null) onLoaded.onLoaded();
            });
        }

        /** The callback runs when the ad has loaded, at once if it already has. */
        public Handle setOnLoaded(LoadCallback callback) {
            onLoaded = callback;
            if (loaded && callback != null) callback.onLoaded();
            return this;
        }

        /** Shows nothing; a loaded ad is used up by showing it. */
        public void show() {
            loaded = false;
        }
    }
}
