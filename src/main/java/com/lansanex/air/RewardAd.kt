/*
 * Shows a rewarded ad through a helper built once at construction, then maps its integer result to
 * toasts and two optional callbacks. Callers register callbacks with the chainable set*Callback
 * methods before calling showAd, showAdWithProgress or showOrSkipAd, and each setter replaces any
 * earlier listener. On result 3 the project is recorded in AdKeyStore, and then
 * resultListener(true) and completeListener fire, in that order. Codes 0 to 2 report false only.
 * showOrSkipAd can bypass the ad entirely and still fire both callbacks as success.
 */
package com.lansanex.air

import android.content.Context
import com.base.AdsManager
import com.kib.util.ToastHelper
import com.lib.with.util.IntMatcher
import com.lib.with.util.RewardAdHelper
import com.lib.with.vtil.Toaster
import com.mcu.game.einstein.free.R

class RewardAd(pCon: Context) {
    interface ResultListener { fun onResult(result: Boolean) }
    interface CompleteListener { fun onComplete() }

    /**
     * The reward unit ID and the proUser flag are read from AdsManager once, when this RewardAd is
     * constructed.
     */
    private val adLoader = RewardAdHelper.with(pCon, AdsManager.getInstance(pCon).getRewardUnitId(), AdsManager.proUser)
    var context: Context = pCon
    var resultListener: ResultListener? = null
    var completeListener: CompleteListener? = null

    fun setResultCallback(backFun: (Boolean) -> Unit) : RewardAd {
        resultListener = object : ResultListener {
            override fun onResult(result: Boolean) {
                backFun.invoke(result)
            }
        }
        return this
    }

    fun setCompleteCallback(backFun: () -> Unit) : RewardAd {
        completeListener = object : CompleteListener {
            override fun onComplete() {
                backFun.invoke()
            }
        }
        return this
    }

    fun showAd(project:String) {
        showAdWithProgress(project, false)
    }

    fun showAdWithProgress(project:String, showProgress:Boolean) {
        // The preparing toast appears on every call, before the ad is requested and whatever the
        // value of showProgress.
        Toaster.make(context, context.getString(R.string.mcu_preparing_your_ad_please_wait)).show()
        adLoader.show { result, area ->
            onAdResult(project, showProgress, result, area)
        }
    }

    // Results 0-2 are failures, 3 means the reward was granted and is recorded for the project
    private fun onAdResult(project: String, showProgress: Boolean, result: Int, area: Int) {
        // Codes outside 0 to 3 match neither branch, so no callback fires and the caller never
        // gets a result.
        if (IntMatcher.of(result).isAnyOf(0, 1, 2)) {
            Toaster.make(context, context.getString(R.string.mcu_the_network_is_unstable_please_try_again_in_a_few_minutes)).show()
            resultListener?.onResult(false)
        } else if (result == 3) {
            if (showProgress) {
                Toaster.make(context, context.getString(R.string.mcu_congratulations_charged)).show()
            }
            // The project is recorded before the callbacks run, so a listener that reads
            // AdKeyStore for this project already sees the reward.
            AdKeyStore.with(context).put(project, "KEY_adReword")
            resultListener?.onResult(true)
            completeListener?.onComplete()
        }
    }

    fun showOrSkipAd(skipAd:Boolean, project:String) {
        if (skipAd) {
            // Skipping reports success without storing the project in AdKeyStore, unlike a real
            // granted reward.
            ToastHelper(context).show("FApp.APP_Test 광고 스킵!!")
            resultListener?.onResult(true)
            completeListener?.onComplete()
        } else {
            // The non-skip path always passes showProgress as true, so a granted reward here also
            // shows the congratulations toast.
            showAdWithProgress(project, true)
        }
    }
}
