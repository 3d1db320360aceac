/*
 * Tracks one game's preferences and stage position: OrdPref keys are projectName plus the
 * constant's name in getPrefs(), and OrdDao entities are found by readInt() and readMaxInt().
 * currentRecord must resolve before recordProgress can store a score, and it resets the position
 * through putIntPair when the pair points nowhere; advance moves the position and backImagePath
 * reads it.
 */
package com.lansanex.puzzle

import android.content.Context
import com.base.AppDatabase
import com.lib.fram.database.DbEntry
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig
import com.lansanex.puzzle.OrdDbManager.OrdEntity

class OrdGame(pCon: Context) : ProjectConfig(
    pCon = pCon,
    packageName = "ord",
    youtubeUrl = "https://youtu.be/RkiXde6x35E",
    pack = pCon.getString(R.string.en31),
    homeIcon = R.drawable.main_game_game_ord,
    colorRes = R.color.this_purple,
    mainActivity = ActOrd::class.java
) {

    /**
     * readInt, readFlag and readString fall back to defaultValue, flag and label; HintShow and
     * TeamRed default to -1 and true.
     */
    enum class OrdPref(val label: String, val defaultValue: Int, val flag : Boolean) {
        HintShow("", -1, true),
        BlueName("",-1, false),
        RedChar("",0, false),
        BlueChar("",0, false),
        RedTotal("",0, false),
        BlueTotal("",0, false),
        RedScore("",0, false),
        BlueScore("",0, false),
        TeamScore("",0, false),
        TeamRed("",-1, true),
    }

    private fun ordData(): OrdDbManager.OrdDao = AppDatabase.getInstance(context).getOrdTable()

    /**
     * Sets 0 regardless of defaultValue, so HintShow reads 0 after a reset.
     */
    fun resetPref(pre: OrdPref) = getPrefs().putInt(projectName.plus(pre.name), 0)

    fun readString(pre: OrdPref): String = getPrefs().getString(projectName.plus(pre.name), pre.label)

    fun writeString(pre: OrdPref, value: String) = getPrefs().putString(projectName.plus(pre.name), value)

    fun readInt(pre: OrdPref): Int = getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue)

    fun readFlag(pre: OrdPref): Boolean = getPrefs().getBoolean(projectName.plus(pre.name), pre.flag)

    fun writeInt(pre: OrdPref, value: Int) = getPrefs().putInt(projectName.plus(pre.name), value)

    fun writeFlag(pre: OrdPref, value: Boolean) = getPrefs().putBoolean(projectName.plus(pre.name), value)

    /**
     * With nothing stored, addToPref(BlueScore, 5) writes 0 + 5 = 5.
     */
    fun addToPref(pre: OrdPref, value: Int) = writeInt(pre, readInt(pre).plus(value))

    fun readResult(pre: OrdPref): String = StringUtil.won(getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue))

    /**
     * The next stage is readMaxInt() + 1; without an entity there, putIntRange gets maxValue as
     * its end instead of readIntOr(readInt()) + 1.
     */
    fun advance() = if (ordData().findOneByPlayStage(readInt(), readMaxInt().plus(1)) == null) {
        putIntRange(readInt(), maxValue)
    } else {
        putIntRange(readInt(), readIntOr(readInt()).plus(1))
    }

    fun currentRecord(): OrdEntity {
        var currentEntry = ordData().findOneByPlayStage(readInt(), readMaxInt())
        if (currentEntry == null) {
            putIntPair(defaultValue, maxValue)
            currentEntry = ordData().findOneByPlayStage(readInt(), readMaxInt())
        }
        // Non-null is asserted only after the retry, so a position with no entity even after
        // putIntPair throws here.
        return currentEntry!!
    }

    fun backImagePath(): String {
        val currentEntry = ordData().findOneByPlayStage(readInt(), readMaxInt())
        return if (currentEntry != null) {
            // readMaxInt() of 9 gives 9 % 5 = 4, so key k yields homeUrl + "k_back4.png".
            homeUrl.plus(currentEntry.key).plus("_back").plus(readMaxInt().rem(5)).plus(".png")
        } else {""}
    }

    // Stores the score when the current record has none yet or a lower one
    fun recordProgress(score: Int) = score.apply { val record = currentRecord(); if (record.score == 0 || score > record.score) ordData().updateScore(record.id, score) }

    /**
     * Deletes scoreless entities from the end toward the start so removeAt never skips an item:
     * [0, 0, 2] becomes [2].
     */
    fun nonEmptyItems(): ArrayList<OrdEntity> = ordData().listEntities().apply { indices.reversed().forEach { if (this[it].score == 0) removeAt(it) } }

    // Copies each record's stage label onto its entry
    override fun createEntries(): ArrayList<DbEntry> = ordData().listEntries().apply { indices.forEach { this[it].stage = (this[it] as OrdEntity).stage } }
}
