/*
 * One table row built on Android SQLite, which also serves as the query object of its table when
 * built with open parameters. Reads check the column values set on this object first, then the
 * row's cursor. Puts go either to the set values or, after clear(), to a filter. Each query builds
 * a parameterized WHERE from one of those maps and calls done() before touching the database. Rows
 * read back are created by fromCursor and receive this object's open parameters, so they can run
 * queries in turn.
 */
package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One table row and, when built with open parameters, the query object of its table.
 * Setters put column values; after a reset (clear/reset/resetQuery/beginWhere) they put filter
 * values instead. A query uses the filter when a reset came first, else the set values. update
 * writes the set values to the rows the filter selects. A query object forgets both after each
 * operation. Row classes override one of the several names of each schema method.
 */
public abstract class DbEntry extends DbEntity {
    private static final long serialVersionUID = 1L;

    /**
     * The open parameters, the cursor and the query state are transient, so they are not
     * serialized. Rows produced by rows() get open copied in, and only entries that have it can
     * reach the database.
     */
    private transient DbOpenParams.DbOpenBuilder open;
    private transient Cursor cursor;
    private transient ContentValues values, where;
    /**
     * filtering is true from clear() until the next operation's done(). template marks entries
     * built with open parameters, whose set values done() also wipes.
     */
    private transient boolean filtering, template;
    /**
     * id and regTime cache the last value read or set, and serve as defaults when no column value
     * is found.
     */
    private int id;
    private String regTime;
    /**
     * The image path is a plain field, not a column, so it is never written or queried, but it is
     * serialized.
     */
    private String image;

    public DbEntry() {
    }

    public DbEntry(Cursor cursor) {
        this.cursor = cursor;
    }

    public DbEntry(DbOpenParams.DbOpenBuilder open) {
        this.open = open;
        this.template = true;
    }

    public DbEntry(boolean autoCheckColumn) {
    }

    /** Builds a row from the cursor's current row. */
    public abstract DbEntity fromCursor(Cursor cursor);

    // ---- schema (each row overrides one name per role) ----
    public String getTableName() { return null; }
    /**
     * Each schema role is a chain of names in which each calls the next, down to a base returning
     * null. create() and the queries call the outermost name, so overriding any one link changes
     * the result.
     */
    public String tableName() { return getTableName(); }
    public String[] getColumnNames() { return null; }
    public String[] getColumns() { return getColumnNames(); }
    public String[] columnNames() { return getColumns(); }
    public String getCreateTableSql() { return null; }
    public String createTableSql() { return getCreateTableSql(); }
    public String getCreateSql() { return createTableSql(); }
    public String createTable() { return getCreateSql(); }
    public String getFirstIndexSql() { return null; }
    public String firstIndexSql() { return getFirstIndexSql(); }
    public String playIndexSql() { return firstIndexSql(); }
    public String createPlayIndex() { return playIndexSql(); }
    public String getSecondIndexSql() { return null; }
    public String secondIndexSql() { return getSecondIndexSql(); }
    public String stageIndexSql() { return secondIndexSql(); }
    public String createStageIndex() { return stageIndexSql(); }
    public String getThirdIndexSql() { return null; }
    public String thirdIndexSql() { return getThirdIndexSql(); }
    public String scoreIndexSql() { return thirdIndexSql(); }
    public String createScoreIndex() { return scoreIndexSql(); }
    /**
     * Names are built from tableName(): table "scores" gives scores_idx1, scores_idx2 and
     * scores_idx3.
     */
    public String getFirstIndexName() { return tableName() + "_idx1"; }
    public String firstIndexName() { return getFirstIndexName(); }
    public String indexNamePlay() { return getFirstIndexName(); }
    public String getSecondIndexName() { return tableName() + "_idx2"; }
    public String secondIndexName() { return getSecondIndexName(); }
    public String indexNameStage() { return getSecondIndexName(); }
    public String getThirdIndexName() { return tableName() + "_idx3"; }
    public String thirdIndexName() { return getThirdIndexName(); }
    public String indexNameScore() { return getThirdIndexName(); }

    /** Creates the table and its indexes. */
    void create(SQLiteDatabase db) {
        // The table statement runs first because the index statements refer to the table. Index
        // statements returning null are skipped.
        db.execSQL(createTable());
        for (String sql : new String[]{createPlayIndex(), createStageIndex(), createScoreIndex()}) {
            if (sql != null) db.execSQL(sql);
        }
    }

