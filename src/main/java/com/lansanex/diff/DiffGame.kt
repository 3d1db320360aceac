/*
 * Registers the diff game with its project settings and exposes its saved state: enum-keyed
 * settings kept in prefs under keyPrefix, and per-stage score records from the diff store of
 * AppDatabase. Every record lookup uses the pair readInt() and readMaxInt(), so getBackImage,
 * advance, updateLimit and getRecord act on whatever pair those return at call time.
 */
package com.lansanex.diff

import android.content.Context
import com.base.AppDatabase
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig

open class DiffGame(pCon:Context):ProjectConfig(
    pCon,"diff",
    "https://youtube.com/shorts/cagvpUv9qAQ",
    pCon.getString(R.string.en33), R.drawable.main_game_game_diff, R.color.this_navy, ActDiff::class.java
) {
    private val store get() = AppDatabase.getInstance(context).forDiff()

    fun getAreaData() = projectName
    fun getImageRoot() = homeUrl

    /**
     * Each constant's name is appended to keyPrefix to form its prefs key, so renaming a constant
     * drops its saved value; defaultValue, flag and text are the fallbacks when nothing is stored.
     */
    enum class DiffKey(val text:String, val defaultValue:Int, val flag:Boolean) {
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
    fun readValue(pre: DiffKey): Int {return prefs.getInt(keyPrefix + pre.name, pre.defaultValue) }
    fun readWon(pre: DiffKey): String {return StringUtil.won(prefs.getInt(keyPrefix + pre.name, pre.defaultValue))}
    fun readText(pre: DiffKey): String {return prefs.read(keyPrefix + pre.name, pre.text)}
    fun writeValue(pre: DiffKey, value: Int) = prefs.putInt(keyPrefix + pre.name, value)
    fun writeText(pre: DiffKey, value: String) = prefs.putString(keyPrefix + pre.name, value)
    fun writeFlag(pre: DiffKey, flag: Boolean) = prefs.putBoolean(keyPrefix + pre.name, flag)
    /**
     * Unset keys start from defaultValue, so adding 1 to an unset HintShow stores 0; resetValue
     * also stores 0, not -1.
     */
    fun addToValue(pre: DiffKey, n: Int) = writeValue(pre, readValue(pre) + n)
    fun resetValue(pre: DiffKey) = writeValue(pre, 0)
    fun isFlagSet(pre: DiffKey): Boolean {return prefs.getBoolean(keyPrefix + pre.name, pre.flag)}

    override fun createEntries() = store.listEntries().also { with(it) {
        for (i in indices) {
            // The cast throws unless every entry is a DiffRecord; a key k gives homeUrl + k_0.png.
            elementAt(i).image = "$homeUrl${(get(i) as DiffDbFactory.DiffRecord).key}_0.png"
            elementAt(i).stage = (get(i) as DiffDbFactory.DiffRecord).stage
        }
    }}

    // 점수가 0인 기록은 뺀다
    fun getActiveList() = store.listRecords().apply {
        for (i in size - 1 downTo 0) {
            if (get(i).score == 0) removeAt(i)
        }
    }

    //----------------------------- 핵심 액션 --------------------------------
    fun getBackImage(): String {
        val rec: DiffDbFactory.DiffRecord? = store.findByPlayAndStage(readInt(), readMaxInt())
        // The suffix is the stage modulo 5, so stage 7 loads _back2.png; with no record the result
        // is an empty string.
        return rec?.let { "$homeUrl${rec.key}_back${readMaxInt() % 5}.png" } ?: ""
    }

    fun advance() {
        // If no record exists for the next stage, putIntRange gets maxValue; otherwise it gets
        // readIntOr(readInt()) plus one.
        if(store.findByPlayAndStage(readInt(), readMaxInt() + 1) == null) putIntRange(readInt(), maxValue)
        else putIntRange(readInt(), readIntOr(readInt()) + 1)
    }

    // 기록이 없거나 더 높은 점수일 때만 저장한다
    fun updateLimit(value: Int): Int {
        val rec:DiffDbFactory.DiffRecord = getRecord()
        // A stored 0 is always overwritten; otherwise the higher score wins, so stored 80 and
        // value 50 writes nothing and returns 80.
        if (rec.score == 0 || value > rec.score) store.updatePlayScore(rec.id, value)
        return maxOf(value, rec.score)
    }

    fun getRecord(): DiffDbFactory.DiffRecord {
        var rec = store.findByPlayAndStage(readInt(), readMaxInt())
        if (rec == null) {
            // With no row for the pair, putIntPair(defaultValue, maxValue) resets it and the
            // lookup is retried; if that also misses, the !! throws.
            putIntPair(defaultValue, maxValue)
            rec = store.findByPlayAndStage(readInt(), readMaxInt())
        }
        return rec!!
    }
}
