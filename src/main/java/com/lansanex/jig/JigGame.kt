/*
 * Holds one game's settings and stage progress: JigPref values live in getPrefs() under
 * projectName plus the constant's name, and JigDao records are addressed by readInt() and
 * readMaxInt(). advance steps that pair forward, currentRecord turns it into a record and resets
 * it when nothing matches, and createEntries gives each entry an image path built from homeUrl.
 */
package com.lansanex.jig

import android.content.Context
import com.base.AppDatabase
import com.lib.fram.database.DbEntry
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig
import com.lansanex.jig.JigDatabase.JigRecord

class JigGame(pCon: Context) : ProjectConfig(
    pCon = pCon,
    packageName = "jig",
    youtubeUrl = "https://youtube.com/shorts/2hmnAz_5j0o",
    pack = pCon.getString(R.string.en34),
    homeIcon = R.drawable.main_game_game_jig,
    colorRes = R.color.this_navy,
    mainActivity = ActJig::class.java
) {

    /**
     * Defaults used when a key is unset: defaultValue for readInt, flag for readFlag, and label,
     * always empty here, for readString.
     */
    enum class JigPref(val label: String, val defaultValue: Int, val flag : Boolean) {
        HintShow("", -1, true),
        BlueName("",-1, false),
        RedChar("",0, false),
        BlueChar("",0, false),
        RedTotal("",0, false),
        BlueTotal("",0, false),
        RedScore("",0, false),
        BlueScore("",0, false),
        TeamScore("",0, false),
        TeamRed("",-1,true),
    }

    private fun jigData(): JigDatabase.JigDao = AppDatabase.getInstance(context).getJigTable()

    /**
     * Stores 0, not defaultValue, so TeamRed, whose default is -1, reads 0 afterwards.
     */
    fun resetPref(pre: JigPref) = getPrefs().putInt(projectName.plus(pre.name), 0)

    fun readString(pre: JigPref): String = getPrefs().getString(projectName.plus(pre.name), pre.label)

    fun writeString(pre: JigPref, value: String) = getPrefs().putString(projectName.plus(pre.name), value)

    fun readInt(pre: JigPref): Int = getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue)

    fun readFlag(pre: JigPref): Boolean = getPrefs().getBoolean(projectName.plus(pre.name), pre.flag)

    fun writeInt(pre: JigPref, value: Int) = getPrefs().putInt(projectName.plus(pre.name), value)

    fun writeFlag(pre: JigPref, value: Boolean) = getPrefs().putBoolean(projectName.plus(pre.name), value)

    /**
     * Adds to the stored value, or to defaultValue if none is stored: RedTotal at 4 plus 3 becomes
     * 7.
     */
    fun addToPref(pre: JigPref, value: Int) = writeInt(pre, readInt(pre).plus(value))

    fun readResult(pre: JigPref): String = StringUtil.won(getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue))

    /**
     * A missing record at stage readMaxInt() + 1 makes the range end at maxValue; otherwise it
     * ends one past readIntOr(readInt()).
     */
    fun advance() = if (jigData().findOneByPlayAndStage(readInt(), readMaxInt().plus(1)) == null) {
        putIntRange(readInt(), maxValue)
    } else {
        putIntRange(readInt(), readIntOr(readInt()).plus(1))
    }

    fun currentRecord(): JigRecord {
        var currentEntry = jigData().findOneByPlayAndStage(readInt(), readMaxInt())
        if (currentEntry == null) {
            putIntPair(defaultValue, maxValue)
            currentEntry = jigData().findOneByPlayAndStage(readInt(), readMaxInt())
        }
        // Throws NullPointerException if even the pair set by putIntPair has no record.
        return currentEntry!!
    }

    fun backImagePath(): String {
        val currentEntry = jigData().findOneByPlayAndStage(readInt(), readMaxInt())
        return if (currentEntry != null) {
            // Only readMaxInt() % 5 varies the file name: stage 12 gives suffix 2, so key k maps
            // to homeUrl + "k_back2.png"; with no record the result is an empty string.
            homeUrl.plus(currentEntry.key).plus("_back").plus(readMaxInt().rem(5)).plus(".png")
        } else {""}
    }

    // Stores the score when the current record has none yet or a lower one
    fun recordProgress(score: Int) = score.apply { val record = currentRecord(); if (record.score == 0 || score > record.score) jigData().updateScore(record.id, score) }

    /**
     * Walks indices backwards because removeAt shifts later items down; scores [3, 0, 0, 8] end as
     * [3, 8].
     */
    fun nonEmptyItems(): ArrayList<JigRecord> = jigData().loadRecords().apply { indices.reversed().forEach { if (this[it].score == 0) removeAt(it) } }

    // Sets each entry's image path and copies the record's stage label onto it
    override fun createEntries(): ArrayList<DbEntry> = jigData().loadEntries().apply { indices.forEach { this[it].image = homeUrl.plus((this[it] as JigRecord).key).plus("_f.png"); this[it].stage = (this[it] as JigRecord).stage } }
}
