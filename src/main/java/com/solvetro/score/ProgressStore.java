/*
 * Round progress is kept as separate keys, each written with its own apply. setProgress always
 * clears the empty flag, so writing any grade also marks that there is a record. getGold reads
 * through GoldManager instead of keeping a copy. Stage, solved and total are only written in this
 * class.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Progress of the current round in the "app" preferences: stage, score, the grade 20..100 of the
 * last time (read back as rank), whether there was a record to grade against, and the solved
 * and total answer counts. The round's gold is GoldManager's.
 */
public class ProgressStore
{
    private final Context context;
    private final SharedPreferences prefs;


    private ProgressStore(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    public static ProgressStore get(Context context)
    {
        return new ProgressStore(context);
    }


    public static ProgressStore getInstance(Context context)
    {
        return get(context);
    }


    public static ProgressStore of(Context context)
    {
        return get(context);
    }


    public static ProgressStore with(Context context)
    {
        return get(context);
    }


    private void put(String key, int value)
    {
        // Each put is its own edit and apply, so setCounts makes two separate writes.
        prefs.edit().putInt(key, value).apply();
    }



    public void setStage(int stage)
    {
        put("progressStage", stage);
    }


    public int getScore()
    {
        return prefs.getInt("progressScore", 0);
    }


    public void setScore(int score)
    {
        put("progressScore", score);
    }


    public int getGold()
    {
        return GoldManager.get(context).getGold();
    }


    /**
     * Starts a round at stage with the given grade.
     */
    public void init(int stage, int progress)
    {
        setStage(stage);
        setProgress(progress).setEmpty(false);
        setScore(0);
    }


    public ProgressStore setProgress(int progress)
    {
        put("progressGrade", progress);
        // Returns this so calls can be chained, as init does.
        return setEmpty(false);
    }


    public ProgressStore setEmpty(boolean empty)
    {
        prefs.edit().putBoolean("progressEmpty", empty).apply();
        return this;
    }


    public int getRank()
    {
        // Before any grade is written the rank reads 20, the bottom of the range.
        return prefs.getInt("progressGrade", 20);
    }


    public void setCounts(int solved, int total)
    {
        put("progressSolved", solved);
        put("progressTotal", total);
    }


    public void setSolvedCount(int solved)
    {
        // Changes only the solved count; the stored total stays as it was.
        put("progressSolved", solved);
    }
}
