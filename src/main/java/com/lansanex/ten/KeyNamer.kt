/*
 * KeyNamer configures the ten project for ProjectConfig and reads and writes its records through
 * the ten table of the app database. The pair readInt and readMaxInt selects the current record.
 * getRecord falls back to defaultValue and maxValue when that pair has no record, and clear moves
 * the pair on to the next stage. resultFor stores a score only when the record has none or a lower
 * one, but always returns the score it was given. For example, with a stored 80, resultFor(70)
 * stores nothing and returns 70.
 */
package com.lansanex.ten

import android.content.Context
import com.base.AppDatabase
import com.lib.fram.database.DbEntry
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig
import com.lansanex.ten.TenDatabase.TenRecord

class KeyNamer(pCon: Context) : ProjectConfig(
    pCon = pCon,
    packageName = "ten",
    youtubeUrl = "",
    pack = pCon.getString(R.string.en35),
    homeIcon = R.drawable.main_game_game_ten,
    colorRes = R.color.this_navy,
    mainActivity = ActTen::class.java
) {

    private fun tenData(): TenDatabase.TenDao = AppDatabase.getInstance(context).getTenTable()

    // The project key of the end screen, the rankings and the rewarded ad
    fun getKey(): String = projectName

    // The saved board keys start with it
    fun getPrefix(): String = keyPrefix

    /**
     * The record of the current world and stage. On a miss the pair is reset to defaultValue and
     * maxValue and the lookup repeated.
     */
    fun getRecord(): TenRecord {
        var currentEntry = tenData().findByStage(readInt(), readMaxInt())
        if (currentEntry == null) {
            putIntPair(defaultValue, maxValue)
            currentEntry = tenData().findByStage(readInt(), readMaxInt())
        }
        // If the reset pair also has no record, !! throws NullPointerException.
        return currentEntry!!
    }

    /**
     * Goes on to the next stage when a record exists for it; otherwise maxValue is stored.
     */
    fun clear() = if (tenData().findByStage(readInt(), readMaxInt().plus(1)) == null) {
        // No record exists for readMaxInt() plus one, so the stored range becomes readInt() and
        // maxValue.
        putIntRange(readInt(), maxValue)
    } else {
        // A record exists for the next stage, so the new upper value is readIntOr(readInt()) plus
        // one.
        putIntRange(readInt(), readIntOr(readInt()).plus(1))
    }

    // Stores the value when the current record has none yet or a lower one
    fun resultFor(score: Int): Int = score.apply { val record = getRecord(); if (record.score == 0 || score > record.score) tenData().updateScore(record.id, score) }

    // Copies each record's stage onto its entry
    override fun createEntries(): ArrayList<DbEntry> = tenData().loadEntries().apply { indices.forEach { this[it].stage = (this[it] as TenRecord).stage } }
}
