/*
 * Builder adds nothing; because it descends from DbOpener.DbOpenBuilder, one instance passes
 * wherever either open-parameter type is expected.
 */
package com.lib.fram.database;

import android.database.sqlite.SQLiteOpenHelper;

/** The one concrete open-parameters object; it is every DbOpenBuilder name at once. */
public class DatabaseConfig {
    public static class Builder extends DbOpener.DbOpenBuilder {
        public Builder(SQLiteOpenHelper helper) {
            super(helper);
        }
    }
}
