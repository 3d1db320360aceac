/*
 * Configures the "old" game project and stores its per-game values in preferences. Each PreKey
 * names one stored value and gives its defaults. The read and write helpers build the preference
 * key by appending the enum name to projectName. The project-level readInt and readMaxInt take
 * their values from Scoring statistics rather than from preferences.
 */
package com.base.mainold

import android.content.Context
import com.base.AppDatabase
import com.base.data.BrainDataStore
import com.solvetro.score.Scoring
import com.lib.fram.database.DbEntry
import com.lib.with.util.StringUtil
import com.mcu.game.einstein.free.R
import com.lansanex.area.ProjectConfig

class OldGame(pCon:Context):ProjectConfig(pCon, "old",
        "https://video.example/old", pCon.getString(R.string.en86), R.drawable.main_game_game_old, R.color.this_black,
    ActOld::class.java){

    /**
     * label is the default for readString, defaultValue for readInt and isTeam for readBool; only
     * TeamRed has isTeam set to true.
     */
    enum class PreKey(val label:String, val defaultValue:Int, val isTeam:Boolean){
        RedName("", -1, false), BlueName("", -1, false),
        RedChar("", 0, false), BlueChar("", 0, false),
        RedTotal("",0, false), BlueTotal("",0, false),
        RedScore("",0, false), BlueScore("",0, false),
        TeamScore("",0, false), TeamRed("",-1, true),
    }

    /**
     * Returns a new, empty list on each call.
     */
    override fun createEntries(): ArrayList<DbEntry> {
        return ArrayList<DbEntry>()
    }

    /**
     * Returns the minimum from the Scoring stats, while readMaxInt returns the maximum.
     */
    override fun readInt(): Int {
        return Scoring.getInstance(context).stats.min
    }
    override fun readMaxInt(): Int{
        return Scoring.getInstance(context).stats.max
    }

    private fun getBrainData():BrainDataStore.BrainRecordTable{
        return AppDatabase.getInstance(context).forBrainEin()
    }

    /**
     * For an unset key this returns defaultValue: -1 for RedName, BlueName and TeamRed, and 0 for
     * the others.
     */
    fun readInt(key:PreKey):Int{
        return prefs.readInt(projectName+ key.name, key.defaultValue)
    }
    fun readBool(key:PreKey):Boolean{
        return prefs.readBoolean(projectName+ key.name, key.isTeam)
    }
    fun writeInt(key:PreKey, value:Int){
        prefs.writeInt(projectName+ key.name, value)
    }
    fun addInt(key:PreKey, value:Int){
        // Read-modify-write: adding 1 to an unset RedName reads -1 and stores 0.
        writeInt(key, readInt(key)+value)
    }
    fun resetInt(key:PreKey){
        // This stores 0, not defaultValue, so a reset RedName then reads 0 instead of -1.
        writeInt(key, 0)
    }
    fun readWon(key:PreKey):String{
        return StringUtil.won(readInt(key))
    }
    fun readString(key:PreKey):String{
        return prefs.read(projectName+ key.name, key.label)
    }
    fun writeString(key:PreKey, value:String){
        prefs.writeString(projectName+key.name, value)
    }
    fun writeBool(key:PreKey, value:Boolean){
        prefs.writeBoolean(projectName+key.name, value)
    }
}
