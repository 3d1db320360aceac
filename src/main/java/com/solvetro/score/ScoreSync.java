/*
 * Gates an action on ItemStore's counts without touching gold. A free action or an owned item
 * answers 0 at once, and only a missing item opens the shop flow, whose answer is passed through
 * unchanged.
 */
package com.solvetro.score;

import android.content.Context;

/**
 * Pays for an action with one item of ItemStore: answers 0 when it may go ahead.
 */
public class ScoreSync
{
    private final Context context;


    private ScoreSync(Context context)
    {
        this.context = context;
    }


    public static ScoreSync getInstance(Context context)
    {
        return new ScoreSync(context);
    }


    /**
     * free lets the action go ahead without an item; use takes one owned item (else only one
     * must be owned). With none owned, the shop offers a pack (see ItemStore.request).
     */
    public void submit(String tag, int itemId, boolean use, boolean free, final Callbacks.Listener listener)
    {
        ItemStore store = ItemStore.get(context);
        if (free || store.countOf(itemId) > 0)
        {
            // A free action never consumes, even with use set; without use, owning one is enough
            // and nothing is spent.
            if (use && !free)
            {
                store.consume(itemId);
            }
            listener.onResult(0);
            return;
        }
        // Here ItemStore.request finds none owned and goes to the buy dialog; a bought pack is
        // used there even when use is false.
        store.request(tag, itemId, new ItemStore.Shop.ResultListener()
        {
            @Override
            public void onResult(int result)
            {
                listener.onResult(result);
            }
        });
    }


    public static class Callbacks
    {
        public interface Listener
        {
            void onResult(int result);
        }
    }
}
