/*
 * Registers the ein game with its project settings and wraps its saved state: enum-keyed settings
 * in prefs under keyPrefix, and per-stage LevelRecord rows from the ein store of AppDatabase.
 * Record methods look up the pair readInt() and readMaxInt(), and currentProfile resets that pair
 * with putIntPair when no row matches.
 */
package com.lansanex.ein

import android.content.Context
import com.base.AppDatabase
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig

class EinGame(pCon:Context):ProjectConfig(
    pCon,"ein",
    "https://youtube.com/shorts/31gW-lkZwyw",
    pCon.getString(R.string.en30), R.drawable.main_game_game_ein, R.color.this_red, ActEin::class.java
) {
    private val store get() = AppDatabase.getInstance(context).forEin()

    /**
     * The stored key is keyPrefix plus the constant's name; defaultValue, flag and text are
     * returned when that key is unset.
     */
    enum class EinKey(val text:String, val defaultValue:Int, val flag:Boolean) {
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
    fun readValue(pre: EinKey): Int {return prefs.getInt(keyPrefix + pre.name, pre.defaultValue) }
    fun readWon(pre: EinKey): String {return StringUtil.won(prefs.getInt(keyPrefix + pre.name, pre.defaultValue))}
    fun readText(pre: EinKey): String {return prefs.read(keyPrefix + pre.name, pre.text)}
    fun writeValue(pre: EinKey, value: Int) = prefs.putInt(keyPrefix + pre.name, value)
    fun writeText(pre: EinKey, value: String) = prefs.putString(keyPrefix + pre.name, value)
    fun writeFlag(pre: EinKey, value: Boolean) = prefs.putBoolean(keyPrefix + pre.name, value)
    fun addToValue(pre: EinKey, n: Int) = writeValue(pre, readValue(pre) + n)
    fun resetValue(pre: EinKey) = writeValue(pre, 0)
    fun isFlagSet(pre: EinKey): Boolean {return prefs.getBoolean(keyPrefix + pre.name, pre.flag)}

    /**
     * Only stage is copied into each entry, and the cast throws unless every entry is a
     * LevelRecord.
     */
    override fun createEntries() = store.toEntries().also { with(it) {
        for (i in indices) {
            elementAt(i).stage = (get(i) as LevelDatabase.LevelRecord).stage
        }
    }}

    // 점수가 0인 기록은 뺀다
    fun getActiveList() = store.toRecords().apply {
        for (i in size - 1 downTo 0) {
            if (get(i).score == 0) removeAt(i)
        }
    }

    //----------------------------- 핵심 액션 --------------------------------
    fun getBackImage(): String {
        val record: LevelDatabase.LevelRecord? = store.findByPlayAndStage(readInt(), readMaxInt())
        // Stage modulo 5 picks the background, so stage 12 loads _back2.png; with no record the
        // result is empty.
        return record?.let { "$homeUrl${record.key}_back${readMaxInt() % 5}.png" } ?: ""
    }

    fun advance() {
        // Moves to maxValue when the next stage has no record, else to readIntOr(readInt()) plus
        // one.
        if(store.findByPlayAndStage(readInt(), readMaxInt() + 1) == null) putIntRange(readInt(), maxValue)
        else putIntRange(readInt(), readIntOr(readInt()) + 1)
    }

    // 기록이 없거나 더 높은 점수일 때만 저장한다
    fun updateLimit(value: Int): Int {
        val rec:LevelDatabase.LevelRecord = currentProfile()
        if (rec.score == 0 || value > rec.score) store.updatePlayScore(rec.id, value)
        // Returns value whether or not it was stored: stored 80 and value 50 returns 50 while the
        // row keeps 80.
        return value
    }

    fun currentProfile(): LevelDatabase.LevelRecord {
        var rec = store.findByPlayAndStage(readInt(), readMaxInt())
        if (rec == null) {
            // With no row for the pair, putIntPair(defaultValue, maxValue) resets it before a
            // second lookup; if that misses too, the !! throws.
            putIntPair(defaultValue, maxValue)
            rec = store.findByPlayAndStage(readInt(), readMaxInt())
        }
        return rec!!
    }
}
