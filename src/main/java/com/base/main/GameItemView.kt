/*
 * Builds the rating and reward figures for one game entry from asynchronous RewardStore lookups
 * keyed by the game's projectName, and writes them into views whose names are keyPrefix followed
 * by index and a digit. bind stores the game config and then starts three independent loads: star
 * rating with vote count, reply count, and a combined ad balance. bindPlay is a lighter path that
 * draws only the star row and takes its config as a parameter. Results arrive in callbacks, so the
 * order in which views are filled is not fixed.
 */
package com.base.main

import android.content.Context
import android.view.ViewGroup
import com.kib.util.NumberText
import com.kib.vtil.FrameGrid
import com.lib.with.ctil.RatingParser
import com.lib.with.vtil.DimenUtil
import com.mcu.game.einstein.free.R
import com.lansanex.air.PlayData
import com.lansanex.air.RewardStore
import com.lansanex.area.ProjectConfig
import ui.BasePanel

class GameItemView(pCon: Context, root: ViewGroup, rName: String, index: Int) : BasePanel(pCon, root, R.layout.main) {
    lateinit var play: ProjectConfig
    var index = index
    var keyPrefix = rName
    /**
     * Star size in dp, converted to pixels for every star drawn.
     */
    val maxValue = 30
    private fun loadStarRate() {
        // Load Stars Rating
        RewardStore.get(context()).queryList(play.projectName, "KEY_rateStar") { rewardRated, rewardItem, _ ->
            if (rewardRated && rewardItem != null) {
                // The raw value is parsed twice, once for the mean and once for the vote count.
                val average = RatingParser.parse(rewardItem.rawValue()).average()
                val quorum = RatingParser.parse(rewardItem.rawValue()).votes()
                val valDec = average - average.toInt()
                // Rounds half up, for example 3.6 gives valDec 0.6 and best 4, while 3.4 gives 3.
                val best = if (valDec >= 0.5) average.toInt() + 1 else average.toInt()
                // Building Rating stars
                val stars = FrameGrid(context(), root(), keyPrefix + index + "0").fill(1, best, DimenUtil.of(context()).toPx(maxValue))
                for (j in 0 until stars.childCount()) {
                    // Only the last star gets the variant ending in 1, and only when the mean was
                    // rounded up; with 3.6 stars 0 to 2 end in 2 and star 3 ends in 1.
                    if (j == stars.childCount() - 1 && valDec >= 0.5) {
                        stars.child(j).setBackgroundName("main_star_${index + 1}1")
                    } else {
                        stars.child(j).setBackgroundName("main_star_${index + 1}2")
                    }
                }
                // The vote count goes into view suffix 1; suffixes 2 and 3 are filled by the other
                // loaders.
                viewByName(keyPrefix + index + "1").setText(NumberText(quorum).format())
            }
        }
    }
    private fun showAdBalance(rewardRated: Boolean, rewardItem: PlayData.Entry?) {
        if (rewardRated && rewardItem != null) {
            // The total shown is amount times 7 plus the second amount times 13; amounts 2 and 5
            // give 14 plus 65, which is 79.
            val balanceRate = rewardItem.amount().toInt() * 7
            RewardStore.get(context()).query(play.projectName, "KEY_adReword")  { reward2Rated, rewardItem2, _ ->
                val balanceClick =
                    if (reward2Rated && rewardItem2 != null) {
                        rewardItem2.amount().toInt() * 13
                    } else 0
                viewByName(keyPrefix + index + "3").setText(NumberText(balanceRate + balanceClick).format())
            }
        }
    }
    private fun loadRateReply() {
        // Load Rate Quorum
        RewardStore.get(context()).queryList(play.projectName, "KEY_rateReply") { rateReplyRated, rateReplyItem, list ->
            if (rateReplyRated && list != null) {
                // Shows the number of reply entries, not a value taken from them.
                viewByName(keyPrefix + index + "2").setText(NumberText(list.size).format())
            }
        }
    }
    private fun loadFullAd() {
        // Resets the figure before the asynchronous query so a reused view does not keep an old
        // total.
        viewByName(keyPrefix + index + "3").setText("0")
        // Load Ad Full
        RewardStore.get(context()).query(play.projectName, "KEY_adFull") { adFullRated, adFullItem, _ ->
            showAdBalance(adFullRated, adFullItem)
        }
    }

    private fun loadStartMany(aRewarded: Boolean) {
        RewardStore.get(context()).query(play.projectName, "KEY_startMany") { startManyRated, startManyItem, _ -> }
    }
    private fun playStartMany(aRewarded: Boolean, pReward: PlayData.Entry?) {
        if (aRewarded && pReward != null) {
            RewardStore.get(context()).update(play.projectName, "KEY_startMany") { startManyRated, startManyItem, _ -> }
        }
    }

    /**
     * Reads only the parameter and never the play field, so it can run without bind; the grid key
     * is keyPrefix alone and the star style uses index without adding 1.
     */
    fun bindPlay(play: ProjectConfig){
        // Load Stars Rating
        RewardStore.get(context()).queryList(play.projectName, "KEY_rateStar") { rateRated, rateItem, _ ->
            if (rateRated && rateItem != null) {
                val average = RatingParser.parse(rateItem.rawValue()).average()
                val quorum = RatingParser.parse(rateItem.rawValue()).votes()
                val valDec = average - average.toInt()
                val best = if (valDec >= 0.5) average.toInt() + 1 else average.toInt()
                // Building Rating stars
                val stars = FrameGrid(context(), root(), keyPrefix).fill(1, best, DimenUtil.of(context()).toPx(maxValue))
                for (j in 0 until stars.childCount()) {
                    if (j == stars.childCount() - 1 && valDec >= 0.5) {
                        stars.child(j).setBackgroundName("main_star_${index}1")
                    } else {
                        stars.child(j).setBackgroundName("main_star_${index}2")
                    }
                }
            }
        }
    }
    fun bind(oPlay: ProjectConfig){
        // Must be set first: every loader reads play.projectName, and the lateinit field throws if
        // it is read before this assignment.
        this.play = oPlay
        loadStarRate()
        loadRateReply()
        loadFullAd()
    }
}
