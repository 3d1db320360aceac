/*
 * Shows a result dialog built from the area_best layout in three ways: a burst of flying images
 * that closes itself after a delay (show), a stage result with the stored best value (startStage),
 * or a timeout notice (startTimeout). The constructor inflates the dialog once and keeps builders
 * for the back button, the best view, the timeout view and the fly frame, so each entry point only
 * toggles and animates them. Results go to the optional callback: 0 when the back button is
 * pressed, and 1 when the dialog closes or the stage display finishes hiding.
 */
package com.lansanex.area

import android.content.Context
import com.kib.util.DelayTask
import com.kib.util.Offset
import com.kib.util.Scale
import com.kib.vtil.DialogParamsBuilder
import com.kib.vtil.FlyAnimator
import com.kib.vtil.KDialog
import com.kib.vtil.ScreenInfo
import com.lib.media.MediaController
import com.lib.with.util.RandomSource
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R
import com.lansanex.air.ChoiceLoader
import com.lansanex.air.Ranking

class AreaController(pCon: Context, project: String) {
    var context = pCon
    var projectName = project
    var callback: Callback? = null
    var position = 0
    /**
     * Seconds the best or timeout view stays visible between appearing and disappearing.
     */
    var delaySeconds = 1.5
    private val dialog: KDialog
    private val backButton: ViewHelper.ViewBuilder
    private val bestView: ViewHelper.ViewBuilder
    private val timeoutView: ViewHelper.ViewBuilder
    private val flyAnimator: FlyAnimator

    /**
     * Wraps the lambda in CallbackAdapter and returns this for chaining, replacing any callback
     * set before.
     */
    fun withCallback(backFun: (Int)-> Unit): AreaController {
        this.callback = CallbackAdapter(backFun)
        return this
    }

    init {
        dialog = KDialog(pCon, R.layout.area_best).onClose {
            callback?.onResult(1) }
        // The callback gets 0 before the dialog is dismissed.
        backButton = ViewHelper.of(context, dialog.rootView(),
            R.id.groBack).forClick { callback?.onResult(0); dialog.dismiss() }
        bestView = ViewHelper.of(context, dialog.rootView(),
            R.id.groBest).forGone()
        timeoutView = ViewHelper.of(context, dialog.rootView(),
            R.id.groTimeout).forGone()
        // FlyFrameAction gives each fly view its frame image and hides it until show animates it.
        flyAnimator = FlyAnimator(context, dialog.rootView(), R.id.groFrameFly).populate(1, 300,
                DialogParamsBuilder(context).create().withSize(50)).forEachView(FlyFrameAction)
    }

    // drops every fly view from the middle of the screen, then lets it fly up; closes after two seconds
    fun show() {
        MediaController.get(context).playShow()
        dialog.withStyle(2).show()

        // Each view first moves to just below the vertical middle, for example y 1200 on a
        // 2000-pixel-high screen. Its end handler then resets it and flies it to a negative y one
        // screen height above, with a random value from 0.0 to 0.8 and growing scale.
        for (i in 0 until flyAnimator.views().size) {
            flyAnimator.item(i).prepare().onEnd {
                flyAnimator.item(i).reset().prepare().flyTo(
                    RandomSource.get().between(0.0, 0.8),
                    Scale(1.0).upTo(1.5),
                    Offset(ScreenInfo(context).width() + 3000).value() - 2500,
                    -ScreenInfo(context).height()
                ).start()
            }.moveTo(0.0, 0, (ScreenInfo(context).height() / 2) + 200).start()
        }

        // This timer does not wait for the fly animations, so any still running are cut off when
        // the dialog closes.
        DelayTask(2.0).start {
            dialog.dismiss()
        }
    }

    private class CallbackAdapter(private val backFun: (Int) -> Unit): Callback {
        override fun onResult(result: Int) {
            backFun.invoke(result)
        }
    }

    // shows "0" at once and the stored best value for the key once it is loaded
    fun startStage(key: String, stage: String, end: String) {
        // Hides the timeout view so only the best view shows in this dialog.
        timeoutView.forGone()
        dialog.show()
        MediaController.get(context).playResult()
        // When an entry is found, its value is truncated to Int, stored in position and shown with
        // the end suffix.
        ChoiceLoader.get(context).load(projectName, key) { found: Boolean, entry: Ranking.Entry?, _: ArrayList<*> ->
            if (found && entry != null) {
                position = entry.value().toInt()
                bestView.forText("${position}$end").forSubText(stage).forTextColor(R.color.this_brown).forSubTextColor(R.color.this_brown)
            }
        }
        // Sets the starting display of 0 with the stage as subtext; the load callback replaces it
        // when an entry is found.
        position = 0
        bestView.forText("0$end").forSubText(stage).forTextColor(R.color.this_brown).forSubTextColor(R.color.this_brown)
            .forGone().afterShow { bestView.afterHide {
                dialog.dismiss(); callback?.onResult(1) }.disappear() }.holdFor(delaySeconds).appear()
    }

    fun startTimeout() {
        bestView.forGone()
        dialog.show()
        MediaController.get(context).playResult()
        // Follows the same appear, hold and disappear sequence as startStage, but reports nothing
        // to the callback.
        timeoutView.forGone().afterShow { timeoutView.afterHide { dialog.dismiss() }.disappear() }.holdFor(delaySeconds).appear()
    }

    private object FlyFrameAction : (Int, ViewHelper.ViewBuilder) -> Unit {
        override fun invoke(index: Int, wView: ViewHelper.ViewBuilder) {
            applyFrame(index, wView)
        }

        // cycles through the 24 best_fly images
        fun applyFrame(index: Int, wView: ViewHelper.ViewBuilder) {
            // For example, index 25 gets best_fly1.
            wView.forImage("best_fly${index % 24}").forGone()
        }
    }

    fun interface Callback {
        fun onResult(result: Int)
    }
}
