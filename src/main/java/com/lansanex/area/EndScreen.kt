/*
 * Shows the end-of-game dialog with the level, trophy count, gold, a result badge and a random
 * praise line, and turns its buttons into numeric choices for a back listener. The expected order
 * is setBackListener, then beginStage or scheduleBack to set stageKey, then startGame to store the
 * results, then showEndDialog to display them. startGame fills level, trophies and gold, and
 * showEndDialog's view lambdas read those fields. The board's callback and scheduleBack report
 * choice 3; the dialog's buttons report 0 to 2.
 */
package com.lansanex.area

import android.content.Context
import com.solvetro.score.GoldManager
import com.solvetro.score.ScoreCalculator
import com.kib.util.DelayTask
import com.kib.util.NumberText
import com.kib.vtil.KDialog
import com.lib.with.ctil.RankTable
import com.lib.with.util.TimeSpan
import com.lib.with.util.LogUtil
import com.lib.with.util.StringBox
import com.lib.with.vtil.ViewBuilder
import com.mcu.game.einstein.free.R
import com.lansanex.air.AdLoader
import com.lansanex.air.ChoiceLoader
import com.lansanex.air.ChoiceSet

class EndScreen(pCon: Context, project: String) {

    internal var context: Context = pCon
    internal var project: String = project
    /**
     * The same dialog receives the badge and rank bindings from startGame and the full layout from
     * showEndDialog.
     */
    private val endView: KDialog = KDialog(pCon, R.layout.area_endvic)
    private val adDelaySeconds: Double = 1.6
    private var adManager: AdLoader.Manager = AdLoader.of(context)
    internal var listener: BackListener? = null
    private var lastTime: String = StringBox.instance().now()
    /**
     * The board was built with the project given at construction, so changeProject does not change
     * it.
     */
    private var board = AreaController(context, project).withCallback {
        listener?.onBack(3)
    }

    internal var level: Int = 0
    internal var trophies: Int = 0
    /**
     * Stays 0 unless startGame gets both isSuccess and isRewarding true.
     */
    internal var gold: Int = 0
    internal var praises = listOf(
        "Awesome!", "Impressive!", "Fantastic!", "Bravo!",
        "Superb!", "Well played!", "Incredible!", "Terrific job!",
        "Excellent work!", "Unbelievable!", "Exceptional!", "Perfect score!"
    )
    /**
     * Empty until beginStage or scheduleBack runs; startGame passes it to loadChoices and
     * recordResult.
     */
    internal var stageKey: String = ""

    private companion object {

        // Shows the player's rank once the loaded choice data is available
        @JvmStatic
        private fun showRankMessage(
            me: EndScreen,
            reward: Int,
            isRewarding: Boolean,
            choiceItem: ChoiceSet.ChoiceItem?,
            otherChoices: ArrayList<out ChoiceSet.ChoiceItem>
        ) {
            choiceItem?.let {
                if(isRewarding) {
                    // isRewarding is the loader callback's own value, because the lambda parameter
                    // shadows startGame's argument of the same name.
                    me.endView.bind(R.id.groGreat, RankTextBinder(it, reward))
                }
            }
        }
    }

