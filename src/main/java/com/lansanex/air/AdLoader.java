/*
 * of returns a Manager that holds the AdManager instance for a context, together with a listener.
 * loadAd loads with that listener and chains showDelayed with the delay and project in the same
 * call, so each load also schedules a show. clear stores a new listener and fetches the handle
 * again.
 */
package com.lansanex.air;

import android.content.Context;

import com.comm.adview.AdManager;

/** The post-game interstitial: loads it and shows it after a delay, through AdManager. */
public class AdLoader {
    private AdLoader() {
    }

    public static Manager of(Context context) {
        return new Manager(context);
    }

    public static class Manager {
        private final Context context;
        /**
         * Not final because clear replaces it.
         */
        private AdManager.AdHandle handle;
        /**
         * Stays null until clear sets it, so loadAd before any clear loads with a null listener.
         */
        private AdManager.AdListener listener;

        Manager(Context context) {
            this.context = context;
            this.handle = AdManager.getInstance(context);
        }

        public void loadAd(String project, double delaySeconds) {
            handle.loadAd(listener).showDelayed(delaySeconds, project);
        }

        /** Drops the current ad; the next load reports to listener (may be null). */
        public void clear(AdManager.AdListener listener) {
            this.listener = listener;
            this.handle = AdManager.getInstance(context);
        }
    }
}
