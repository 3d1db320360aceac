/*
 * Registers the dot game with its project settings and wraps its saved state: enum-keyed settings
 * in prefs under keyPrefix, and per-stage score records from the dot store of AppDatabase. Lookups
 * key on readInt() and readMaxInt(), and currentRecord resets that pair with putIntPair when it
 * finds no row, which updateLimit depends on.
 */
package com.lansanex.dot

import android.content.Context
import com.base.AppDatabase
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig

class DotGame(pCon:Context):ProjectConfig(
    pCon,"dot",
    "https://youtube.com/shorts/sZYyCIOi5Qc",
    pCon.getString(R.string.en32), R.drawable.main_game_game_dot, R.color.this_navy, ActDot::class.java
) {
    /**
     * A getter, not a stored field: each use calls AppDatabase.getInstance(context) and forDot()
     * again.
     */
    private val store get() = AppDatabase.getInstance(context).forDot()

    enum class DotKey(val text:String, val defaultValue:Int, val flag:Boolean) {
        HintShow("", -1, true),
        BlueName("", -1, false),
        RedChar("", 0, false),
        BlueChar("", 0, false),
        RedTotal("", 0, false),
        BlueTotal("", 0, false),
        RedScore("", 0, false),
        BlueScore("", 0, false),
        TeamScore("", 0, false),
        TeamRed("", -1, true),
    }

    // -------------------------------- 키-값 저장소 접근 --------------------------------
    fun readValue(pre: DotKey): Int {return prefs.getInt(keyPrefix + pre.name, pre.defaultValue) }
    /**
     * Formats the stored integer with StringUtil.won, using defaultValue when the key is unset.
     */
    fun readWon(pre: DotKey): String {return StringUtil.won(prefs.getInt(keyPrefix + pre.name, pre.defaultValue))}
    fun readText(pre: DotKey): String {return prefs.read(keyPrefix + pre.name, pre.text)}
    fun writeValue(pre: DotKey, value: Int) = prefs.putInt(keyPrefix + pre.name, value)
    fun writeText(pre: DotKey, value: String) = prefs.putString(keyPrefix + pre.name, value)
    fun writeFlag(pre: DotKey, flag: Boolean) = prefs.putBoolean(keyPrefix + pre.name, flag)
    fun addToValue(pre: DotKey, n: Int) = writeValue(pre, readValue(pre) + n)
    fun resetValue(pre: DotKey) = writeValue(pre, 0)
    fun isFlagSet(pre: DotKey): Boolean {return prefs.getBoolean(keyPrefix + pre.name, pre.flag)}

    override fun createEntries() = store.selectEntries().also { with(it) {
        for (i in indices) {
            // No homeUrl prefix or file extension is added here; the cast throws unless every
            // entry is a DotRecord.
            elementAt(i).image = "${(get(i) as DotDatabase.DotRecord).key}_back"
            elementAt(i).stage = (get(i) as DotDatabase.DotRecord).stage
        }
    }}

    // 점수가 0인 기록은 뺀다
    fun getActiveList() = store.selectRecords().apply {
        // Walks from the end so removeAt never shifts an index that is still to be checked.
        for (i in size - 1 downTo 0) {
            if (get(i).score == 0) removeAt(i)
        }
    }

    //----------------------------- 핵심 액션 --------------------------------
    fun getBackImage(): String {
        val rec: DotDatabase.DotRecord? = store.selectByPlayAndStage(readInt(), readMaxInt())
        return rec?.let { "$homeUrl${rec.key}_back${readMaxInt() % 5}.png" } ?: ""
    }

    fun advance() {
        // Moves to maxValue when the next stage has no record, else to readIntOr(readInt()) plus
        // one.
        if(store.selectByPlayAndStage(readInt(), readMaxInt() + 1) == null) putIntRange(readInt(), maxValue)
        else putIntRange(readInt(), readIntOr(readInt()) + 1)
    }

    // 기록이 없거나 더 높은 점수일 때만 저장한다
    fun updateLimit(value: Int): Int {
        val rec:DotDatabase.DotRecord = currentRecord()
        // A stored 0 is always overwritten, even by a lower or negative value; the result is the
        // higher of value and the old score.
        if (rec.score == 0 || value > rec.score) store.updatePlayScore(rec.id, value)
        return maxOf(value, rec.score)
    }

    fun currentRecord(): DotDatabase.DotRecord {
        var rec = store.selectByPlayAndStage(readInt(), readMaxInt())
        if (rec == null) {
            // With no row for the pair, putIntPair(defaultValue, maxValue) resets it and the
            // lookup runs again; a second miss makes the !! throw.
            putIntPair(defaultValue, maxValue)
            rec = store.selectByPlayAndStage(readInt(), readMaxInt())
        }
        return rec!!
    }
}