    private class RankTextBinder(
        private val choiceItem: ChoiceSet.ChoiceItem,
        private val reward: Int
    ) : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
            // startGame passes trophies as reward, so the title shows where that trophy count
            // falls in the table built from choiceItem.items().
            element.title("Rank ${NumberText(RankTable.of(choiceItem.items()).rankAt(reward)).format()}")
        }
    }

    private object NewBadgeBinder : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
            element.badge(R.drawable.end1_end_new)
        }
    }

    private object VictoryBadgeBinder : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
            element.badge(R.drawable.end1_end_victory)
        }
    }

    private object FailBadgeBinder : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
            element.badge(R.drawable.end1_end_fail)
        }
    }

    /**
     * Leaves the element unchanged; the click action is the separate lambda given to bindButton.
     */
    private object RetryNoOp : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
        }
    }

    private object NextNoOp : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
        }
    }

    private object HomeNoOp : Function1<ViewBuilder.Element, Unit> {
        override fun invoke(element: ViewBuilder.Element) {
        }
    }

    private class FunctionBackListener(
        private val backFun: (Int) -> Unit
    ) : BackListener {
        override fun onBack(choice: Int) = backFun(choice)
    }

    interface BackListener {

        /**
         * Choice codes are 0 retry, 1 next, 2 home or close, and 3 from the board callback or
         * scheduleBack.
         */
        fun onBack(choice: Int)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setBackListener(backFun: (Int) -> Unit) = apply {
        listener = FunctionBackListener(backFun)
    }

    fun beginStage(key: String, stage: String, end: String) = apply {
        stageKey = key
        ChoiceLoader.of(context).setStage(project, key, null)
        board.startStage(key, stage, end)
    }

    fun scheduleBack(key: String) = apply {
        stageKey = key
        ChoiceLoader.of(context).setStage(project, key, null)
        // The listener is read when the task runs, so one set after scheduling is still called.
        DelayTask(2.0).schedule {
            listener?.onBack(3)
        }
    }

    fun startGameDefault(level: Int, trophies: Int, isSuccess: Boolean, isRewarding: Boolean) = apply {
        startGame(level, trophies, isSuccess, isRewarding, true)
    }

    fun startGame(level: Int, trophies: Int, isSuccess: Boolean, isRewarding: Boolean, withAd: Boolean) = apply {
        this.level = level
        this.trophies = trophies
        this.gold = 0
        // For example, a failed run with 12 trophies keeps gold at 0, while a rewarding success
        // uses computeGold(12).
        if(isRewarding && isSuccess) {
            this.gold = ScoreCalculator.of(context).computeGold(trophies)
        }

        GoldManager.of(context).setStage(trophies)
        GoldManager.of(context).setEnabled(true)
        // The rank title is bound later, whenever the loader calls back.
        ChoiceLoader.of(context).loadChoices(project, stageKey) { isRewarding, choiceItem, otherChoices ->
            showRankMessage(this, trophies, isRewarding, choiceItem, otherChoices)
        }

        // With board.position 4 and level 4 the badge is New; with position 5 and level 4 it is
        // Victory.
        val forBest = board.position <= level
        endView.bind(R.id.groStar, if(forBest) NewBadgeBinder else VictoryBadgeBinder)
        // A failure always replaces the badge bound just above.
        if (!isSuccess) {
            endView.bind(R.id.groStar, FailBadgeBinder)
        }

        ChoiceLoader.of(context).recordResult(project, stageKey,
            trophies, level, withAd, null )
    }

    fun resetTime() = apply {
        lastTime = StringBox.instance().now()
        adManager.clear(null)
    }

    fun showEndDialog() = apply {
        // An ad is loaded only when at least 30 seconds separate lastTime from now. lastTime is set
        // at construction and by resetTime.
        if (TimeSpan.between(lastTime, StringBox.instance().now()).getSeconds() >= 30) {
            // A game ending 45 seconds after lastTime passes this check and loads an ad with the
            // 1.6 delay.
            adManager.loadAd(project, adDelaySeconds)
        } else {
            LogUtil.log("30초 미만에 끝난 게임은 광고 제외")
        }
        endView.begin(7)
            .bind(R.id.groGreat) { it.text(praises.random()) }
            .bindButton(R.id.groRetry, RetryNoOp){ dispatchBack(0) }
            .bindButton(R.id.groNext, NextNoOp) { dispatchBack(1) }
            .bindButton(R.id.groHome, HomeNoOp) { dispatchBack(2) }

            .bind(R.id.groBest) {
                // The lambdas read the fields when they run, so the values come from the last
                // startGame.
                it.image(R.drawable.end1_end_best).text(NumberText(level).format()).newLine().finish()
            }
            .bind(R.id.groScore) {
                it.image(R.drawable.end1_end_trophy).text(trophies.toString()).newLine().scale(1.0/5.0)
            }
            .bind(R.id.groGold) {
                it.image(R.drawable.end1_end_gold).text(gold.toString()).newLine().scale(2.0/5.0)
            }

            .onClose { dispatchBack(2) }
            .show()
    }

    /**
     * The listener runs before the dismiss; with no listener set, the dialog is only dismissed.
     */
    private fun dispatchBack(choice: Int) {
        listener?.onBack(choice)
        endView.dismiss()
    }

    fun changeProject(newProject: String?) = apply {
        project = newProject!!
        // The ad loads here without the 30 second check.
        adManager.loadAd(project, adDelaySeconds)
    }

    fun reset() = apply {
        // Only the board timeout restarts; lastTime is not changed.
        board.startTimeout()
    }

    /**
     * This is the value startGame compares with level to pick the badge.
     */
    fun getBoardLevel() = board.position
}
