/*
 * Wraps ItemStore to hand out fixed counts: getItem reads the owned count once, so a later
 * purchase or use does not change an Item already returned.
 */
package com.solvetro.score;

import android.content.Context;

/**
 * The owned item counts of ItemStore.
 */
public class Inventory
{
    private final ItemStore store;


    private Inventory(Context context)
    {
        store = ItemStore.get(context);
    }


    public static Inventory of(Context context)
    {
        return new Inventory(context);
    }


    public Item getItem(int id)
    {
        // An id that was never stored reads ItemStore's start count of 3.
        return new Item(store.countOf(id));
    }


    public static class Item
    {
        private final int count;


        Item(int count)
        {
            this.count = count;
        }


        public int getCount()
        {
            return count;
        }
    }
}
