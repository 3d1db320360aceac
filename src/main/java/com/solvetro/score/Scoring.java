/*
 * Scoring only hands out Engine objects: get, of, getInstance and getEngine each build a fresh one
 * over the "app" preferences. The Engine turns the stored level into ScoreRecord values tagged
 * with CATEGORY. It keeps the highest level in step when advancing, while setLevel moves the level
 * without touching the maximum. Stats combine both, so the reported maximum is never below the
 * current level.
 */
package com.solvetro.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current level of the puzzle ("scoringLevel", from 1) and the highest level reached
 * ("scoringMax"), in the "app" preferences. Levels are category 1 of the level table.
 */
public class Scoring
{
    static final int CATEGORY = 1;


    /**
     * The private constructor leaves the class as a holder for its static factories and nested
     * types only.
     */
    private Scoring()
    {
    }


    public static Engine get(Context context)
    {
        return new Engine(context);
    }


    public static Engine of(Context context)
    {
        return get(context);
    }


    public static Engine getInstance(Context context)
    {
        return get(context);
    }


    public static Engine getEngine(Context context)
    {
        return get(context);
    }


    public static class Engine
    {
        private final SharedPreferences prefs;


        Engine(Context context)
        {
            prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        }


        private int level()
        {
            // Starts at 1 when nothing is stored.
            return prefs.getInt("scoringLevel", 1);
        }


        public ScoreRecord getCurrentRecord()
        {
            // Each call builds a new record, so a later advance does not change records already
            // returned.
            return new ScoreRecord(CATEGORY, level());
        }


        public ScoreRecord getRecord()
        {
            return getCurrentRecord();
        }


        public ScoreRecord getStage()
        {
            return getCurrentRecord();
        }


        /**
         * Moves to the next level and raises the highest level reached.
         */
        public void advance()
        {
            int next = level() + 1;
            // Level 4 with max 4 stores level 5 and max 5; level 2 with max 7 stores level 3 and
            // keeps 7.
            prefs.edit().putInt("scoringLevel", next)
                    .putInt("scoringMax", Math.max(next, prefs.getInt("scoringMax", 1))).apply();
        }


        /**
         * Makes level the current one (chosen in the stage picker).
         */
        public void setLevel(int level)
        {
            // The maximum is left alone; a level picked above it is still covered because getStats
            // takes the larger of the two.
            prefs.edit().putInt("scoringLevel", level).apply();
        }


        public Stats getStats()
        {
            // Level 9 set through setLevel with a stored max of 5 gives Stats with min 9 and max
            // 9.
            return new Stats(level(), Math.max(level(), prefs.getInt("scoringMax", 1)));
        }
    }


    public static class ScoreRecord
    {
        final int categoryId;
        final int level;


        ScoreRecord(int categoryId, int level)
        {
            this.categoryId = categoryId;
            this.level = level;
        }


        public int getCategoryId()
        {
            return categoryId;
        }


        /**
         * getType and getNumber answer the same fields as getCategoryId and getLevel.
         */
        public int getType()
        {
            return categoryId;
        }


        public int getLevel()
        {
            return level;
        }


        public int getNumber()
        {
            return level;
        }
    }


    /**
     * min is the current level, max the highest reached.
     */
    public static class Stats
    {
        final int min;
        final int max;


        Stats(int min, int max)
        {
            this.min = min;
            this.max = max;
        }


        public int getMin()
        {
            return min;
        }


        public int getMax()
        {
            return max;
        }
    }
}
