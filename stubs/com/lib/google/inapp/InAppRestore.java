package com.lib.google.inapp;

import android.content.Context;

/**
 * Stand-in for restoring Google Play purchases: answers InAppBilling.OWNED (3) for a product
 * bought through InAppBilling, otherwise NOT_OWNED (4).
 */
public class InAppRestore {
    private final Context context;

    private InAppRestore(Context context) {
        this.context = context;
    }

    public static InAppRestore with(Context context, String licenseKey) {
        return new InAppRestore(context);
    }

    public void check(String productId, InAppBilling.Callback callback) {
        InAppBilling.answer(callback, InAppBilling.isOwned(context, productId) ? InAppBilling.OWNED : InAppBilling.NOT_OWNED);
    }
}
