/*
 * Shows one list dialog with a row per game, main games first and then sub games.
 */
package com.base.main

import android.content.Context
import com.kib.vtil.DialogParamsBuilder
import com.kib.vtil.KDialog
import com.lansanex.area.ProjectConfig
import com.mcu.game.einstein.free.R

// The admin's overview: every main and sub game with the level it stands at
class AdminDialog(private val pCon: Context) {
    fun show(mainGames: List<ProjectConfig>, subGames: List<ProjectConfig>) {
        val games = mainGames + subGames
        KDialog(pCon, R.layout.dia13_list_main_set)
            .title(pCon.getString(R.string.en12))
            .list(DialogParamsBuilder(pCon).size(660, 150).centered().wrap()) { list ->
                list.bind(games) { view, i -> view.setText(games[i].title + " " + games[i].readMaxInt()) }
            }
            .negative(pCon.getString(R.string.en4))
            .show()
    }
}
