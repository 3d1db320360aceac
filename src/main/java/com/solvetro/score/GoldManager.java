/*
 * Every call to get, of or getInstance builds a new wrapper over the same "app" preferences, so
 * all instances see the same values and none holds state of its own. Slot values default to 0 when
 * read and are written with apply. The round's gold stays under its own key until save credits it
 * to ScoreCalculator's wallet.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Score slots ("slot0" is the player's score) and the state of the last finished round: the
 * gold it earned, its stage/trophies and its cleared and enabled flags. Kept in the "app"
 * preferences.
 */
public class GoldManager
{
    private final Context context;
    private final SharedPreferences prefs;


    private GoldManager(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    public static GoldManager get(Context context)
    {
        return new GoldManager(context);
    }


    public static GoldManager of(Context context)
    {
        return get(context);
    }


    public static GoldManager getInstance(Context context)
    {
        return get(context);
    }


    // slots -------------------------------------------------------------------

    public int getValue(int slot)
    {
        // The key is "slot" plus the number, so slot 2 reads "slot2"; an unset slot reads 0.
        return prefs.getInt("slot" + slot, 0);
    }


    public int amount(int slot)
    {
        return getValue(slot);
    }


    public String total(int slot)
    {
        return String.valueOf(getValue(slot));
    }


    public void setValue(int slot, int value)
    {
        prefs.edit().putInt("slot" + slot, value).apply();
    }


    public void addGold(int slot, int value)
    {
        // Read, then write: with slot 0 at 150, addGold(0, 30) stores 180, and a negative value
        // subtracts.
        setValue(slot, getValue(slot) + value);
    }


    /**
     * Adds to the player's score (slot 0).
     */
    public void addGold(int value)
    {
        addGold(0, value);
    }


    // round -------------------------------------------------------------------

    public int getGold()
    {
        return prefs.getInt("roundGold", 0);
    }


    public void setGold(int gold)
    {
        prefs.edit().putInt("roundGold", gold).apply();
    }


    /**
     * Credits the round's gold to the wallet.
     */
    public void save()
    {
        // roundGold itself is left as it is; the wallet is ScoreCalculator's "gold" key in the
        // same preferences.
        ScoreCalculator.get(context).addGold(getGold());
    }


    public void setStage(int stage)
    {
        // roundStage, roundEnabled and levelCleared are only written in this class; nothing here
        // reads them back.
        prefs.edit().putInt("roundStage", stage).apply();
    }


    public void setEnabled(boolean enabled)
    {
        prefs.edit().putBoolean("roundEnabled", enabled).apply();
    }


    public void setLevelCleared(boolean cleared)
    {
        prefs.edit().putBoolean("levelCleared", cleared).apply();
    }
}
