/*
 * A static factory over the AdManager ad handle. of gets the AdManager instance for a context and
 * wraps it in a Session, through which a caller loads an ad with a listener and then calls
 * showDelayed with a delay and a game id. The private constructor keeps the outer class from being
 * created.
 */
package com.lansanex.air;

import android.content.Context;

import com.comm.adview.AdManager;

/** The interstitial ad of a game id, through com.comm.adview.AdManager. */
public class AdController {
    private AdController() {
    }

    public static Session of(Context context) {
        return new Session(AdManager.getInstance(context));
    }

    public static class Session {
        private final AdManager.AdHandle handle;

        Session(AdManager.AdHandle handle) {
            this.handle = handle;
        }

        public void load(AdManager.AdListener listener) {
            handle.loadAd(listener);
        }

        /** Shows the loaded ad after delaySeconds, recorded under the game id. */
        public void show(String gameId, double delaySeconds) {
            handle.showDelayed(delaySeconds, gameId);
        }
    }
}
