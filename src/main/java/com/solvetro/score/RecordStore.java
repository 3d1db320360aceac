/*
 * Builds record ids from Scoring's current level at the time of each call, so nothing is stored
 * here and each getBest follows whatever level is current then.
 */
package com.solvetro.score;

import android.content.Context;

/**
 * Names the time record of the current level: "old" plus the level, e.g. "old3".
 */
public class RecordStore
{
    private final Context context;


    private RecordStore(Context context)
    {
        this.context = context;
    }


    public static RecordStore with(Context context)
    {
        return new RecordStore(context);
    }


    public ScoreRecord getBest()
    {
        // With "scoringLevel" at 3 the id is "old3"; with it unset Scoring answers level 1, giving
        // "old1".
        return new ScoreRecord("old" + Scoring.get(context).getCurrentRecord().getLevel());
    }


    public static class ScoreRecord
    {
        private final String id;


        ScoreRecord(String id)
        {
            this.id = id;
        }


        public String getId()
        {
            return id;
        }
    }
}
