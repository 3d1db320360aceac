/*
 * DbOpenBuilder adds nothing to its parent, so OrdDbManager code can name the open parameters by
 * this type.
 */
package com.lib.fram.database;

import android.database.sqlite.SQLiteOpenHelper;

/** Second name of the open parameters (OrdDbManager). */
public class DbOpener {
    public abstract static class DbOpenBuilder extends DbOpenParams.DbOpenBuilder {
        protected DbOpenBuilder(SQLiteOpenHelper helper) {
            super(helper);
        }
    }
}
