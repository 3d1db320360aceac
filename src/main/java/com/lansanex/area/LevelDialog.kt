/*
 * Shows a grid of levels built from ProjectConfig entries, marking the reached stage, the star
 * rating and locked stages, and writes the tapped entry back into the config. showLevels builds
 * the entries and records the reached stage in level so the grid can preselect it. Tapping a cell
 * dismisses the dialog, stores the world and stage with putIntPair, then hands the same config to
 * the listener set through setBackFun.
 */
package com.lansanex.area

import android.content.Context
import android.view.View
import com.kib.vtil.KDialog
import com.kib.vtil.KGridView
import com.lib.fram.database.DbEntry
import com.lib.with.util.StringUtil
import com.lib.with.vtil.ViewHelper
import com.mcu.game.einstein.free.R

class LevelDialog(pCon: Context, oPlay: ProjectConfig) {

    private lateinit var entries: ArrayList<DbEntry>
    private val dialog: KDialog = KDialog(pCon, R.layout.dia17_grid_gal_level)
    var context: Context = pCon
    var listener: LevelListener? = null
    /**
     * Stage number of the reached entry; stays 0 if no entry matches, and then selectIndex
     * receives -1.
     */
    var level = 0
    var play: ProjectConfig = oPlay

    interface LevelListener {
        fun onLevelSelected(config: ProjectConfig)
    }

    fun setBackFun(backFun: (ProjectConfig) -> Unit): LevelDialog {
        listener = object : LevelListener {
            override fun onLevelSelected(config: ProjectConfig) {
                backFun(config)
            }
        }
        return this
    }

    fun showLevels() {
        entries = play.createEntries()
        // The reached entry has world equal to readInt and stage equal to readMaxInt; if several
        // match, the last one wins.
        for (entry in entries) {
            if (entry.world == play.readInt() && entry.stage == play.readMaxInt()) {
                level = entry.stage // 到達レベル
            }
        }
        dialog.setTitle("Level")
            .setGrid(R.layout.area_stage_adap) { kGridView: KGridView ->
                kGridView.setItems(entries, 4) { root: View, i: Int ->
                    val entry = entries[i]
                    // Star thresholds: 70 or more shows three stars, 40 to 69 two, below 40 one;
                    // for example 55 picks dia_lv_star2.
                    var drawable = if (entry.stars >= 70) R.drawable.dia_lv_star3 else if (entry.stars >= 40) R.drawable.dia_lv_star2 else R.drawable.dia_lv_star1
                    var tag = "dia_grid_open"
                    // The reached entry overrides the star image, and an entry with zero or fewer
                    // stars is drawn closed with its own tag; closed cells still get the click
                    // handler.
                    if (entry.world == play.readInt() && entry.stage == play.readMaxInt()) {
                        drawable = R.drawable.dia_lv_now
                    } else if (entry.stars <= 0) {
                        drawable = R.drawable.dia_lv_close
                        tag = "dia_grid_close"
                    }
                    val build = ViewHelper.build(context, root, R.id.groTitle)
                        .setTextColor(R.color.this_red_dark2).setText(entry.stage.toString())
                        .setTag(tag).setBg(drawable).onClick {
                            selectLevel(entry)
                        }
                    // subtitle and caption each replace the tag when non-empty, and caption is
                    // applied last, so it wins if both are set.
                    if (StringUtil.isNotEmpty(entry.subtitle)) build.setTag(entry.subtitle).bold()
                        .setTextColor(R.color.this_white).commit()
                    if (StringUtil.isNotEmpty(entry.caption)) build.setTag(entry.caption).bold()
                        .setTextColor(R.color.this_white).commit()
                }
                // The grid index starts at zero while stages start at 1, so stage 5 selects index
                // 4.
                kGridView.selectIndex(level - 1)
            }
            .setFullWidth()
            .show()
    }

    /**
     * Dismisses first, then updates play, so the listener receives a config already pointing at
     * the chosen world and stage.
     */
    private fun selectLevel(entry: DbEntry) {
        dialog.dismiss()
        play.putIntPair(entry.world, entry.stage)
        listener?.onLevelSelected(play)
    }
}