    // ---- column values ----
    private ContentValues values() {
        if (values == null) values = new ContentValues();
        return values;
    }

    private ContentValues where() {
        if (where == null) where = new ContentValues();
        return where;
    }

    private Object value(String col) {
        // A set value wins over the cursor, so a put changes what later reads see even for a row
        // read from the database.
        if (values().containsKey(col)) return values().get(col);
        if (cursor != null) {
            int i = cursor.getColumnIndex(col);
            // INTEGER columns come back as Long and every other non-null type as a String, so
            // getInt parses text and getString formats numbers.
            if (i >= 0 && !cursor.isNull(i)) return cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i) : cursor.getString(i);
        }
        return null;
    }

    public int getInt(String col, int def) {
        Object v = value(col);
        // A Long from the cursor is cut to int here; text such as " 12 " parses to 12 after
        // trimming, and "abc" or a missing column gives def.
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getString(String col, String def) {
        Object v = value(col);
        return v == null ? def : v.toString();
    }

    /**
     * After clear(), puts go to the filter: clear(); setStage(3); queryAll() reads only rows whose
     * stage is 3.
     */
    public void putInt(String col, int v) {
        (filtering ? where() : values()).put(col, v);
    }

    public void putString(String col, String v) {
        (filtering ? where() : values()).put(col, v);
    }

    public int readInt(String col, int def) { return getInt(col, def); }
    public String readString(String col, String def) { return getString(col, def); }
    public void writeInt(String col, int v) { putInt(col, v); }
    public void writeString(String col, String v) { putString(col, v); }

    /**
     * Reads the id column, falls back to the cached id when the column is absent, and caches the
     * result for the next call.
     */
    public int getId() { return id = getInt("id", id); }
    public void setId(int v) { putInt("id", id = v); }
    public void whereId(int v) { setId(v); }
    public String getRegTime() { return regTime = getString("regTime", regTime); }
    public void setRegTime(String v) { putString("regTime", regTime = v); }
    public void whereText(String v) { setRegTime(v); }
    public String getText() { return getRegTime(); }
    public int getPlay() { return getInt("play", 0); }
    public void setPlay(int v) { putInt("play", v); }
    public int getScore() { return getInt("score", 0); }
    public void setScore(int v) { putInt("score", v); }
    public int getStage() { return getInt("stage", 0); }
    public void setStage(int v) { putInt("stage", v); }

    // ---- what the level picker shows of an entry ----
    public int getWorld() { return getPlay(); }
    public int getStars() { return getScore(); }
    public String getSubtitle() { return getString("subtitle", null); }
    public String getCaption() { return getString("caption", null); }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    // ---- query state ----
    public void clear() {
        where().clear();
        // The set values are kept. For an update, set the new values first, then call clear(),
        // then put the filter: setScore(3); clear(); setId(5); update().
        filtering = true;
    }

    public void reset() { clear(); }
    public void resetQuery() { clear(); }
    public void beginWhere() { clear(); }

    /**
     * Joins one test per key with AND and brackets each column name. A null value becomes IS NULL
     * and takes no argument. {stage: 3, regTime: null} gives "[stage]=? AND [regTime] IS NULL"
     * with args ["3"]. An empty map gives null, meaning no WHERE clause.
     */
    private String whereSql(ContentValues f, ArrayList<String> args) {
        StringBuilder sb = new StringBuilder();
        for (String k : f.keySet()) {
            if (sb.length() > 0) sb.append(" AND ");
            Object v = f.get(k);
            if (v == null) {
                sb.append('[').append(k).append("] IS NULL");
            } else {
                sb.append('[').append(k).append("]=?");
                args.add(v.toString());
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Each operation calls this after building its SQL but before calling the database, so the
     * state is reset even when the database call throws.
     */
    private void done() {
        if (template) values().clear();
        where().clear();
        filtering = false;
    }

    /**
     * Requires open: it is set by the open-parameters constructor or copied in by rows().
     */
    private SQLiteDatabase db() {
        return open.getDatabase();
    }

    /**
     * fromCursor must return a DbEntry or the cast fails. The cursor is closed in finally even
     * then.
     */
    private ArrayList<DbEntity> rows(Cursor c) {
        ArrayList<DbEntity> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                DbEntry e = (DbEntry) fromCursor(c);
                // The cursor closes at the end of rows(), so a returned row keeps only what
                // fromCursor copied out of it.
                e.cursor = null;
                e.open = open;
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private ArrayList<DbEntity> select(String limit) {
        ArrayList<String> args = new ArrayList<>();
        // The filter applies only if clear() came first; otherwise the values set on this object
        // act as the filter.
        String w = whereSql(filtering ? where() : values(), args);
        done();
        // Rows come back ordered by id ascending; limit is passed as SQL text, for example "1".
        return rows(db().query("[" + tableName() + "]", null, w, args.toArray(new String[0]), null, null, "[id]", limit));
    }

    // ---- all matching rows ----
    public ArrayList<DbEntity> queryAll() { return select(null); }
    public ArrayList<DbEntity> selectList() { return select(null); }
    public ArrayList<DbEntity> selectEntities() { return select(null); }
    public ArrayList<DbEntity> findAllRows() { return select(null); }
    public ArrayList<DbEntity> query() { return select(null); }
    @SuppressWarnings({"rawtypes"})
    public ArrayList findList() { return select(null); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList<DbEntry> queryEntries() { return (ArrayList) select(null); }
    public ArrayList<DbEntry> selectEntries() { return queryEntries(); }
    public ArrayList<DbEntry> findEntries() { return queryEntries(); }

    // ---- first matching row, or null ----
    public DbEntity queryOne() {
        // The limit of 1 means only one row is read even when many match.
        ArrayList<DbEntity> list = select("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public DbEntity queryFirst() { return queryOne(); }
    public DbEntity selectOne() { return queryOne(); }
    public DbEntity findFirst() { return queryOne(); }
    public DbEntity findOne() { return queryOne(); }

    // ---- given SQL ----
    public ArrayList<DbEntity> rawQuery(String sql) {
        // Any filter or set values are discarded, because the SQL text runs unchanged and without
        // arguments.
        done();
        return rows(db().rawQuery(sql, null));
    }

    public ArrayList<DbEntity> rawSelect(String sql) { return rawQuery(sql); }
    public ArrayList<DbEntity> query(String sql) { return rawQuery(sql); }

    // ---- any matching row ----
    public boolean exists() {
        ArrayList<String> args = new ArrayList<>();
        String w = whereSql(filtering ? where() : values(), args);
        done();
        // Reads only the id column and at most one row, so moveToFirst is true exactly when a
        // matching row exists.
        Cursor c = db().query("[" + tableName() + "]", new String[]{"[id]"}, w, args.toArray(new String[0]), null, null, null, "1");
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public boolean contains() { return exists(); }
    public boolean hasMatch() { return exists(); }

    // ---- write the set values to the filtered rows ----
    public boolean update() {
        // Copied because done() below clears the set values of a query object before the update
        // runs.
        ContentValues set = new ContentValues(values());
        ContentValues f = where();
        // Without a filter, the id in the set values selects the row and is removed from the
        // columns written: setId(5); setScore(3); update() sets score to 3 where id is 5.
        if (!filtering) {
            f = new ContentValues();
            if (set.containsKey("id")) f.put("id", set.getAsInteger("id"));
            set.remove("id");
        }
        ArrayList<String> args = new ArrayList<>();
        String w = whereSql(f, args);
        done();
        // Nothing to write, for example only an id was set, returns false without touching the
        // database.
        if (set.size() == 0) return false;
        return db().update("[" + tableName() + "]", set, w, args.toArray(new String[0])) > 0;
    }

    public boolean delete() {
        ArrayList<String> args = new ArrayList<>();
        String w = whereSql(filtering ? where() : values(), args);
        done();
        return db().delete("[" + tableName() + "]", w, args.toArray(new String[0])) > 0;
    }

    // ---- insert one row, giving it back as read from the table ----
    public DbEntity insert(ContentValues v) {
        done();
        // Inserts the given values, not this object's set values. insert returns -1 on failure,
        // which yields null.
        long rowId = db().insert("[" + tableName() + "]", null, v);
        if (rowId < 0) return null;
        // Reading back by rowid returns the row with its generated id and column defaults filled
        // in.
        ArrayList<DbEntity> list = rows(db().query("[" + tableName() + "]", null, "rowid=?", new String[]{String.valueOf(rowId)}, null, null, null));
        return list.isEmpty() ? null : list.get(0);
    }

    public DbEntity insertValues(ContentValues v) { return insert(v); }
    public DbEntity ofValues(ContentValues v) { return insert(v); }
}
