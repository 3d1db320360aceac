/*
 * Shows a dialog titled with the game. On submit it stores the star count and any typed reply
 * under the game's projectName in RewardStore, then runs the done callback. doneFun defaults to
 * doing nothing, and onDone returns this for chaining.
 */
package com.base.main

import android.content.Context
import android.view.ViewGroup
import android.widget.RatingBar
import com.kib.vtil.KDialog
import com.lansanex.air.RewardStore
import com.lansanex.area.ProjectConfig
import com.mcu.game.einstein.free.R

// Rates a game: the stars go to the game's KEY_rateStar list, a reply to KEY_rateReply
class RateDialog(private val pCon: Context, root: ViewGroup) {
    private var doneFun: () -> Unit = {}

    fun onDone(backFun: () -> Unit): RateDialog {
        doneFun = backFun
        return this
    }

    fun show(game: ProjectConfig) {
        val dialog = KDialog(pCon, R.layout.dia_rate).title(game.title)
        val stars = dialog.rootView().findViewById<RatingBar>(R.id.groRateStar)
        dialog.submit(pCon.getString(R.string.en14)) { edit ->
            val store = RewardStore.get(pCon)
            // A rating of 0 stores nothing. 3.5 stars store "3", because toInt drops the fraction.
            if (stars.rating > 0) store.add(game.projectName, "KEY_rateStar", stars.rating.toInt().toString())
            val reply = edit.text()
            // A blank reply is skipped, but doneFun still runs.
            if (!reply.isNullOrBlank()) store.add(game.projectName, "KEY_rateReply", reply)
            doneFun()
        }.negative(pCon.getString(R.string.en15)).show()
    }
}
