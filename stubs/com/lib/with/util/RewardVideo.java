// Stand-in for the ad network's rewarded video ad: no ad server is reachable here. An ad with a
// unit id is always ready, and showing it counts as watched to the end; without a unit id there
// is no ad. The result reaches the listener on the main thread.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideo {
    /** Statuses: 0 no ad, 1 not loaded yet, 2 closed before the end, 3 watched to the end (rewarded). */
    static final int NO_AD = 0;
    static final int REWARDED = 3;
    static final int REWARD_AMOUNT = 1;

    /** Loads an ad for the unit (test ads when test is set). */
    public static Ad load(Context context, String adUnitId, boolean test) {
        return new Ad(adUnitId);
    }

    public static class Ad {
        public interface Listener {
            void onState(int status, int amount);
        }

        final String adUnitId;

        Ad(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** Shows the ad; the listener gets the status and the reward amount (0 without a reward). */
        public void show(Listener listener) {
            boolean ready = !TextUtils.isEmpty(adUnitId);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ready) listener.onState(REWARDED, REWARD_AMOUNT);
                else listener.onState(NO_AD, 0);
            });
        }
    }
}
