/*
 * Keeps one game's settings and stage progress: accessors over getPrefs() store each FlowPref
 * under projectName plus its name, and FlowDao records are found by the pair readInt() and
 * readMaxInt(). advance moves that pair on, currentRecord resolves it with a fallback reset, and
 * recordProgress and backImagePath build on the same lookup.
 */
package com.lansanex.flow

import android.content.Context
import com.base.AppDatabase
import com.lib.fram.database.DbEntry
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig
import com.lansanex.flow.FlowDaoFactory.FlowRecord

class FlowGame(pCon: Context) : ProjectConfig(
    pCon = pCon,
    packageName = "flow",
    youtubeUrl = "https://youtube.com/shorts/VLJR__8WtP0",
    pack = pCon.getString(R.string.en36),
    homeIcon = R.drawable.main_game_game_flow,
    colorRes = R.color.this_navy,
    mainActivity = ActFlow::class.java
) {

    /**
     * While no value is stored, readInt returns defaultValue, readFlag returns flag and readString
     * returns label, which is empty for every constant.
     */
    enum class FlowPref(val label: String, val defaultValue: Int, val flag : Boolean) {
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

    private fun flowData(): FlowDaoFactory.FlowDao = AppDatabase.getInstance(context).getFlowTable()

    /**
     * Writes 0 rather than defaultValue, so readInt(BlueName) gives 0 after a reset, not -1.
     */
    fun resetPref(pre: FlowPref) = getPrefs().putInt(projectName.plus(pre.name), 0)

    fun readString(pre: FlowPref): String = getPrefs().getString(projectName.plus(pre.name), pre.label)

    fun writeString(pre: FlowPref, value: String) = getPrefs().putString(projectName.plus(pre.name), value)

    fun readInt(pre: FlowPref): Int = getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue)

    fun readFlag(pre: FlowPref): Boolean = getPrefs().getBoolean(projectName.plus(pre.name), pre.flag)

    fun writeInt(pre: FlowPref, value: Int) = getPrefs().putInt(projectName.plus(pre.name), value)

    fun writeFlag(pre: FlowPref, value: Boolean) = getPrefs().putBoolean(projectName.plus(pre.name), value)

    /**
     * Unset keys start from defaultValue: addToPref(BlueName, 1) stores -1 + 1 = 0.
     */
    fun addToPref(pre: FlowPref, value: Int) = writeInt(pre, readInt(pre).plus(value))

    fun readResult(pre: FlowPref): String = StringUtil.won(getPrefs().getInt(projectName.plus(pre.name), pre.defaultValue))

    /**
     * Checks whether a record exists one step past readMaxInt(); if not, the range ends at
     * maxValue, otherwise at readIntOr(readInt()) + 1.
     */
    fun advance() = if (flowData().findByPlayStage(readInt(), readMaxInt().plus(1)) == null) {
        putIntRange(readInt(), maxValue)
    } else {
        putIntRange(readInt(), readIntOr(readInt()).plus(1))
    }

    fun currentRecord(): FlowRecord {
        var currentEntry = flowData().findByPlayStage(readInt(), readMaxInt())
        if (currentEntry == null) {
            putIntPair(defaultValue, maxValue)
            currentEntry = flowData().findByPlayStage(readInt(), readMaxInt())
        }
        // If the lookup after putIntPair still finds nothing, the !! throws NullPointerException.
        return currentEntry!!
    }

    fun backImagePath(): String {
        val currentEntry = flowData().findByPlayStage(readInt(), readMaxInt())
        return if (currentEntry != null) {
            // The suffix cycles with readMaxInt(): 7 gives 7 % 5 = 2, so key k yields homeUrl +
            // "k_back2.png".
            homeUrl.plus(currentEntry.key).plus("_back").plus((readMaxInt().rem(5))).plus(".png")
        } else {""}
    }

    // Stores the score when the current record has none yet or a lower one
    fun recordProgress(score: Int) = score.apply { val record = currentRecord(); if (record.score == 0 || score > record.score) flowData().updateScore(record.id, score) }

    /**
     * Removes from the last index down so each removal leaves the unvisited indices in place:
     * scores [0, 5, 0] become [5].
     */
    fun nonEmptyItems(): ArrayList<FlowRecord> = flowData().listRecords().apply { indices.reversed().forEach { if (this[it].score == 0) removeAt(it) } }

    // Copies each record's stage label onto its entry
    override fun createEntries(): ArrayList<DbEntry> = flowData().listAll().apply { indices.forEach { this[it].stage = (this[it] as FlowRecord).stage } }
}
