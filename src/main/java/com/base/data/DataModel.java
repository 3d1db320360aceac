/*
 * Holds a plain pair of key and text as a nested Entry with public, mutable fields.
 */
package com.base.data;

/** Entries delivered by the feedback store. */
public class DataModel {
    public static class Entry {
        public String key;
        public String text;

        public Entry(String key, String text) {
            this.key = key;
            this.text = text;
        }
    }
}
