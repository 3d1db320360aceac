/*
 * Wraps ItemStore's per-id counts: getStats reads countOf(id) into an immutable Entry and setStats
 * writes through setAmount, so the manager holds no values of its own.
 */
package com.solvetro.score;

import android.content.Context;

/**
 * The per-id counters of ItemStore, read and set directly.
 */
public class StatsManager
{
    private final ItemStore store;


    private StatsManager(Context context)
    {
        store = ItemStore.get(context);
    }


    /**
     * Builds a new manager on every call; nothing is cached.
     */
    public static StatsManager getInstance(Context context)
    {
        return new StatsManager(context);
    }


    public Entry getStats(int id)
    {
        return new Entry(store.countOf(id));
    }


    public void setStats(int id, int value)
    {
        store.setAmount(id, value);
    }


    public static class Entry
    {
        private final int value;


        Entry(int value)
        {
            this.value = value;
        }


        public int getValue()
        {
            return value;
        }
    }
}
