/*
 * Starts in-app billing purchases, queries and restores for three product IDs, and turns their
 * integer result codes into toasts, the ad-removal flag or a caller callback. The two consumable
 * buy methods first store the caller's lambda in listener through setCallback, so a result reaches
 * the lambda passed most recently. Starting a second buy before the first finishes replaces that
 * lambda. Results for inapp2990, bought as non-consumable, and its restore check only set the
 * shared AdsManager.adsRemoved flag and never call listener.
 */
package com.lansanex.air

import android.content.Context
import com.lib.with.vtil.Toaster
import com.mcu.game.einstein.free.R
import com.base.AdsManager
import com.lib.google.inapp.InAppBilling
import com.lib.google.inapp.InAppQuery
import com.lib.google.inapp.InAppRestore

class InAppPurchase(pCon:Context) {
    interface PurchaseCodeListener { fun onResultCode(code:Int) }

    var context: Context = pCon
    var listener: PurchaseCodeListener? = null

    /**
     * Wraps the lambda in a PurchaseCodeListener held in the shared listener field and returns
     * this for chaining, though the callers here ignore the return value.
     */
    private fun setCallback(backFun: (Int) -> Unit) : InAppPurchase {
        listener = object : PurchaseCodeListener {
            override fun onResultCode(code: Int) {
                backFun.invoke(code)
            }
        }
        return this
    }

    fun buyInapp1990(backFun: (Int) -> Unit) {
        setCallback(backFun)
        // A new billing object is built on every call, and its completion lambda receives an Int
        // result code that onPurchase1990Result interprets.
        InAppBilling.consumable(context, "YOUR_LICENSE_KEY").purchase("inapp1990") {
            onPurchase1990Result(it)
        }
    }

    fun buyInapp999(backFun: (Int) -> Unit) {
        setCallback(backFun)
        InAppBilling.consumable(context, "YOUR_LICENSE_KEY").purchase("inapp999") {
            onPurchase999Result(it)
        }
    }

    fun buyInapp2990() {
        InAppBilling.nonConsumable(context, "YOUR_LICENSE_KEY").purchase("inapp2990") {
            onSubscriptionResult(it)
        }
    }

    private fun onSubscriptionResult(it:Int) {
        when (it) {
            // Codes 6 and 8 both set the ad-removal flag, but only 6 also shows the
            // already-purchased toast, and every other code shows the failure toast.
            6->{ AdsManager.adsRemoved = true; Toaster.make(context, context.getString(R.string.mcu_you_have_already_purchased)).show() }
            8->{ AdsManager.adsRemoved = true }
            else->{ Toaster.make(context, context.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show() }
        }
    }

    fun queryInapp2990() {
        // No result handler is supplied, so nothing in this class reacts to the query outcome.
        InAppQuery.with(context, "YOUR_LICENSE_KEY").query("inapp2990", null);
    }

    fun queryAllInapp() {
        // Only inapp2990 is restore-checked, and the three queries below are issued at once
        // without waiting for this restore callback.
        InAppRestore.with(context, "YOUR_LICENSE_KEY").check("inapp2990") {
            onRestoreResult(it)
        }
        InAppQuery.with(context, "YOUR_LICENSE_KEY").query("inapp2990", null);
        InAppQuery.with(context, "YOUR_LICENSE_KEY").query("inapp999", null);
        InAppQuery.with(context, "YOUR_LICENSE_KEY").query("inapp1990", null);
    }

    private fun onRestoreResult(it:Int) {
        when (it) {
            // Only code 3 marks ads as removed, and any other restore code leaves the flag
            // unchanged.
            3->{ AdsManager.adsRemoved = true }
        }
    }

    private fun onPurchase1990Result(it:Int) {
        // Code 7 is the only success path and reaches the caller as code 2, so a purchase result
        // of 7 becomes backFun(2).
        if (it == 7) {
            listener?.onResultCode(2)
        } else {
            Toaster.make(context, context.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show()
        }
    }

    private fun onPurchase999Result(it:Int) {
        if (it == 7) {
            listener?.onResultCode(2)
        } else {
            Toaster.make(context, context.getString(R.string.mcu_purchase_failed_please_try_again_in_a_few_minutes)).show()
        }
    }
}
