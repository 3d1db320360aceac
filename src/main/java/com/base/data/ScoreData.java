/*
 * Keeps per-key play statistics in the DScoreEty table through the library's TableDao and DbEntry.
 * Table creates one Record bound to its open params and keeps it, then lists every row through
 * that record, so createEntity must have run before getAll. Record mirrors each column in a field.
 */
package com.base.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbEntry;
import com.lib.fram.database.DbOpenParams;
import com.lib.fram.database.TableDao;

import java.util.ArrayList;

/** Play records of the timed puzzle (times in tenths of a second). */
public class ScoreData {
    public static class Table extends TableDao {
        public Record record;

        public Table(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
            super(helper, builder);
        }

        @Override
        public DbEntity createEntity() {
            return record = new Record(params);
        }

        @Override
        @SuppressWarnings("unchecked")
        public ArrayList<Record> getAll() {
            // The cast through ArrayList<?> converts nothing. The list comes back exactly as
            // queryAll built it, only typed as records.
            return (ArrayList<Record>) (ArrayList<?>) record.queryAll();
        }
    }

    public static class Record extends DbEntry {
        private static final long serialVersionUID = 1L;
        private String key;
        private int playCount, bestTime, averageTime;

        public Record(boolean autoCheckColumn) { super(autoCheckColumn); }
        public Record(DbOpenParams.DbOpenBuilder b) { super(b); }
        public Record(Cursor c) { super(c); }

        @Override
        public String getTableName() { return "DScoreEty"; }

        @Override
        public String getCreateTableSql() {
            // The numeric columns default to 0. A row saved with only a key reads back playCount,
            // bestTime and averageTime as 0.
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
                    + "[key] TEXT, [playCount] INTEGER DEFAULT 0, [bestTime] INTEGER DEFAULT 0, [averageTime] INTEGER DEFAULT 0)";
        }

        @Override
        public DbEntity fromCursor(Cursor c) {
            Record r = new Record(c);
            // Each getter reads its column from the cursor row and each setter writes it back. The
            // returned record therefore holds every column in both its fields and its put values.
            r.setId(r.getId());
            r.setRegTime(r.getRegTime());
            r.setKey(r.getKey());
            r.setPlayCount(r.getPlayCount());
            r.setBestTime(r.getBestTime());
            r.setAverageTime(r.getAverageTime());
            return r;
        }

        /**
         * In each getter the field is passed as the fallback value and is then overwritten with
         * the result.
         */
        public String getKey() { return key = getString("key", key); }
        public void setKey(String v) { putString("key", key = v); }
        public int getPlayCount() { return playCount = getInt("playCount", playCount); }
        public void setPlayCount(int v) { putInt("playCount", playCount = v); }
        public int getBestTime() { return bestTime = getInt("bestTime", bestTime); }
        public void setBestTime(int v) { putInt("bestTime", bestTime = v); }
        public int getAverageTime() { return averageTime = getInt("averageTime", averageTime); }
        public void setAverageTime(int v) { putInt("averageTime", averageTime = v); }
    }
}
