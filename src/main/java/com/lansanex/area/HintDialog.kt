/*
 * Gates a game hint behind a condition, a free first use and, for repeats, a confirmation that may
 * lead through a reward ad. setup stores the two callbacks and hooks handleHint to the hint view's
 * show event, so it must run before the view is shown. The first use runs the hint at once. Later
 * uses go through showYesNoDialog and showHintOrAsk, and both paths end in the same hintAction.
 */
package com.lansanex.area

import android.content.Context
import com.base.AdsManager
import com.lib.media.MediaController
import com.lib.view.ViewDialog
import com.lib.with.vtil.ViewHelper
import com.lib.with.vtil.Toaster
import com.mcu.game.einstein.free.R
import com.lansanex.air.RewardAd

class HintDialog(var context: Context, var project: String) {
    var hintCheck: HintCheck? = null
    var hintAction: HintAction? = null

    interface HintCheck {
        fun isHint(): Boolean
    }

    interface HintAction {
        fun run()
    }

    class HintCheckAdapter(private val callback: () -> Boolean) : HintCheck {
        override fun isHint(): Boolean = callback()
    }

    class HintActionAdapter(private val callback: () -> Unit) : HintAction {
        override fun run() = callback()
    }

    fun setup(
        groHint: ViewHelper.ViewBuilder,
        callbackIsHint: () -> Boolean,
        callbackShowHint: () -> Unit
    ) {
        hintCheck = HintCheckAdapter(callbackIsHint)
        hintAction = HintActionAdapter(callbackShowHint)

        groHint.onShow { handleHint(groHint) }
    }

    private fun handleHint(hint: ViewHelper.ViewBuilder) {
        val check = hintCheck
        // A missing check counts as no hint available, so the en37 toast is shown instead.
        if (check != null && check.isHint()) {
            if (!hint.isUsed()) {
                // The view is marked as used before the action runs, so the next show takes the
                // confirmation path.
                hint.setUsed(true)
                // 效果音
                MediaController.of(context).play()
                hintAction?.run()
            } else {
                // Already used: ask before running the hint again
                showYesNoDialog()
            }
        } else {
            Toaster.make(context, context.getString(R.string.en37)).show()
        }
    }

    // Pro users get the hint directly, others after the reward ad
    private fun showHintOrAsk() {
        if (!AdsManager.proUser) {
            // For non-pro users the hint runs only inside the completion callback passed to
            // RewardAd.
            RewardAd(context).setCompleteCallback {
                hintAction?.run()
            }.showAd(project)
        } else {
            hintAction?.run()
        }
    }

    private fun showYesNoDialog() {
        ViewDialog.create(context, R.layout.dia08_yesno)
            .bindView(R.id.groTitle) { wView ->
                wView.setText(context.getString(R.string.en66)).setBold()
            }
            .bindView(R.id.groBody) { wView ->
                wView.setText(
                    context.getString(R.string.en80) + "\n" +
                    context.getString(R.string.en81)
                ).setMultiline()
            }
            .onPositive(context.getString(R.string.en79)) {
                // Declining through the negative button closes the dialog with no further action.
                showHintOrAsk()
            }
            .onNegative(context.getString(R.string.en82)) { }
            .show()
    }
}
