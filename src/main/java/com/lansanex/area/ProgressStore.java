/*
 * Holds the settings of one stored progress value and reads and writes it as integers through a
 * Prefs store under key. The constructor binds the store from the context, so every getter and
 * setter works on that same store.
 */
package com.lansanex.area;

import android.content.Context;

import com.lib.fram.database.DbEntry;
import com.lib.media.Prefs;

import java.util.ArrayList;

public class ProgressStore {
    public Context context;
    public String key;
    public String name;
    public String description;
    public String category;

    /**
     * defaultValue is the default handed to getInt for the plain value; maxValue is passed to the
     * indexed reads.
     */
    public int defaultValue = 1;
    public int maxValue = 1;

    public String group;
    public int capacity;
    public Class<?> elementType;

    public ArrayList<DbEntry> items;
    public Prefs.Store storage;

    public void onUpdate() {
    }

    public ArrayList<DbEntry> getItems() {
        return items;
    }

    public int getStored() {
        return storage.getInt(key, defaultValue);
    }

    public int getClampedValue() {
        return storage.getIndexedInt(key, getStored(), maxValue);
    }

    public int clampValue(int value) {
        return storage.getIndexedInt(key, value, maxValue);
    }

    public void setStored(int value) {
        storage.putInt(key, value);
    }

    /**
     * Writes index as the plain value under key first, then value into the indexed slot;
     * setAndStore(3, 10) stores 3 and puts 10 at index 3.
     */
    public void setAndStore(int index, int value) {
        setStored(index);
        storeEntry(index, value);
    }

    public void storeEntry(int index, int value) {
        storage.putIndexedInt(key, index, value);
    }

    public ProgressStore withItems(ArrayList<DbEntry> items) {
        this.items = items;
        return this;
    }

    public ProgressStore(Context context, String key, String name, String description, String category,
                         String group, int capacity, Class<?> elementType) {
        this.context = context;
        this.key = key;
        this.name = name;
        this.description = description;
        this.category = category;
        this.group = group;
        this.capacity = capacity;
        this.elementType = elementType;

        this.storage = Prefs.of(context);
    }
}
