/*
 * Holds ad flags as static fields that every caller shares, plus one lazily made instance that
 * hands out the fixed interstitial and rewarded unit ids. Because the flags belong to the class,
 * shouldShowRating gives the same answer whichever instance asks. It is true only while both
 * proUser and adsRemoved are false.
 */
package com.base;

import android.content.Context;

/** App-wide ad state (pro user, ads removed, ...) and the ad configuration of this app. */
public class AdsManager {
    public static boolean proUser;
    public static boolean adsRemoved;
    public static boolean isNotShow;
    public static boolean showAds;
    public static boolean optionEnabled;

    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static AdsManager instance;

    /**
     * The context is not used. The first call makes the instance, and every later call returns
     * that same object.
     */
    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    public String getInterstitialUnitId() {
        return INTERSTITIAL_UNIT_ID;
    }

    public String getRewardUnitId() {
        return REWARD_UNIT_ID;
    }

    /** The rewarded ad that the 2990 item is earned with. */
    public String PRODUCT_ID_2990() {
        return REWARD_UNIT_ID;
    }

    /** Full-screen ads show only to users who neither are pro nor removed ads. */
    public boolean shouldShowRating() {
        return !proUser && !adsRemoved;
    }
}
