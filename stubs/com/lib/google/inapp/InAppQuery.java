package com.lib.google.inapp;

import android.content.Context;

/**
 * Stand-in for querying a Google Play product: answers InAppBilling.OWNED (3) or NOT_OWNED (4)
 * from the purchases InAppBilling recorded. The callback may be null.
 */
public class InAppQuery {
    private final Context context;

    private InAppQuery(Context context) {
        this.context = context;
    }

    public static InAppQuery with(Context context, String licenseKey) {
        return new InAppQuery(context);
    }

    public void query(String productId, InAppBilling.Callback callback) {
        InAppBilling.answer(callback, InAppBilling.isOwned(context, productId) ? InAppBilling.OWNED : InAppBilling.NOT_OWNED);
    }
}
