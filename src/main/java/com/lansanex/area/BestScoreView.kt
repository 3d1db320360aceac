/*
 * Keeps a score display in step with a ScoreTracker. attach creates the view once from the groBest
 * id, and setScoreWithBest writes the best and current labels. bindScore routes each tracker
 * update to the label and then to the caller's callback. Labels are written only after attach,
 * since every write goes through the nullable bestView.
 */
package com.lansanex.area

import android.content.Context
import android.view.ViewGroup
import com.kib.util.ScoreTracker
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R

class BestScoreView(var context: Context) {
    var scoreListener: ScoreListener? = null
    var bestView: ViewHelper.ViewBuilder? = null;
    private val board = ScoreTracker()

    interface ScoreListener {
        fun onScore(score: Int, isBest: Boolean)
    }

    class ScoreListenerAdapter(private val callback: (Int, Boolean) -> Unit) : ScoreListener {
        override fun onScore(score: Int, isBest: Boolean) = callback(score, isBest)
    }

    fun reset() {
        board.reset()
    }

    fun undo() {
        board.undo()
    }

    fun redo() {
        board.redo()
    }

    fun setScoreWithBest(
        setScore: Int,
        setBestScore: Int,
        backFun: (Int, Boolean) -> Unit
    ): BestScoreView {
        // Writes both labels once: current 5 and best 12 give the title "Best 12" and the value
        // "Now 5". Later tracker updates change only the value.
        this.bestView?.setTitle("Best " + setBestScore)?.setValue("Now " + setScore)
        return bindScore(setScore, backFun)
    }

    fun bindScore(setScore: Int, backFun: (Int, Boolean) -> Unit): BestScoreView {
        // Each call replaces the earlier listener.
        scoreListener = ScoreListenerAdapter(backFun)
        board.bindScore(setScore) { score, isBest ->
            bestView?.setValue("Now " + score)
            scoreListener?.onScore(score, isBest)
        }
        return this
    }

    fun attach(root: ViewGroup): BestScoreView {
        if (bestView == null)
            bestView = ViewHelper.create(context, root, R.id.groBest)
        return this
    }

    fun getScore(): Int = board.getScore()

    fun getBestScore(): Int = board.getBestScore()
}
