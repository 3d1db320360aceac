// Stand-in for the ad network's rewarded video ad, as the Kotlin screens open it: see RewardVideo.
package com.lib.with.util;

import android.content.Context;

public class RewardAdHelper {
    public static RewardVideo.Ad with(Context context, String adUnitId, boolean test) {
        return RewardVideo.load(context, adUnitId, test);
    }
}
