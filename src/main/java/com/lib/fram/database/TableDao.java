/*
 * Wraps one SQLite table for subclasses through a DbEntry taken once from the override chain
 * newEntity → openRecord → createEntity → createEntry. create(db) has that entry build the table
 * and then runs the seed chain. In that chain a subclass queues JSON rows with insertJson or
 * addSeed and ends with flushSeed, which writes them in one transaction to the database obtained
 * from the open parameters. isSeeded and the list queries read the same table, and the many alias
 * methods all lead into these few.
 */
package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One table: makes its query row (the first overridden of newEntity/openRecord/createEntity/
 * createEntry) when built, creates and seeds the table on create(db), and offers list queries.
 * Subclasses reach the open parameters as params, openBuilder or builder.
 */
public abstract class TableDao {
    protected final SQLiteOpenHelper helper;
    protected final DatabaseConfig.Builder params, openBuilder, builder;
    private final DbEntry entry;
    /**
     * JSON rows waiting for the next flushSeed; the list is emptied after every flush, whether the
     * flush succeeded or not.
     */
    private final ArrayList<String> seeds = new ArrayList<>();

    protected TableDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder open) {
        this.helper = helper;
        // All three names hold the same object, the open builder cast to DatabaseConfig.Builder; a
        // builder of any other type fails the cast with ClassCastException.
        params = openBuilder = builder = (DatabaseConfig.Builder) open;
        // This runs the subclass's override while the superclass constructor is still executing,
        // so the override must not read fields that the subclass sets in its own constructor.
        entry = (DbEntry) newEntity();
    }

    // ---- the query row ----
    public DbEntity newEntity() { return openRecord(); }
    public DbEntity openRecord() { return createEntity(); }
    public DbEntity createEntity() { return createEntry(); }
    /**
     * The bottom of the chain; a subclass overrides any one of the four, and the methods above it
     * pass its result up unchanged.
     */
    public DbEntity createEntry() { return null; }

    /** Creates the table with its indexes and inserts the seed rows. */
    public void create(SQLiteDatabase db) {
        entry.create(db);
        // The seed chain's boolean is not checked here, so a failed flush does not stop create.
        seed();
    }

    // ---- seeding: the subclass queues JSON rows and returns a finisher ----
    public boolean seed() { return seedLevels(); }
    public boolean seedLevels() { return seedData(); }
    public boolean seedData() { return insertDefaults(); }
    /**
     * The default seeds nothing. An override queues rows and returns flushSeed() or one of its
     * aliases, so that the result reports the inserts.
     */
    public boolean insertDefaults() { return true; }

    public void insertJson(String json) { seeds.add(json); }
    public void addSeed(String json) { insertJson(json); }

    /** Inserts the queued seed rows in one transaction; false when one fails. */
    public boolean flushSeed() {
        SQLiteDatabase db = params.getDatabase();
        boolean ok = true;
        db.beginTransaction();
        try {
            for (String json : seeds) {
                // insert returns -1 for a row it could not write. That row clears ok, but the loop
                // goes on, and the rows that did go in are still committed. The table name is
                // bracket-quoted so that names with spaces or SQL keywords work.
                ok &= db.insert("[" + entry.tableName() + "]", null, toValues(json)) >= 0;
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            ok = false;
        } finally {
            db.endTransaction();
            seeds.clear();
        }
        return ok;
    }

    public boolean finishSeed() { return flushSeed(); }
    public boolean commitInserts() { return flushSeed(); }
    public boolean finishInsert() { return flushSeed(); }
    public boolean finishInserts() { return flushSeed(); }

    /**
     * Maps each JSON key to a column. Integer or Long values go in as long, other numbers as
     * double, booleans as boolean and JSONObject.NULL as SQL NULL. Anything else goes in as its
     * toString, so a nested object or array is stored as its JSON text. For {"id":3,"w":1.5} this
     * gives id=3L and w=1.5.
     */
    private static ContentValues toValues(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ContentValues cv = new ContentValues();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.get(k);
            if (v == JSONObject.NULL) cv.putNull(k);
            else if (v instanceof Integer || v instanceof Long) cv.put(k, ((Number) v).longValue());
            else if (v instanceof Number) cv.put(k, ((Number) v).doubleValue());
            else if (v instanceof Boolean) cv.put(k, (Boolean) v);
            else cv.put(k, v.toString());
        }
        return cv;
    }

    // ---- has the table any row ----
    public boolean isSeeded() {
        Cursor c = params.getDatabase().rawQuery("SELECT COUNT(*) FROM [" + entry.tableName() + "]", null);
        try {
            // An empty table counts 0 and so gives false; the cursor is closed in finally even
            // when the read throws.
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public boolean checkSeeded() { return isSeeded(); }
    public boolean hasRecords() { return isSeeded(); }
    public boolean checkRows() { return isSeeded(); }
    public boolean hasData() { return isSeeded(); }
    public boolean isAvailable() { return isSeeded(); }

    // ---- list queries the subclasses override ----
    public ArrayList<DbEntry> selectEntries() { return entry.queryEntries(); }
    public ArrayList<DbEntry> listEntries() { return selectEntries(); }
    public ArrayList<DbEntry> loadEntries() { return selectEntries(); }
    public ArrayList<? extends DbEntry> listAll() { return selectEntries(); }
    public ArrayList<? extends DbEntry> selectRecords() { return selectEntries(); }
    public ArrayList<? extends DbEntry> listRecords() { return selectEntries(); }
    public ArrayList<? extends DbEntry> loadRecords() { return selectEntries(); }
    public ArrayList<? extends DbEntry> listEntities() { return selectEntries(); }
    public ArrayList<? extends DbEntry> getAll() { return selectEntries(); }
}
