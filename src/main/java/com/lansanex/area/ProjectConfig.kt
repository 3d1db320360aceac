/*
 * Keeps per-project settings in MediaPrefs, using projectName as the key or as the prefix of each
 * key. The bare-name methods read and write a single int under projectName itself, with defaults
 * and ranges from defaultValue and maxValue. The Key-based methods store under projectName plus
 * the entry name and fall back to the entry's label, order or isEnabled when nothing is stored.
 */
package com.lansanex.area

import android.content.Context
import com.lib.fram.database.DbEntry
import com.lib.media.MediaPrefs
import com.lib.with.util.StringUtil

open class ProjectConfig(pCon: Context, packageName: String, youtubeUrl: String,
                         pack: String, homeIcon: Int, colorRes: Int,
                         mainActivity: Class<*>) {
    var level = homeIcon
    var score = colorRes
    var activityClass: Class<*> = mainActivity

    var context = pCon
    var projectName: String
    var videoUrl: String
    var title: String
    var homeUrl: String

    /**
     * Both limits are 1, so readInt falls back to 1 and the range reads and writes are capped by
     * 1.
     */
    val defaultValue = 1
    val maxValue = 1

    @JvmField
    var prefs = MediaPrefs.get(pCon)

    // Saved keys of the games start with the project name
    val keyPrefix get() = projectName

    fun getPrefs() = prefs

    fun project() = projectName

    init {
        this.projectName = packageName
        this.videoUrl = youtubeUrl
        this.title = pack
        // Must run after projectName is assigned, because the URL embeds it.
        this.homeUrl = "https://apps.example/home_image/$projectName/"
    }

    fun putInt(value: Int) {
        prefs.putInt(projectName, value)
    }

    open fun readInt(): Int {
        return prefs.readInt(projectName, defaultValue)
    }

    open fun readMaxInt(): Int {
        // Passes the current readInt result as the fallback value of the range read.
        return prefs.readIntRange(projectName, readInt(), maxValue)
    }

    fun readIntOr(value: Int): Int {
        return prefs.readIntRange(projectName, value, maxValue)
    }

    fun putIntRange(value: Int, max: Int) {
        prefs.putIntRange(projectName, value, max)
    }

    /**
     * Writes the plain value and the range entry for the same projectName key.
     */
    fun putIntPair(value: Int, max: Int) {
        putInt(value); putIntRange(value, max)
    }

    /**
     * For example, project "abc" with RateStar reads key "abcRateStar" and returns "" when it is
     * missing.
     */
    fun readString(pre: Key): String {
        return prefs.readString("$projectName${pre.name}", pre.label)
    }

    fun putString(pre: Key, value: String) {
        prefs.putString("$projectName${pre.name}", value)
    }

    // Each entry is stored under the project name followed by the entry name;
    // label, order and isEnabled are the defaults used when nothing is stored.
    enum class Key(val label: String, val order: Int, val isEnabled: Boolean) {
        RateStar("", -1, false)
    }

    /**
     * Stores 0 rather than the entry's order, so getInt afterwards returns 0, not -1.
     */
    fun resetInt(pre: Key) {
        prefs.setInt("$projectName${pre.name}", 0)
    }

    fun addInt(pre: Key, amount: Int) {
        // Reads, then writes. With nothing stored, RateStar starts from its order -1, so adding 3
        // stores 2.
        prefs.setInt("$projectName${pre.name}", getInt(pre) + amount)
    }

    fun getInt(pre: Key): Int {
        return prefs.getInt("$projectName${pre.name}", pre.order)
    }

    fun getFlag(pre: Key): Boolean {
        return prefs.getBoolean("$projectName${pre.name}", pre.isEnabled)
    }

    fun putBoolean(pre: Key, value: Boolean): ProjectConfig {
        prefs.putBoolean("$projectName${pre.name}", value); return this
    }

    fun putIntValue(pre: Key, value: Int) {
        prefs.setInt("$projectName${pre.name}", value)
    }

    // the stored int formatted as text
    fun readText(pre: Key): String {
        return StringUtil.won(prefs.getInt("$projectName${pre.name}", pre.order))
    }

    /**
     * Subclasses override this to supply their entries.
     */
    open fun createEntries(): ArrayList<DbEntry> { // empty by default
        return ArrayList()
    }
}
