/*
 * Each call reads or writes one SharedPreferences entry at once, then posts the listener call to
 * the main looper; callers see the answer only after that looper runs, and a null listener gets
 * nothing. Lists are JSON array strings, and any text that is not an array parses to an empty
 * list.
 */
package com.comm.fire;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database behind the app's remote records clients
 * (com.lansanex.air records and ranking, FireHelper feedback, FireScores score records).
 * Paths hold strings, counters or lists, kept in the SharedPreferences file "fire_db"; every
 * answer is read back from what was written before and arrives later on the main looper, like
 * the real client's listeners.
 */
public class FireDatabase {
    public interface Listener {
        void onResult(boolean found, String value, ArrayList<String> items);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;

    private FireDatabase(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fire_db", Context.MODE_PRIVATE);
    }

    public static FireDatabase get(Context context) {
        return new FireDatabase(context);
    }

    public void read(String path, Listener listener) {
        String value = prefs.getString(path, null);
        deliver(listener, value != null, value, value == null ? new ArrayList<String>() : parse(value));
    }

    public void write(String path, String value, Listener listener) {
        prefs.edit().putString(path, value).apply();
        deliver(listener, true, value, new ArrayList<String>());
    }

    /** Adds delta to the number at path (0 when absent) and answers the new value. */
    public void increment(String path, long delta, Listener listener) {
        long now = toLong(prefs.getString(path, null)) + delta;
        write(path, String.valueOf(now), listener);
    }

    /** Appends item to the list at path and answers the new size and the list. */
    public void push(String path, String item, Listener listener) {
        ArrayList<String> list = parse(prefs.getString(path, null));
        list.add(item);
        prefs.edit().putString(path, new JSONArray(list).toString()).apply();
        deliver(listener, true, String.valueOf(list.size()), list);
    }

    /** Paths directly or deeply under prefix, in order, with their stored values. */
    public Map<String, String> under(String prefix) {
        TreeMap<String, String> map = new TreeMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(prefix + "/") && e.getValue() instanceof String) {
                map.put(e.getKey(), (String) e.getValue());
            }
        }
        return map;
    }

    public static ArrayList<String> parse(String value) {
        ArrayList<String> list = new ArrayList<>();
        if (value == null || !value.startsWith("[")) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void deliver(final Listener listener, final boolean found, final String value, final ArrayList<String> items) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(found, value, items);
            }
        });
    }
}
