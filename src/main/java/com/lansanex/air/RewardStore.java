/*
 * RewardStore wraps FireDatabase for one context and turns its raw string answers into PlayData
 * entries. Counters live at count/project/key: query reads one and update adds one to it. Lists
 * live at list/project/key: add appends an item and queryList reads them back. Both read paths
 * hand the listener a found flag, a single entry and a list, so callers can treat counters and
 * lists alike. For a counter the list holds at most that one entry.
 */
package com.lansanex.air;

import android.content.Context;

import com.comm.fire.FireDatabase;

import java.util.ArrayList;

/**
 * Per-project records in the remote store: counters at count/project/key (ad and start counts,
 * written through PrefStore and update) and lists at list/project/key (e.g. ratings).
 */
public class RewardStore {
    public interface Listener {
        void onResult(boolean found, PlayData.Entry entry, ArrayList<PlayData.Entry> list);
    }

    private final Context context;

    private RewardStore(Context context) {
        this.context = context;
    }

    public static RewardStore get(Context context) {
        return new RewardStore(context);
    }

    /** The counter; amount is its value. */
    public void query(String project, String key, Listener listener) {
        FireDatabase.get(context).read("count/" + project + "/" + key, counter(listener));
    }

    /** Adds one to the counter and answers the new value. */
    public void update(String project, String key, Listener listener) {
        FireDatabase.get(context).increment("count/" + project + "/" + key, 1, counter(listener));
    }

    /**
     * The list: one entry per item, and as the summary entry the items joined by commas, with
     * the item count as amount.
     */
    public void queryList(String project, String key, final Listener listener) {
        FireDatabase.get(context).read("list/" + project + "/" + key, new FireDatabase.Listener() {
            @Override
            public void onResult(boolean found, String value, ArrayList<String> items) {
                ArrayList<PlayData.Entry> list = new ArrayList<>();
                StringBuilder joined = new StringBuilder();
                for (String item : items) {
                    // (int) of the long keeps only its low 32 bits, so values beyond the int range
                    // wrap around.
                    list.add(new PlayData.Entry(item, (int) FireDatabase.toLong(item)));
                    joined.append(joined.length() == 0 ? "" : ",").append(item);
                }
                // A list counts as found only when the read found it and it has at least one item.
                // When that fails the summary entry is null, but the per-item list still carries
                // whatever items came back. Example: items "4" and "7" give two entries, a summary
                // of "4,7" and an amount of 2.
                boolean any = found && !list.isEmpty();
                listener.onResult(any, any ? new PlayData.Entry(joined.toString(), list.size()) : null, list);
            }
        });
    }

    /** Adds an item to the list (a rating or a reply). */
    public void add(String project, String key, String item) {
        FireDatabase.get(context).push("list/" + project + "/" + key, item, null);
    }

    /**
     * Adapts a RewardStore listener to a FireDatabase one. With no listener no adapter is built
     * and null is passed on, as happens for PrefStore.put through update.
     */
    private static FireDatabase.Listener counter(final Listener listener) {
        if (listener == null) {
            return null;
        }
        return new FireDatabase.Listener() {
            @Override
            public void onResult(boolean found, String value, ArrayList<String> items) {
                // A miss gives a null entry and an empty list. A hit gives one entry whose amount
                // is toLong of the same string, and that entry is also the list's only element.
                PlayData.Entry entry = found ? new PlayData.Entry(value, (int) FireDatabase.toLong(value)) : null;
                ArrayList<PlayData.Entry> list = new ArrayList<>();
                if (entry != null) {
                    list.add(entry);
                }
                listener.onResult(found, entry, list);
            }
        };
    }
}
