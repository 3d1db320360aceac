/*
 * Formats prices through one shared instance; get ignores its context, and getPrice is the same
 * call as format.
 */
package com.lib.with.util;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/** Shop prices, which are set in won, as currency text. */
public class PriceFormatter {
    static final PriceFormatter instance = new PriceFormatter();

    public static PriceFormatter get(Context context) {
        return instance;
    }

    /** e.g. 2990 gives "₩2,990"; tier is the product's place in the shop and does not change the text. */
    public String format(int won, int tier) {
        // In the Korean currency format the won shows no decimals. A new formatter is made on each
        // call.
        return NumberFormat.getCurrencyInstance(Locale.KOREA).format(won);
    }

    public String getPrice(int won, int tier) {
        return format(won, tier);
    }
}
