/*
 * Wraps a level lookup on the brain record table: Table asks it for a record by type and level and
 * returns it inside an Entry that holds only that record.
 */
package com.base.data;

/** The puzzle layout (clues and answers) of one level of the old game's table. */
public class LayoutData {
    public static class Entry {
        public final BrainDataStore.BrainRecord record;

        public Entry(BrainDataStore.BrainRecord record) {
            this.record = record;
        }
    }

    public static class Table {
        private final BrainDataStore.BrainRecordTable levels;

        public Table(BrainDataStore.BrainRecordTable levels) {
            this.levels = levels;
        }

        /** The layout of the level, or null when the table has no such level. */
        public Entry find(int type, int level) {
            // A miss from findRecord becomes null rather than an empty Entry.
            BrainDataStore.BrainRecord r = levels.findRecord(type, level);
            return r == null ? null : new Entry(r);
        }
    }
}
