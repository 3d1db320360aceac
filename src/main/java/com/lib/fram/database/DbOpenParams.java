/*
 * DbOpenBuilder shares one SQLiteOpenHelper among the tables of a database. It keeps the last
 * handle and reopens a writable one on demand.
 */
package com.lib.fram.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Open parameters shared by the tables of one database. */
public class DbOpenParams {
    public abstract static class DbOpenBuilder {
        private final SQLiteOpenHelper helper;
        private SQLiteDatabase db;

        protected DbOpenBuilder(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /** Uses the given handle, e.g. the one SQLiteOpenHelper.onCreate receives. */
        public void use(SQLiteDatabase db) {
            // Inside onCreate, calling getWritableDatabase again is a recursive call that fails,
            // so the handle passed in is stored for use instead.
            this.db = db;
        }

        public SQLiteDatabase getDatabase() {
            // A missing or closed handle is replaced through the helper; an open one is reused.
            if (db == null || !db.isOpen()) db = helper.getWritableDatabase();
            return db;
        }
    }
}
