/*
 * purchase decides when it is called and posts the code to the main looper. A product flagged by
 * setTestPurchase is unflagged and recorded as owned if it is non-consumable. Flags are static and
 * shared by all instances, and licenseKey is ignored here.
 */
package com.lib.google.inapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * Stand-in for Google Play Billing purchases. Nothing is paid here: a purchase answers CANCELED
 * unless a test has called setTestPurchase for that product first. Owned non-consumables are
 * kept in the SharedPreferences file "billing" (InAppRestore and InAppQuery read them back).
 * Codes: 1 canceled/unpaid, 3 owned, 4 not owned, 6 already owned, 7 consumed, 8 purchased.
 */
public class InAppBilling {
    public static final int CANCELED = 1, OWNED = 3, NOT_OWNED = 4, ALREADY_OWNED = 6, CONSUMED = 7, PURCHASED = 8;

    public interface Callback {
        void onResult(int code);
    }

    private static final HashSet<String> testPaid = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final boolean consumable;

    private InAppBilling(Context context, boolean consumable) {
        this.context = context;
        this.consumable = consumable;
    }

    public static InAppBilling consumable(Context context, String licenseKey) {
        return new InAppBilling(context, true);
    }

    public static InAppBilling nonConsumable(Context context, String licenseKey) {
        return new InAppBilling(context, false);
    }

    /** Test-only: the next purchase flow of productId is paid (paid = false withdraws it). */
    public static void setTestPurchase(String productId, boolean paid) {
        if (paid) {
            testPaid.add(productId);
        } else {
            testPaid.remove(productId);
        }
    }

    public void purchase(String productId, Callback callback) {
        int code;
        if (!consumable && isOwned(context, productId)) {
            code = ALREADY_OWNED;
        } else if (testPaid.remove(productId)) {
            if (!consumable) {
                store(context).edit().putBoolean(productId, true).apply();
            }
            code = consumable ? CONSUMED : PURCHASED;
        } else {
            code = CANCELED;
        }
        answer(callback, code);
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    static boolean isOwned(Context context, String productId) {
        return store(context).getBoolean(productId, false);
    }

    static void answer(final Callback callback, final int code) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code);
            }
        });
    }
}
