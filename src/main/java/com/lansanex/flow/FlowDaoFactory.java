/*
 * Gives access to one SQLite table of stage rows. FlowDaoFactory hands out FlowDao objects;
 * FlowDao runs lookups, inserts, updates, one schema change and the initial seeding; FlowRecord
 * maps a row to Java fields and supplies the table's SQL. All FlowDao work goes through the single
 * FlowRecord in its record field, which openRecord creates, so that call must come before the
 * methods that read record. Filtered lookups keep one order: resetQuery on record, then set the
 * filter fields, then run the query. FlowRecord keeps each column value twice: in a Java field,
 * and through putInt or putString in the store its base class reads back with getInt or getString.
 */
package com.lansanex.flow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbEntry;
import com.lib.fram.database.DbOpenParams;
import com.lib.fram.database.TableDao;
import com.lib.with.util.StringBox;

import java.util.ArrayList;

/**
 * Builds FlowDao objects through one lazily created factory. The factory has no state apart from
 * the static instance field. What getDao returns therefore depends only on the helper and builder
 * passed in, not on any earlier call.
 */
public class FlowDaoFactory {
    /**
     * Null until the first getDao call creates the factory, and only getDao assigns it. Nothing
     * sets it back to null, so after the first call every getDao reuses the same factory object.
     */
    private static FlowDaoFactory instance;

    /**
     * Makes a brand-new FlowDao on every call and caches none. Two calls return two separate
     * objects, each with its own record field. A filter set on one DAO's record has no effect on
     * the other DAO's queries.
     */
    private FlowDao createDao(SQLiteOpenHelper sqLiteOpenHelper, DbOpenParams.DbOpenBuilder dbOpenBuilder) {
        return new FlowDao(sqLiteOpenHelper, dbOpenBuilder);
    }

    /**
     * Static entry point for obtaining a DAO: it creates the factory on first use, then delegates
     * to createDao. Example: calling getDao twice with the same helper and builder yields one
     * factory but two distinct FlowDao objects. Each of them needs its own record, created by
     * openRecord, before its record-based methods can run.
     */
    public static FlowDao getDao(SQLiteOpenHelper sqLiteOpenHelper, DbOpenParams.DbOpenBuilder dbOpenBuilder) {
        // The first call sees null and creates the factory. Later calls find it set and skip
        // straight to createDao.
        if (instance == null) {
            instance = new FlowDaoFactory();
        }
        // Every call reaches this line, including the first one right after the factory is made.
        // Each caller therefore gets a DAO of its own rather than a shared one.
        return instance.createDao(sqLiteOpenHelper, dbOpenBuilder);
    }

    /**
     * Private, so the only way a factory comes into being is the lazy creation inside getDao.
     */
    private FlowDaoFactory() {
    }

    /**
     * TableDao subclass for the DFlowEty table. Every query, insert and update goes through the
     * one FlowRecord in record. That record's fields serve both as the filter for lookups and as
     * the values an update writes. Because the record is shared across all calls on the same DAO,
     * each method's order of setting values and calling resetQuery decides what its query or
     * update sees. Keep that order when adding methods.
     */
    public static class FlowDao extends TableDao {
        /**
         * Assigned by openRecord; no other method shown here sets it. Until then it is null, and
         * any method here that dereferences it throws NullPointerException, which covers most of
         * them. It is public, so callers can also read the current record or replace it between
         * calls.
         */
        public FlowRecord record;

        /**
         * Private, so only FlowDaoFactory.createDao builds a FlowDao. Both arguments go straight
         * to the TableDao constructor. The openBuilder field that openRecord and addStateColumn
         * read comes from that base class.
         */
        private FlowDao(SQLiteOpenHelper sqLiteOpenHelper, DbOpenParams.DbOpenBuilder dbOpenBuilder) {
            // The subclass adds no setup of its own; record is filled by openRecord whenever that
            // runs.
            super(sqLiteOpenHelper, dbOpenBuilder);
        }

        /**
         * Inserts one row built from contentValues and returns it as a FlowRecord. record.insert
         * produces the DbEntity and asRecord casts it. A null from insert therefore becomes a null
         * result, and an entity of another class raises ClassCastException. Unlike the lookups
         * below, no resetQuery is called here, and the values come entirely from the ContentValues
         * argument.
         */
        public FlowRecord insertRecord(ContentValues contentValues) {
            return record.asRecord(record.insert(contentValues));
        }

        /**
         * Returns the rows matching play as raw DbEntry objects from queryEntries. queryPlayList
         * uses the same filter but runs query and converts the results to FlowRecord. Use this
         * method when a caller only needs the base entry type.
         */
        public ArrayList<DbEntry> queryByPlay(int play) {
            // Resetting first matters because record is shared. Without it, a stage set by
            // findByPlayStage or an id set by findById on this same record could still be in place
            // when the play filter is added. The same reset-then-filter order repeats in every
            // filtered lookup in this class.
            record.resetQuery();
            record.setPlay(play);
            return record.queryEntries();
        }

        /**
         * The filter is set on play only, after resetQuery. The answer is whatever
         * record.exists() reports for that filter.
         */
        public boolean hasPlay(int play) {
            record.resetQuery();
            record.setPlay(play);
            return record.exists();
        }


        /**
         * Inserts each ContentValues in list order and returns a new list of FlowRecords in the
         * same order, so result.get(i) is the row made from records.get(i). Example: a list of
         * three values gives three insertRecord calls and a result of size three. A list of zero
         * gives no calls and an empty result.
         */
        public ArrayList<FlowRecord> insertAll(ArrayList<ContentValues> records) {
            // Created before the null check so both return paths hand back a list; the method
            // never returns null.
            ArrayList<FlowRecord> flowRecords = new ArrayList<FlowRecord>();
            // A null input returns the empty list without touching record, so this path works even
            // before openRecord has run.
            if (records == null) return flowRecords;
            // Inserts happen one at a time through insertRecord. If one throws, the exception
            // leaves the method, and the list of records made so far is not returned to the
            // caller. Null elements are passed on to insertRecord as they are.
            for (int index = 0; index < records.size(); index++) {
                // insertRecord reads record, so for any non-empty list this loop needs openRecord
                // to have run first.
                flowRecords.add(this.insertRecord(records.get(index)));
            }
            return flowRecords;
        }

        /**
         * Creates a fresh FlowRecord tied to openBuilder, stores it in record and returns it, all
         * in one assignment expression. Each call replaces the previous record, so any filter or
         * values set on the old object are dropped. Later methods then work on the new object.
         */
        @Override
        public DbEntity openRecord() {
            return record = new FlowRecord(openBuilder);
        }

        /**
         * Same play filter as queryByPlay, but runs record.query and converts each resulting
         * DbEntity to FlowRecord through asRecords. Example: after seedLevels has inserted its
         * rows, queryPlayList(1) asks for the seeded stages, since every one of them carries play
         * 1.
         */
        public ArrayList<FlowRecord> queryPlayList(int play) {
            record.resetQuery();
            record.setPlay(play);
            // asRecords casts every element. An element that is not a FlowRecord raises
            // ClassCastException, and a null list from query would raise NullPointerException
            // inside asRecords.
            return record.asRecords(record.query());
        }


        /**
         * Ignores the filter fields on record entirely and sends raw SQL. The result covers every
         * row of the table, whatever resetQuery or the setters left behind on the shared record.
         */
        public ArrayList<FlowRecord> selectAll() {
            // The spaces around the table name keep the words apart in the concatenated text. With
            // the table name DFlowEty the statement is ' select * from DFlowEty '. The result goes
            // through asRecords, so each row rawQuery returns must be a FlowRecord for the cast to
            // succeed.
            return record.asRecords(record.rawQuery(" select * from " + record.getTableName() + " "));
        }

        /**
         * Unlike queryByPlay, no resetQuery comes before queryEntries here. Unless queryEntries
         * clears the filter itself, whatever fields an earlier call set on record still apply.
         * Example: right after queryByPlay(3), listAll runs with play 3 still set on the shared
         * record, so callers wanting every row should reach for selectAll instead.
         */
        @Override
        public ArrayList<DbEntry> listAll() {
            return record.queryEntries();
        }

        /**
         * Delegates to listRecords and so follows the same rule: no resetQuery is called on this
         * path, and the query uses whatever state record is in at that moment.
         */
        public ArrayList<FlowRecord> getRecords() {
            return listRecords();
        }

        /**
         * Runs record.query without resetting and casts the results with asRecords. The filter in
         * effect is whatever earlier setters or resets left on the shared record.
         */
        @Override
        public ArrayList<FlowRecord> listRecords() {
            return record.asRecords(record.query());
        }

        /**
         * Narrows by both play and stage after a reset and returns the first match from
         * queryFirst, cast to FlowRecord. Example: findByPlayStage(1, 5) looks for the row seeded
         * with play 1 and stage 5, which seedLevels gives the key flow005. If queryFirst yields
         * null, the result is null, because asRecord is a plain cast.
         */
        public FlowRecord findByPlayStage(int play, int stage) {
            record.resetQuery();
            record.setPlay(play);
            // Stage is set on the same record as play, so both values are in place for the one
            // queryFirst call.
            record.setStage(stage);
            // queryFirst gives a single entity rather than a list, so only one row comes back even
            // if several rows share the pair. In the seeded data each play and stage pair appears
            // once: play 1 with stages 1 to 300.
            return record.asRecord(record.queryFirst());
        }

        /**
         * Reports whether a row matches the given key. The answer comes from hasMatch, not from
         * the exists call that hasPlay uses. Example: hasKey("flow012") puts on the filter the key
         * that seedLevels gives stage 12.
         */
        public boolean hasKey(String key) {
            record.resetQuery();
            // The key passes through StringBox.of(key).getValue() before setKey, so the filter
            // holds whatever StringBox returns for the argument. How null or empty input is
            // handled is decided inside StringBox.
            record.setKey(StringBox.of(key).getValue());
            return record.hasMatch();
        }

        /**
         * Delegates to the base class's hasRecords and does not dereference record here, unlike
         * the other checks in this class.
         */
        public boolean hasData() {
            return hasRecords();
        }

        /**
         * Writes a new score into the row with the given id and returns update's boolean. The
         * score is placed on record before resetQuery, and the id after it. What update writes and
         * which row it targets therefore depend on how resetQuery treats each of those fields.
         * Keep the value-then-reset-then-id order when editing.
         */
        public boolean updateScore(int id, int score) {
            record.setScore(score);
            record.resetQuery();
            // The id is the only filter set after the reset, so it alone picks the row. Example:
            // with id 7 and score 120, the call aims score 120 at the row whose id is 7.
            record.setId(id);
            // update runs with both the new score and the id filter on record, and its boolean is
            // returned unchanged.
            return record.update();
        }

        /**
         * Same value-then-reset-then-id pattern as updateScore, applied to the regTime TEXT
         * column. setRegTime and setId come from the DbEntry base class, and the result is
         * whatever update reports.
         */
        public boolean updateRegTime(int id, String regTime) {
            record.setRegTime(regTime);
            record.resetQuery();
            // As in updateScore, the id is set last, so it is the filter in place when update
            // runs.
            record.setId(id);
            return record.update();
        }

        /**
         * Resets, filters on id alone, and returns the first row from queryFirst cast to
         * FlowRecord. id is the table's INTEGER PRIMARY KEY, so at most one row can match, and the
         * first match is the only one.
         */
        public FlowRecord findById(int id) {
            record.resetQuery();
            record.setId(id);
            return record.asRecord(record.queryFirst());
        }

        /**
         * Adds an integer state column to the existing table. Because of the DEFAULT clause, rows
         * already present read 0 for it. SQLite refuses to add a column whose name already exists,
         * so a second call on the same database makes execSQL throw SQLException. Run it at most
         * once per database.
         */
        public void addStateColumn(Context context) {
            // With the table name DFlowEty the statement sent is 'ALTER TABLE DFlowEty ADD COLUMN
            // state INTEGER DEFAULT 0 '. It goes to the database from openBuilder directly,
            // outside the record's query state, and returns nothing.
            openBuilder.getDatabase().execSQL("ALTER TABLE " + record.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        // Seeds the table with the built-in stages.
        @Override
        public boolean seedLevels() {
            // One variable reused for every entry. Each assignment replaces the previous JSON text
            // after insertJson has already been given it, so the variable only ever holds the
            // entry about to be inserted.
            String box;

            // Each entry is a JSON object with the fields play, stage, score, grixCom, rows, cols
            // and key. Every entry in this method sets play 1, score 0, rows 1 and cols 1, and
            // stage runs from 1 to 300 in order. key is flow followed by the stage number padded
            // to three digits, so stage 1 gets flow001. No entry sets word, although FlowRecord
            // also maps that column.
            box = "{\"play\":1, \"stage\":1, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow001\" }";
            // insertJson is called once per entry, 300 times in all, before the single
            // commitInserts at the end. The entries are handed over in stage order.
            this.insertJson(box);

            // Entries keep the same layout from here on; only stage, key and the grixCom text
            // change from one to the next.
            box = "{\"play\":1, \"stage\":2, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,0,0,0,0,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow002\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":3, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,1,0,0,s2,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow003\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":4, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2,s1,1,1,0,0,2,2,s2,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow004\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":5, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,1,0,0,2,2,s2,1,0,0,2,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow005\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":6, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,s2,0,0,3,s3,2,2,0,0,3,3,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow006\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":7, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,0,0,1,1,-1,-1,0,0,s1,1,s2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow007\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":8, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,s1,1,0,0,1,1,1,1,0,0,1,2,2,s2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow008\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":9, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,3,0,0,2,s2,1,3,0,0,2,2,1,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow009\" }";
            this.insertJson(box);

            // Stage 10 shows the padding rule for two-digit stages: its key is flow010, with three
            // digits after flow.
            box = "{\"play\":1, \"stage\":10, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,-1,s1,0,0,1,2,s2,1,0,0,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow010\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":11, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,1,0,0,2,2,2,1,0,0,2,1,2,1,0,0,s2,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow011\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":12, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,2,2,2,0,0,1,1,s2,2,0,0,s3,1,s1,-1,0,0,3,3,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow012\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":13, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,-1,2,s2,0,0,1,1,2,2,0,0,-1,1,2,2,0,0,1,1,2,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow013\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":14, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,s1,1,0,0,-1,1,1,1,0,0,s2,2,s3,3,0,0,2,2,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow014\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":15, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,2,s1,1,1,0,0,2,s2,1,1,0,0,3,3,s4,4,0,0,s3,3,3,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow015\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":16, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,1,1,0,0,2,s2,1,1,0,0,2,s1,1,1,0,0,2,s3,3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow016\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":17, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,3,-1,1,s1,0,0,3,-1,1,2,0,0,s3,1,1,2,0,0,-1,1,s2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow017\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":18, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,1,1,1,0,0,s1,1,s3,3,0,0,2,2,s2,3,0,0,4,s4,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow018\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":19, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,-1,s1,2,0,0,1,1,1,2,0,0,s4,-1,s3,s2,0,0,4,3,3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow019\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":20, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,2,1,1,s1,0,0,2,-1,-1,-1,0,0,2,2,2,4,0,0,3,s3,s2,s4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow020\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":21, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s1,-1,0,0,0,0,1,1,0,0,0,0,1,1,0,0,0,0,2,2,0,0,0,0,2,2,0,0,0,0,s2,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow021\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":22, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,s1,2,-1,0,0,1,1,2,2,0,0,1,-1,-1,2,0,0,1,1,2,2,0,0,-1,1,s2,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow022\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":23, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,1,s1,-1,0,0,-1,1,1,-1,0,0,2,2,1,-1,0,0,-1,2,1,-1,0,0,-1,2,1,1,0,0,s2,2,-1,-1,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow023\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":24, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,1,1,-1,0,0,2,2,1,-1,0,0,-1,2,1,1,0,0,-1,2,s2,1,0,0,s1,1,1,1,0,0,-1,1,1,-1,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow024\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":25, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,2,2,1,1,1,1,-1,2,2,s1,-1,1,-1,-1,2,1,1,1,-1,-1,s2,s3,3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow025\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":26, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,-1,s1,2,2,2,2,3,1,1,-1,1,2,3,s3,1,1,1,s2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow026\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":27, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,3,2,2,-1,1,0,3,2,-1,1,1,0,s3,2,2,1,-1,0,s1,-1,s2,1,-1,0,1,1,1,1,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow027\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":28, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,1,3,3,0,0,-1,1,-1,3,0,0,2,1,3,3,0,0,2,1,3,3,0,0,2,1,1,3,0,0,2,s2,s1,s3,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow028\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":29, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,0,0,s1,s2,1,1,0,0,-1,2,1,3,0,0,2,2,1,3,0,0,-1,-1,s3,3,0,0,0,0,0,0,0,0,0,0,0,0,\", \"rows\":1, \"cols\":1, \"key\":\"flow029\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":30, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,2,2,1,1,0,s1,1,1,-1,1,0,s3,-1,1,-1,1,0,3,3,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow030\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":31, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,s3,3,0,0,2,1,1,3,0,0,2,1,1,3,0,0,2,s2,4,4,0,0,2,2,s4,4,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow031\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":32, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,s2,4,0,0,1,1,2,4,0,0,1,2,2,4,0,0,1,1,s4,4,0,0,3,3,3,s3,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow032\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":33, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,s2,-1,2,0,0,1,2,2,2,0,0,1,s4,4,-1,0,0,3,3,3,s5,0,0,-1,s3,3,5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow033\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":34, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,s2,1,0,0,1,s1,-1,1,0,0,1,1,1,1,0,0,4,s4,s3,s5,0,0,3,3,3,5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow034\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":35, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,s1,s3,3,0,0,1,5,5,5,0,0,2,2,-1,5,0,0,-1,2,5,5,0,0,s2,2,s5,-1,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow035\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":36, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,3,3,-1,0,0,1,s1,s3,s4,0,0,5,5,5,4,0,0,5,4,5,4,0,0,s5,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow036\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":37, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,s1,s3,3,0,0,4,s4,-1,3,0,0,4,5,-1,3,0,0,4,5,5,5,0,0,4,4,-1,s5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow037\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":38, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s4,5,5,-1,0,0,4,5,5,s5,0,0,4,4,s3,3,0,0,4,4,-1,3,0,0,1,s1,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow038\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":39, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,4,4,4,1,0,0,4,s5,4,s1,0,0,s4,5,5,5,0,0,-1,3,s3,5,0,0,-1,3,-1,5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow039\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":40, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,s1,s2,2,0,0,4,4,s4,2,0,0,4,-1,-1,2,0,0,4,s5,5,5,0,0,4,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow040\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":41, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,s2,3,3,0,0,4,4,s3,3,0,0,4,4,4,3,0,0,5,5,4,3,0,0,1,5,4,s4,0,0,s1,5,5,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow041\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":42, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,1,5,5,0,0,s1,2,-1,5,0,0,4,2,2,5,0,0,4,4,2,5,0,0,s3,4,s2,5,0,0,3,4,s4,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow042\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":43, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,-1,0,0,s3,4,5,s5,0,0,3,4,5,5,0,0,3,4,4,4,0,0,s2,-1,s4,4,0,0,2,2,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow043\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":44, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,3,3,3,1,0,0,4,4,3,s1,0,0,4,s4,3,s3,0,0,4,s5,5,s2,0,0,4,-1,5,2,0,0,5,5,5,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow044\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":45, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,1,5,5,0,0,2,s2,s5,5,0,0,2,-1,4,4,0,0,2,3,3,4,0,0,2,3,s4,4,0,0,2,3,s3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow045\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":46, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s2,3,s3,1,0,0,2,2,2,s1,0,0,5,5,5,s5,0,0,5,s4,4,4,0,0,4,-1,-1,4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow046\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":47, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s2,2,s1,1,0,0,s3,4,4,4,0,0,3,4,s5,4,0,0,5,5,5,4,0,0,5,s4,4,4,0,0,5,5,5,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow047\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":48, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,4,4,0,0,-1,5,4,-1,0,0,s5,5,4,s4,0,0,3,2,s2,-1,0,0,3,2,s3,s1,0,0,3,3,3,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow048\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":49, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,s5,s2,5,0,0,4,5,2,5,0,0,4,5,5,5,0,0,4,-1,5,5,0,0,4,4,s3,3,0,0,-1,s4,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow049\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":50, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s3,s4,4,4,0,0,3,4,4,4,0,0,3,s1,1,s5,0,0,3,3,s2,5,0,0,-1,2,2,5,0,0,2,2,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow050\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":51, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,3,3,3,4,0,0,5,5,3,4,0,0,5,5,s3,4,0,0,5,5,4,4,0,0,2,5,4,4,0,0,s2,5,5,s4,0,0,s1,1,5,s5,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow051\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":52, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,4,4,4,0,0,4,4,4,4,0,0,s4,s3,3,3,0,0,5,5,5,5,0,0,2,2,s2,5,0,0,2,5,5,5,0,0,-1,s5,s1,1,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow052\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":53, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,s2,5,5,0,0,2,1,5,-1,0,0,2,s1,5,5,0,0,4,4,-1,5,0,0,-1,4,s5,5,0,0,4,4,3,s3,0,0,4,4,4,s4,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow053\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":54, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,5,0,0,-1,4,s5,5,0,0,2,4,5,5,0,0,2,4,s3,3,0,0,2,4,4,3,0,0,2,s2,4,s4,0,0,1,s1,4,4,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow054\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":55, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,2,2,0,0,5,5,-1,s2,0,0,5,5,s1,1,0,0,4,s5,s4,4,0,0,4,3,s3,4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow055\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":56, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,5,0,0,5,4,s5,5,0,0,1,4,5,5,0,0,s1,4,4,4,0,0,-1,3,s4,4,0,0,s2,3,3,3,0,0,2,s3,3,3,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow056\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":57, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,2,s1,1,0,0,s2,-1,3,-1,0,0,s5,5,3,3,0,0,4,5,-1,s3,0,0,4,5,s4,4,0,0,4,5,5,4,0,0,4,4,4,4,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow057\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":58, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,s1,1,-1,0,0,2,2,2,2,0,0,3,3,3,s2,0,0,3,-1,s3,s5,0,0,5,5,5,5,0,0,5,4,4,4,0,0,4,4,s4,4,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow058\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":59, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,5,5,5,0,0,s1,5,4,5,0,0,s5,5,4,5,0,0,3,3,4,4,0,0,3,3,s4,4,0,0,-1,3,3,s3,0,0,2,2,s2,-1,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow059\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":60, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,5,1,1,0,0,s2,5,s1,s5,0,0,-1,5,-1,5,0,0,4,5,5,5,0,0,4,4,5,5,0,0,3,4,4,4,0,0,3,s3,s4,4,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow060\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":61, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s5,4,4,4,-1,0,5,5,-1,4,-1,0,s3,5,4,4,-1,0,3,5,4,4,-1,0,3,5,-1,s4,-1,0,3,5,5,s1,1,0,s2,2,5,-1,1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow061\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":62, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,-1,4,4,5,5,0,s1,4,4,s4,5,0,1,5,5,5,5,0,-1,5,s6,6,6,0,-1,5,5,s5,6,0,-1,s2,3,s3,6,0,2,2,6,6,6,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow062\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":63, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,5,-1,0,4,4,5,5,-1,0,4,s4,5,5,-1,0,s3,s5,5,5,-1,0,3,6,6,6,-1,0,s2,6,-1,6,s1,0,2,s6,-1,6,1,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow063\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":64, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,1,3,3,4,4,0,s1,s3,4,4,4,0,2,s2,s4,-1,4,0,6,6,6,6,6,0,6,6,s5,5,5,0,5,s6,-1,-1,5,0,5,5,5,5,5,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow064\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":65, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,-1,6,6,6,6,0,-1,s6,5,6,6,0,2,s2,5,5,5,0,-1,4,4,5,5,0,1,4,4,5,-1,0,s1,s3,4,5,5,0,-1,3,4,s4,s5,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow065\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":66, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,4,4,5,5,5,0,4,s6,s5,5,5,0,4,6,6,6,6,0,4,4,4,4,6,0,-1,s1,-1,s4,s3,0,-1,1,s2,3,3,0,-1,2,2,3,3,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow066\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":67, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,5,5,6,6,0,2,5,s6,6,-1,0,s2,5,6,6,-1,0,3,5,6,6,s1,0,s3,5,5,5,1,0,4,4,s4,5,1,0,4,4,-1,s5,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow067\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":68, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,6,5,5,5,5,0,6,6,6,6,5,0,s5,5,5,s6,5,0,4,4,5,5,5,0,-1,4,4,4,-1,0,s1,s2,s3,s4,-1,0,1,2,3,3,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow068\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":69, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,4,4,4,4,0,5,5,5,s5,s4,0,5,6,s6,5,s3,0,5,6,6,5,3,0,5,5,5,5,3,0,s1,-1,s2,3,3,0,1,1,2,2,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow069\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":70, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,2,s2,1,0,5,4,4,4,s1,0,5,4,6,4,3,0,5,s4,6,s3,3,0,5,5,6,6,-1,0,5,5,-1,6,-1,0,s5,s6,6,6,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow070\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":71, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,5,-1,0,4,4,5,5,-1,0,4,s4,5,5,-1,0,s3,s5,5,5,-1,0,3,6,6,6,-1,0,s2,6,-1,6,s1,0,2,s6,-1,6,1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow071\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":72, \"score\":0, \"grixCom\":\"4,5,5,5,7,-1,4,5,5,7,7,s1,4,5,5,7,7,1,4,5,s6,6,7,-1,4,s5,-1,6,7,-1,4,4,s4,6,7,-1,3,s3,6,6,7,-1,2,s2,6,6,s7,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow072\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":73, \"score\":0, \"grixCom\":\"-1,4,4,4,4,-1,-1,4,s4,7,7,s7,-1,5,5,7,6,6,-1,5,5,7,s6,6,-1,3,5,7,7,6,s1,s3,5,s5,7,6,1,2,6,7,7,6,1,s2,6,6,6,6,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow073\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":74, \"score\":0, \"grixCom\":\"-1,s3,7,7,7,s1,s6,3,7,-1,7,1,6,6,7,-1,7,s7,-1,6,7,5,5,5,-1,6,-1,5,5,-1,-1,6,6,s4,5,-1,-1,s2,6,4,5,s5,-1,2,6,4,5,5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow074\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":75, \"score\":0, \"grixCom\":\"-1,s3,3,3,3,-1,-1,-1,6,4,4,s4,-1,6,6,4,7,7,-1,6,6,4,s7,7,-1,-1,6,4,4,7,1,1,6,2,s2,7,1,s6,6,2,7,7,1,1,s1,2,2,2,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow075\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":76, \"score\":0, \"grixCom\":\"-1,s1,7,-1,s2,2,1,1,7,7,7,2,1,5,5,5,7,2,1,5,s5,5,s7,2,-1,s4,6,5,5,5,-1,4,6,6,6,5,-1,4,4,4,6,5,-1,s3,3,s6,6,5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow076\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":77, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,s7,7,7,7,s3,-1,5,5,s5,7,3,-1,5,2,2,7,3,-1,5,5,s2,7,7,7,s4,6,6,-1,6,1,4,6,s6,-1,6,s1,4,6,6,6,6,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow077\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":78, \"score\":0, \"grixCom\":\"0,s3,3,2,s2,-1,6,6,3,2,7,7,s6,6,6,6,7,7,0,5,s5,6,-1,7,0,5,6,6,7,7,0,5,s4,4,7,7,0,5,4,4,s1,s7,0,5,5,-1,1,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow078\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":79, \"score\":0, \"grixCom\":\"-1,s1,1,1,s7,-1,7,7,1,1,7,-1,5,7,7,7,7,-1,5,5,-1,-1,-1,-1,s2,5,5,s5,6,6,2,2,5,5,-1,6,s6,6,6,6,6,6,-1,-1,-1,3,3,s3,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow079\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":80, \"score\":0, \"grixCom\":\"-1,-1,4,s4,7,-1,-1,s6,4,4,7,7,-1,6,6,5,-1,7,2,s2,6,5,7,7,-1,s3,6,5,s7,-1,s1,3,6,5,5,0,1,3,6,6,5,0,-1,3,3,6,s5,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow080\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":81, \"score\":0, \"grixCom\":\"-1,s1,1,1,s7,-1,7,7,1,1,7,-1,5,7,7,7,7,-1,5,5,-1,-1,-1,-1,s2,5,5,s5,6,6,2,2,5,5,-1,6,s6,6,6,6,6,6,-1,-1,-1,3,3,s3,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow081\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":82, \"score\":0, \"grixCom\":\"-1,s9,s7,5,5,2,-1,9,7,7,5,2,-1,9,7,7,s5,2,-1,9,7,4,2,2,1,s4,7,4,2,s3,1,4,4,4,2,3,1,1,6,s2,2,s6,s1,1,6,6,6,6,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow082\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":83, \"score\":0, \"grixCom\":\"3,3,s3,9,s1,1,3,5,5,9,9,1,3,5,5,6,9,s7,s6,-1,s5,6,9,7,6,6,6,6,9,7,-1,s2,7,7,s9,7,2,2,7,7,7,7,2,2,7,4,4,s4,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow083\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":84, \"score\":0, \"grixCom\":\"s4,6,6,6,6,s1,4,s6,s5,5,6,1,4,4,9,5,5,5,4,4,9,9,9,5,s3,3,2,s2,9,5,-1,7,2,2,9,5,s7,7,2,2,9,5,7,7,s9,9,9,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow084\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":85, \"score\":0, \"grixCom\":\"-1,s7,2,2,3,3,-1,7,7,s2,3,s3,5,5,7,9,9,9,5,-1,7,6,s6,9,5,7,7,s9,9,9,5,5,s4,4,4,4,s1,5,4,4,5,5,1,5,5,5,5,s5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow085\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":86, \"score\":0, \"grixCom\":\"-1,s9,5,5,4,s4,2,9,9,5,4,4,2,s2,9,5,s7,4,9,9,9,5,7,4,3,s6,6,5,7,7,3,6,6,s5,7,7,3,s3,s1,1,7,-1,-1,-1,7,7,7,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow086\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":87, \"score\":0, \"grixCom\":\"-1,4,4,4,s2,2,-1,4,s7,s4,9,2,7,7,7,-1,9,9,7,7,5,5,5,9,0,7,5,-1,9,9,7,7,5,s9,9,s3,7,s5,5,s6,6,3,s1,1,6,6,6,3,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow087\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":88, \"score\":0, \"grixCom\":\"-1,s1,1,1,7,-1,-1,9,5,s5,7,s4,9,9,5,7,7,4,9,9,5,7,4,4,s3,9,5,7,7,-1,3,s9,5,-1,s7,s6,3,3,5,6,6,6,-1,-1,s2,2,6,6,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow088\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":89, \"score\":0, \"grixCom\":\"3,3,3,3,3,-1,s3,6,6,s6,3,3,-1,6,s9,9,9,3,-1,6,6,6,9,s4,-1,5,s1,1,9,4,-1,5,7,7,7,4,s2,5,5,s5,7,4,2,2,s7,7,7,4,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow089\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":90, \"score\":0, \"grixCom\":\"-1,6,6,s6,-1,-1,s5,6,5,5,9,s9,5,5,5,9,9,3,5,5,9,9,s3,3,-1,9,9,4,4,4,-1,s2,2,s4,7,4,s1,7,7,7,7,4,1,s7,7,7,4,4,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow090\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":91, \"score\":0, \"grixCom\":\"-1,s3,3,3,s8,9,-1,4,8,8,8,9,4,4,8,9,9,9,4,s6,8,s9,2,2,s4,6,s7,7,7,2,6,6,1,s1,7,s2,6,-1,1,5,5,5,6,6,1,1,s5,5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow091\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":92, \"score\":0, \"grixCom\":\"4,s4,3,3,3,3,4,7,7,7,s3,3,4,s7,5,s5,9,9,4,9,9,9,9,-1,4,9,8,6,6,6,9,9,8,s6,s8,s1,s9,s2,8,-1,8,1,2,2,8,8,8,1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow092\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":93, \"score\":0, \"grixCom\":\"-1,-1,s3,3,-1,5,6,6,6,s5,5,5,6,s6,-1,8,9,s9,8,8,8,8,9,4,s8,9,9,9,9,4,2,9,9,9,s7,4,2,9,s1,7,7,4,s2,9,1,7,s4,4,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow093\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":94, \"score\":0, \"grixCom\":\"s1,1,6,6,6,6,2,7,7,7,-1,s6,2,7,8,8,8,8,2,s7,8,s9,9,9,s2,-1,s8,-1,s5,9,3,s3,5,5,5,9,3,4,-1,9,9,9,3,4,4,4,4,s4,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow094\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":95, \"score\":0, \"grixCom\":\"s2,2,-1,3,s3,-1,6,6,s6,3,3,s9,6,s4,4,9,9,9,6,6,4,9,-1,-1,-1,4,4,9,9,9,7,7,7,8,s8,s1,s7,s5,7,8,1,1,5,5,-1,8,8,8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow095\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":96, \"score\":0, \"grixCom\":\"9,9,s3,3,s4,4,s2,9,5,5,4,4,2,9,9,5,4,4,1,1,9,5,s9,4,s6,s1,9,s5,9,4,6,8,9,9,9,4,6,8,8,-1,-1,s7,6,-1,8,s8,7,7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow096\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":97, \"score\":0, \"grixCom\":\"s4,4,7,7,7,7,4,4,7,8,s8,s7,5,s5,7,8,-1,8,5,5,5,8,8,8,6,6,6,s6,-1,s9,s1,3,s3,9,-1,9,1,3,-1,9,9,9,1,1,s2,2,2,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow097\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":98, \"score\":0, \"grixCom\":\"-1,1,1,1,1,1,s3,6,6,6,s2,s1,3,s6,-1,6,2,2,4,4,s8,7,s7,2,4,9,8,7,5,5,4,9,8,7,-1,5,s4,9,8,8,8,5,-1,9,9,9,s9,s5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow098\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":99, \"score\":0, \"grixCom\":\"-1,s2,1,1,1,s1,2,2,1,9,9,9,4,4,4,s3,s8,9,6,6,s4,3,8,9,6,-1,5,-1,8,s9,6,s6,5,5,8,8,-1,5,5,5,7,s7,s5,5,7,7,7,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow099\" }";
            this.insertJson(box);

            // Stage 100 is the first three-digit stage, so its key, flow100, needs no padding.
            box = "{\"play\":1, \"stage\":100, \"score\":0, \"grixCom\":\"s1,2,2,2,2,-1,1,2,5,5,2,s2,1,2,5,7,7,7,s4,2,5,s7,6,s6,4,4,s5,8,6,6,s9,4,3,8,s8,9,9,4,s3,8,8,9,9,9,9,9,9,9,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow100\" }";
            this.insertJson(box);

            // From stage 101 the grixCom texts contain tokens starting with p alongside the ones
            // starting with s. The JSON fields and the fixed play, score, rows and cols values
            // stay as before.
            box = "{\"play\":1, \"stage\":101, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,p12,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow101\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":102, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,p14,0,0,s2,2,2,p26,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow102\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":103, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,0,0,0,0,p14,1,0,0,0,0,s2,p28,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow103\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":104, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,1,0,0,2,2,s2,p14,0,0,2,2,2,p26,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow104\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":105, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,-1,-1,0,0,s2,1,1,p16,0,0,2,p26,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow105\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":106, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,1,p18,0,0,2,s2,s3,3,0,0,2,p28,p38,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow106\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":107, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,p14,0,0,1,1,1,s1,0,0,s2,2,2,2,0,0,p24,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow107\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":108, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,-1,-1,-1,0,0,1,1,1,p16,0,0,s2,s3,1,1,0,0,p24,p34,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow108\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":109, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,p34,p14,1,s1,0,0,3,p24,2,-1,0,0,3,3,s2,-1,0,0,-1,3,3,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow109\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":110, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,2,p22,p32,p12,0,0,2,s2,3,1,0,0,3,3,3,1,0,0,s3,3,3,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow110\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":111, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,s2,2,-1,0,0,1,1,2,p12,0,0,-1,1,p22,1,0,0,-1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow111\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":112, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,p14,p24,0,0,s1,-1,2,2,0,0,2,s2,2,-1,0,0,2,2,2,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow112\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":113, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,s1,1,1,0,0,2,2,1,1,0,0,-1,2,1,p16,0,0,-1,2,2,p26,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow113\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":114, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,1,1,s1,0,0,2,1,p28,2,0,0,2,1,p18,2,0,0,2,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow114\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":115, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,s1,1,p16,0,0,3,3,p32,p24,0,0,3,s2,2,2,0,0,3,3,3,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow115\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":116, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,p28,s3,s1,1,0,0,2,3,3,p12,0,0,2,-1,3,3,0,0,2,s2,p36,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow116\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":117, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s3,3,3,s1,0,0,3,3,3,p12,0,0,3,p22,2,2,0,0,3,p32,s2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow117\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":118, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,p14,-1,s3,0,0,1,3,3,3,0,0,1,3,p24,2,0,0,s1,3,p34,s2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow118\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":119, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,p46,p36,p16,p26,0,0,s4,3,s1,2,0,0,3,3,-1,2,0,0,3,s3,s2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow119\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":120, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,s3,3,-1,0,0,s1,1,3,p32,0,0,p16,1,3,3,0,0,p24,2,2,s2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow120\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":121, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s1,s2,0,0,0,0,1,2,0,0,0,0,1,2,0,0,0,0,1,p22,0,0,0,0,1,p12,0,0,0,0,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow121\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":122, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s1,s2,0,0,0,0,p14,2,0,0,0,0,2,2,0,0,0,0,2,p24,0,0,0,0,2,2,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow122\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":123, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,s2,2,2,2,p28,2,-1,p18,s1,2,2,2,-1,1,1,-1,-1,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow123\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":124, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,p24,p14,-1,-1,0,0,2,1,1,-1,0,0,2,2,1,1,0,0,-1,2,2,s1,0,0,-1,-1,2,2,0,0,-1,-1,-1,s2,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow124\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":125, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,-1,s2,s1,0,0,0,2,2,1,0,0,0,2,1,1,0,0,0,p28,1,-1,0,0,0,-1,1,p18,0,0,0,-1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow125\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":126, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,p22,2,0,0,0,1,1,s2,0,0,0,-1,1,p12,0,0,0,-1,1,1,0,0,0,-1,1,1,0,0,0,-1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow126\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":127, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s2,2,2,-1,p26,0,1,p16,2,2,2,0,1,1,s1,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow127\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":128, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,p14,-1,s2,0,0,0,1,2,2,0,0,0,1,2,-1,0,0,0,1,2,-1,0,0,0,1,2,2,0,0,0,1,s1,p24,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow128\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":129, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,s2,p36,0,0,0,-1,2,s3,0,0,0,-1,2,2,0,0,0,1,p16,2,0,0,0,s1,p26,2,0,0,0,-1,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow129\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":130, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,p28,s3,-1,0,0,0,2,3,3,0,0,0,2,2,3,0,0,0,s1,s2,3,0,0,0,1,p38,3,0,0,0,p18,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow130\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":131, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,s2,2,2,0,0,4,p32,3,p24,0,0,4,4,3,-1,0,0,1,4,3,3,0,0,s1,4,p42,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow131\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":132, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,p34,p24,2,0,0,p16,3,2,2,0,0,3,3,s2,s4,0,0,3,4,4,4,0,0,s3,4,4,p42,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow132\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":133, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,3,3,3,0,0,s4,p36,s2,s3,0,0,4,4,2,p44,0,0,s1,4,p22,4,0,0,p18,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow133\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":134, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,4,4,p32,0,0,-1,s2,4,s3,0,0,s1,2,4,p42,0,0,1,2,4,4,0,0,p16,2,2,p24,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow134\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":135, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,p34,3,3,0,0,p42,4,s2,s3,0,0,-1,4,2,-1,0,0,4,4,p24,s1,0,0,4,4,s4,p12,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow135\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":136, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,4,4,-1,0,0,3,3,4,-1,0,0,s3,p32,4,4,0,0,-1,p26,s2,4,0,0,s1,p16,p42,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow136\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":137, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,p44,p26,s2,0,0,4,4,2,2,0,0,4,4,4,s4,0,0,3,p34,p16,s1,0,0,3,3,s3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow137\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":138, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,p14,1,p24,0,0,4,4,s1,2,0,0,p34,4,-1,2,0,0,3,4,s2,2,0,0,s3,4,4,p44,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow138\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":139, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,3,3,3,3,0,0,3,p32,-1,s3,0,0,s1,p12,2,p22,0,0,4,4,2,s2,0,0,p42,4,s4,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow139\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":140, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,4,4,4,0,0,-1,s2,p24,4,0,0,s1,1,4,4,0,0,p38,p14,p48,-1,0,0,3,3,3,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow140\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":141, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,p12,s2,3,3,0,0,1,2,3,s3,0,0,1,2,3,p32,0,0,1,2,p42,4,0,0,1,2,s4,4,0,0,s1,p22,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow141\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":142, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,2,p22,s1,0,0,2,s2,p52,1,0,0,5,5,5,p34,0,0,5,s3,3,3,0,0,5,5,5,s5,0,0,p44,4,s4,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow142\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":143, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,p54,p44,s4,0,0,5,p24,4,4,0,0,5,2,s2,-1,0,0,5,5,5,s5,0,0,p34,s1,p14,-1,0,0,3,3,3,s3,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow143\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":144, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s5,5,s3,-1,0,0,-1,5,3,s4,0,0,s2,5,3,4,0,0,2,5,p32,p42,0,0,2,5,5,p52,0,0,2,p22,s1,p12,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow144\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":145, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,3,3,s3,-1,0,0,p34,s2,5,s5,0,0,p24,2,5,-1,0,0,p46,p56,5,s1,0,0,4,5,5,p16,0,0,4,4,4,s4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow145\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":146, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s5,s2,p34,s3,0,0,5,2,p26,p16,0,0,5,5,5,s1,0,0,p46,-1,5,-1,0,0,4,p56,5,s4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow146\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":147, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,4,4,s4,0,0,4,4,p42,-1,0,0,p52,p12,1,s1,0,0,5,p22,s2,-1,0,0,5,5,5,s5,0,0,p32,3,s3,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow147\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":148, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s5,5,5,s3,0,0,-1,-1,5,3,0,0,s4,s2,5,p36,0,0,4,p26,5,5,0,0,4,4,p42,p52,0,0,s1,1,1,p16,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow148\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":149, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s3,3,p32,p12,0,0,5,s5,p52,1,0,0,5,-1,5,1,0,0,5,5,5,s1,0,0,s4,s2,p22,p42,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow149\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":150, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,3,s3,s5,0,0,4,3,p38,5,0,0,4,s1,s2,5,0,0,4,1,2,5,0,0,p48,1,2,p58,0,0,-1,p18,2,p28,0,0,0,0,0,0,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow150\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":151, \"score\":0, \"grixCom\":\"0,s1,s5,s3,3,0,0,1,5,5,3,0,0,1,s4,5,3,0,0,p14,4,p52,p38,0,0,s6,4,s2,2,0,0,6,4,p46,2,0,0,6,6,p64,p24,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow151\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":152, \"score\":0, \"grixCom\":\"0,s4,p16,p36,s3,0,0,4,s1,6,6,0,0,4,4,6,s6,0,0,p54,p44,6,6,0,0,5,s2,2,6,0,0,5,p22,2,6,0,0,s5,p62,6,6,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow152\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":153, \"score\":0, \"grixCom\":\"0,p54,5,5,-1,0,0,-1,-1,5,5,0,0,s6,6,s3,s5,0,0,-1,6,p34,-1,0,0,s4,6,s2,s1,0,0,4,6,p24,p14,0,0,p46,6,6,p64,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow153\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":154, \"score\":0, \"grixCom\":\"0,p22,p32,s6,-1,0,0,s2,s3,6,6,0,0,p52,p42,s1,6,0,0,5,4,1,6,0,0,5,4,p12,6,0,0,5,4,s4,6,0,0,s5,4,4,p62,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow154\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":155, \"score\":0, \"grixCom\":\"0,-1,s1,p14,-1,0,0,s6,p24,-1,s5,0,0,6,2,s2,5,0,0,6,6,p34,5,0,0,s4,6,3,p54,0,0,4,6,3,s3,0,0,p44,6,6,p64,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow155\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":156, \"score\":0, \"grixCom\":\"0,1,1,s1,-1,0,0,s5,5,6,s6,0,0,s3,5,6,s4,0,0,p36,5,6,p46,0,0,5,5,6,6,0,0,5,p28,s2,6,0,0,5,p54,p64,6,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow156\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":157, \"score\":0, \"grixCom\":\"0,p14,s3,p34,-1,0,0,s1,-1,-1,s5,0,0,6,s6,s2,5,0,0,6,p24,2,5,0,0,6,p44,4,p54,0,0,6,6,4,4,0,0,-1,6,p64,s4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow157\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":158, \"score\":0, \"grixCom\":\"0,s5,s3,s2,s6,0,0,5,3,2,6,0,0,5,3,2,6,0,0,5,p32,p22,6,0,0,p52,p12,1,6,0,0,4,p42,s1,6,0,0,s4,p62,6,6,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow158\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":159, \"score\":0, \"grixCom\":\"0,s6,6,6,6,0,0,4,4,s4,6,0,0,p46,p66,6,6,0,0,s1,p16,p26,s2,0,0,p36,p56,5,5,0,0,3,3,s3,5,0,0,s5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow159\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":160, \"score\":0, \"grixCom\":\"0,p28,2,2,s2,0,0,p68,6,6,6,0,0,p18,1,s1,6,0,0,p38,s6,6,6,0,0,s3,-1,4,p48,0,0,5,p58,s4,-1,0,0,5,5,5,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow160\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":161, \"score\":0, \"grixCom\":\"0,p72,-1,-1,p36,-1,0,7,p24,2,s3,-1,0,7,7,2,p48,-1,0,p18,s7,s2,4,-1,0,s1,4,4,4,-1,0,-1,s4,s6,6,-1,0,s5,5,p58,6,p66,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow161\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":162, \"score\":0, \"grixCom\":\"-1,-1,p24,2,s1,p14,-1,p44,4,s2,s6,-1,-1,s7,4,p34,6,-1,-1,7,4,3,6,-1,-1,7,s4,s3,p66,-1,7,7,p56,5,-1,-1,7,7,p76,5,s5,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow162\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":163, \"score\":0, \"grixCom\":\"0,p64,-1,p22,-1,-1,0,6,s3,2,s7,-1,0,s6,p32,s2,7,-1,0,p42,7,7,7,s1,0,s4,7,p14,1,1,0,p54,7,7,7,-1,0,5,5,s5,p74,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow163\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":164, \"score\":0, \"grixCom\":\"0,-1,s2,2,s1,1,0,p26,2,2,p36,1,0,s7,p46,4,3,1,0,7,7,4,s3,p14,0,p54,7,s4,6,p64,0,5,7,7,6,-1,0,5,s5,p76,s6,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow164\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":165, \"score\":0, \"grixCom\":\"-1,-1,p16,1,1,1,-1,-1,s7,p46,s6,s1,-1,7,7,4,6,6,-1,7,s4,4,p36,p64,7,7,p56,s3,3,p24,7,7,5,5,5,2,-1,7,7,p74,s5,s2,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow165\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":166, \"score\":0, \"grixCom\":\"s3,3,s5,s7,7,-1,-1,p32,5,-1,7,-1,6,s6,5,7,7,-1,6,6,5,7,s2,-1,s4,p62,p52,7,2,s1,4,4,p42,p72,p22,p12,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow166\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":167, \"score\":0, \"grixCom\":\"0,s7,4,p46,s3,-1,0,7,4,s4,p36,-1,0,7,s5,5,s2,-1,0,7,7,5,2,-1,0,s6,7,5,2,p26,0,6,7,p54,p74,p14,0,p64,7,7,7,s1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow167\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":168, \"score\":0, \"grixCom\":\"0,s3,p38,p18,s7,-1,0,-1,s1,1,7,p48,0,7,7,7,7,4,0,7,2,2,s4,4,0,p76,p22,s2,-1,-1,0,p56,5,5,5,-1,0,s6,6,p66,s5,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow168\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":169, \"score\":0, \"grixCom\":\"0,-1,s2,2,2,-1,0,s6,6,6,p28,p18,0,p38,s3,p64,p58,1,0,4,p48,5,5,1,0,4,s7,5,p74,s1,0,4,7,s5,7,-1,0,s4,7,7,7,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow169\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":170, \"score\":0, \"grixCom\":\"0,s2,s7,s1,1,1,0,p26,7,7,7,1,0,s4,4,p56,7,p16,0,p46,4,5,7,p36,0,p66,5,5,7,s3,0,6,s5,p76,7,-1,0,6,s6,-1,-1,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow170\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":171, \"score\":0, \"grixCom\":\"-1,s8,s4,s5,s7,-1,8,8,4,5,7,7,8,p42,4,5,p52,7,8,8,s3,s2,7,7,s1,8,3,2,7,s6,1,8,p32,p22,7,6,1,p82,-1,-1,p72,6,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow171\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":172, \"score\":0, \"grixCom\":\"p16,1,s1,p64,6,6,s8,s4,4,4,4,6,8,8,8,8,4,s6,s5,s7,7,8,4,p26,5,-1,7,8,3,2,5,7,7,8,3,s2,p54,p74,p84,8,3,s3,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow172\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":173, \"score\":0, \"grixCom\":\"p16,-1,p26,3,s3,-1,1,s7,2,3,s8,8,s1,7,2,3,3,8,7,7,2,s2,3,8,7,s4,8,8,8,8,7,4,p86,-1,s5,p56,7,7,p76,s6,6,p66,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow173\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":174, \"score\":0, \"grixCom\":\"3,p34,s2,2,2,-1,3,s8,8,8,2,p18,3,3,s3,8,p28,1,p46,4,4,8,s1,1,s7,7,4,8,8,8,p56,7,s4,p64,6,7,5,7,7,-1,s6,7,5,s5,7,7,7,7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow174\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":175, \"score\":0, \"grixCom\":\"2,s2,s4,s3,3,3,p22,-1,4,3,3,s8,p12,s7,4,4,4,8,s1,7,8,8,8,8,-1,7,8,5,5,p52,p72,7,p82,5,s5,p62,7,7,-1,s6,6,6,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow175\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":176, \"score\":0, \"grixCom\":\"s3,-1,p32,p12,-1,s1,3,3,3,1,1,1,s8,8,8,7,7,s7,4,4,8,7,2,2,4,s6,8,7,s5,2,4,6,p82,p72,5,2,s4,6,p62,p52,5,s2,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow176\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":177, \"score\":0, \"grixCom\":\"s2,8,s8,s7,7,s4,2,8,-1,-1,7,4,2,8,8,7,7,4,2,s6,8,7,s5,4,2,6,8,7,5,4,p26,p66,p86,p76,p56,p46,s3,3,p36,p16,1,s1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow177\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":178, \"score\":0, \"grixCom\":\"s6,6,6,6,6,6,3,s3,-1,p48,p88,6,s4,4,4,4,8,6,-1,s8,8,8,8,6,s7,7,7,7,7,6,2,s2,5,s1,7,6,s5,5,5,p18,p78,p68,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow178\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":179, \"score\":0, \"grixCom\":\"1,1,p14,p34,3,3,s1,p44,4,2,p24,s3,6,p64,s4,s2,p54,5,6,s8,7,s7,8,5,6,8,7,7,8,5,s6,8,7,7,8,s5,-1,8,8,8,8,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow179\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":180, \"score\":0, \"grixCom\":\"s8,8,8,7,7,s7,3,3,8,7,4,4,3,s3,8,7,s4,4,3,3,8,7,4,4,s2,s6,p88,p78,s5,s1,2,6,p68,p58,5,1,p28,6,6,5,5,p18,0,0,0,0,0,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow180\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":181, \"score\":0, \"grixCom\":\"s9,s2,s6,s4,s3,s8,9,2,6,4,3,8,9,9,p62,p42,8,8,-1,9,p52,p72,8,-1,9,9,5,7,8,8,9,5,5,7,7,8,9,s5,s1,1,s7,8,9,9,p92,p82,8,8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow181\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":182, \"score\":0, \"grixCom\":\"-1,s9,s2,2,2,p22,s4,9,9,8,8,s8,4,4,9,8,p72,7,s3,4,9,8,8,7,3,p42,9,9,8,s7,p32,5,p52,9,8,-1,p12,5,9,9,8,s6,s1,s5,p92,p82,8,p62,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow182\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":183, \"score\":0, \"grixCom\":\"6,6,6,p64,p44,s4,s6,-1,-1,p74,4,4,p84,s7,7,7,4,4,8,8,8,8,8,s8,s9,9,9,9,9,9,-1,s5,5,5,p54,p94,p14,p24,s3,5,5,p34,s1,s2,3,3,3,3,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow183\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":184, \"score\":0, \"grixCom\":\"s9,9,9,s6,6,6,4,s4,9,9,s5,p68,4,4,p48,9,5,p58,s7,s8,s3,9,5,5,7,8,3,9,s2,2,7,8,3,9,9,p28,7,8,p38,-1,9,p18,p78,p88,p98,9,9,s1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow184\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":185, \"score\":0, \"grixCom\":\"s3,3,3,2,2,s2,5,s5,p36,p26,s4,4,5,9,s9,s8,8,4,5,9,1,1,8,4,p56,9,1,s1,8,p46,s6,9,9,8,8,s7,6,6,9,8,7,7,-1,p66,p96,p86,p76,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow185\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":186, \"score\":0, \"grixCom\":\"s6,6,6,6,6,6,-1,p44,4,3,p34,-1,s9,9,4,3,8,s8,-1,9,4,3,8,-1,s1,9,s4,s3,8,s2,p14,9,9,8,8,p24,5,p54,9,8,p74,7,s5,p94,9,8,p84,s7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow186\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":187, \"score\":0, \"grixCom\":\"s9,s6,p62,p72,7,s7,9,8,8,8,8,8,9,8,p92,9,9,8,9,8,8,s8,9,p82,9,9,9,9,9,p32,s2,s4,4,4,4,s3,p22,-1,5,p52,p42,-1,p12,s1,5,5,5,s5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow187\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":188, \"score\":0, \"grixCom\":\"9,9,9,9,9,s4,9,1,s1,-1,9,p46,9,p16,-1,s9,9,p56,p96,s8,5,5,5,5,p26,8,s5,6,6,6,s2,8,8,p66,p76,s6,3,p36,8,-1,7,7,s3,p86,8,s7,7,7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow188\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":189, \"score\":0, \"grixCom\":\"s8,s2,p28,p18,s1,s9,8,2,2,1,1,9,8,8,8,9,9,9,p48,s4,8,9,s5,p58,4,4,8,9,5,5,3,s7,p88,p98,s6,s3,3,7,p78,p68,6,3,3,3,3,3,3,3,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow189\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":190, \"score\":0, \"grixCom\":\"p96,p26,2,1,p16,p86,9,p46,s2,s1,p36,8,9,s4,-1,-1,s3,8,9,9,9,8,8,8,p56,-1,9,8,-1,p76,5,s5,9,8,s7,7,5,5,9,8,7,7,s9,9,9,s8,6,s6,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow190\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":191, \"score\":0, \"grixCom\":\"9,9,s1,1,8,8,9,9,9,8,8,8,9,-1,s9,s8,-1,8,9,-1,3,3,s3,8,9,9,p92,p82,8,8,s4,p42,p52,p72,p22,s2,4,4,s5,s7,2,2,s6,6,6,6,2,2,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow191\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":192, \"score\":0, \"grixCom\":\"p36,-1,s8,2,p26,-1,3,8,8,s2,s9,-1,s3,8,4,4,9,s7,8,8,4,4,9,7,8,-1,p46,4,9,p76,p86,-1,p96,s4,9,p66,p16,p56,9,9,9,6,s1,5,5,s5,s6,6,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow192\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":193, \"score\":0, \"grixCom\":\"p68,p78,7,1,1,p12,6,7,7,s1,p32,s3,6,s7,8,p88,p22,2,s6,-1,8,s2,2,2,8,8,8,5,5,p52,8,s9,9,5,9,p98,s8,-1,9,s5,9,p42,-1,-1,9,9,9,s4,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow193\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":194, \"score\":0, \"grixCom\":\"s6,s9,s5,5,s1,s7,6,9,9,5,1,7,6,p64,9,5,1,p74,8,p86,9,p58,1,1,8,s3,9,9,9,p22,8,3,s4,4,9,2,8,3,p32,4,9,2,8,8,s8,p48,p96,s2,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow194\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":195, \"score\":0, \"grixCom\":\"-1,s9,9,9,9,9,s5,5,5,5,5,9,-1,s4,4,p42,p52,p92,s8,8,8,8,8,8,-1,s7,7,7,7,8,s6,6,6,6,p72,8,-1,s3,3,p62,2,p82,s1,1,p32,s2,2,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow195\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":196, \"score\":0, \"grixCom\":\"s5,s9,9,8,s8,s7,5,5,9,8,7,7,p52,5,9,8,7,p72,9,9,9,8,8,8,9,4,s4,s3,3,8,p92,4,6,s6,3,p82,s2,4,p44,p34,3,s1,2,2,p24,p14,1,1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow196\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":197, \"score\":0, \"grixCom\":\"-1,5,p58,p78,7,s6,-1,5,s9,s8,7,6,-1,s5,9,8,s7,6,9,9,9,8,8,8,9,s4,-1,-1,s3,8,9,4,s1,s2,3,8,9,p48,1,2,p38,8,9,p98,p18,p28,p88,8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow197\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":198, \"score\":0, \"grixCom\":\"s4,s9,9,9,2,p24,4,4,4,9,2,s2,7,7,s7,9,9,p34,7,8,p86,s5,9,3,p78,8,5,5,9,3,s6,8,5,p96,9,s3,6,s8,5,p14,1,1,6,p68,5,p54,s1,1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow198\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":199, \"score\":0, \"grixCom\":\"4,p46,s2,p28,p18,s1,4,9,9,9,9,3,4,9,-1,-1,s9,s3,4,9,-1,s8,8,8,s4,9,-1,p92,9,8,p56,9,9,9,9,p82,5,5,5,5,5,s5,s6,6,p64,p74,7,s7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow199\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":200, \"score\":0, \"grixCom\":\"s2,2,p26,p46,4,4,p16,9,9,9,s9,s4,1,9,p56,5,5,5,s1,9,9,9,9,5,8,8,8,s8,9,5,8,p96,9,9,9,s5,8,8,8,p86,p76,p66,s3,p36,s7,7,7,s6,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow200\" }";
            this.insertJson(box);

            // From stage 201 the grixCom texts contain tokens made of two parts that each start
            // with t, such as t29t15 here, next to the tokens starting with s. The other JSON
            // fields follow the same pattern as the earlier entries.
            box = "{\"play\":1, \"stage\":201, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,s2,2,t29t15,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow201\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":202, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,0,0,0,0,s2,1,0,0,0,0,2,t27t13,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow202\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":203, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,2,2,2,0,0,s1,1,1,t23t17,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow203\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":204, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,s2,2,2,0,0,1,-1,2,2,0,0,1,1,t17t23,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow204\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":205, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,1,1,s1,0,0,2,1,t23t17,2,0,0,2,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow205\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":206, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s2,3,3,3,0,0,2,1,1,s3,0,0,2,t27t13,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow206\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":207, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,t17t23,2,3,0,0,1,2,2,3,0,0,s1,s2,s3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow207\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":208, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,1,s1,2,s2,0,0,1,2,2,3,0,0,1,t23t17,s3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow208\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":209, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,s3,3,1,0,0,3,3,3,1,0,0,t25t39,2,s2,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow209\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":210, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,3,3,3,t25t39,0,0,3,2,2,2,0,0,s3,s2,s1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow210\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":211, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s4,1,1,s1,0,0,4,s2,3,3,0,0,4,2,t45t29,3,0,0,4,4,4,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow211\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":212, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,3,s3,s4,-1,0,0,3,s2,4,4,0,0,3,2,4,4,0,0,3,t37t23,s1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow212\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":213, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,3,3,s3,s2,0,0,3,3,2,2,0,0,4,s4,t23t47,1,0,0,4,4,4,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow213\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":214, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,s1,t17t23,2,0,0,3,3,2,2,0,0,3,s3,s2,4,0,0,s4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow214\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":215, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,s2,4,4,0,0,1,2,t43t37,4,0,0,3,3,3,4,0,0,3,s3,s4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow215\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":216, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,3,3,3,t15t39,0,0,3,4,s4,1,0,0,3,4,2,s1,0,0,s3,4,2,s2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow216\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":217, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,s4,4,4,0,0,1,-1,t43t27,4,0,0,1,s3,2,s2,0,0,1,3,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow217\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":218, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s4,s2,s3,3,0,0,4,2,2,3,0,0,4,4,t29t15,1,0,0,-1,4,4,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow218\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":219, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s1,1,t23t17,2,0,0,-1,s2,2,2,0,0,s4,t47t33,3,3,0,0,4,4,s3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow219\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":220, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s3,1,s1,s4,0,0,3,t37t13,4,4,0,0,s2,-1,t49t25,2,0,0,2,2,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 \", \"rows\":1, \"cols\":1, \"key\":\"flow220\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":221, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s2,2,0,0,0,0,2,2,0,0,0,0,2,2,0,0,0,0,t17t23,2,0,0,0,0,1,1,0,0,0,0,1,1,0,0,0,0,1,s1,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow221\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":222, \"score\":0, \"grixCom\":\"0,0,s2,2,0,0,0,0,2,2,0,0,0,0,2,-1,0,0,0,0,2,s1,0,0,0,0,2,1,0,0,0,0,2,t27t13,0,0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow222\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":223, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s3,2,0,0,0,0,3,s2,0,0,0,0,3,3,0,0,0,0,s1,t17t33,0,0,0,0,1,1,0,0,0,0,1,1,0,0,0,0,1,1,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow223\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":224, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,s3,-1,0,0,0,0,3,3,0,0,0,0,s2,3,0,0,0,0,2,3,0,0,0,0,s1,3,0,0,0,0,t35t19,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow224\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":225, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,s3,3,3,3,-1,-1,-1,s2,2,3,3,-1,s1,1,2,-1,3,3,1,1,2,t33t27,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow225\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":226, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,-1,2,s2,3,s3,0,t37t23,2,3,3,1,0,3,3,3,-1,1,0,3,3,s1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow226\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":227, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,0,s4,s3,3,3,s1,0,4,-1,-1,t39t15,1,0,4,4,4,4,4,0,s2,2,2,t43t27,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow227\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":228, \"score\":0, \"grixCom\":\"0,s4,-1,-1,-1,0,0,4,4,-1,-1,0,0,s3,4,4,-1,0,0,3,3,4,-1,0,0,t33t27,3,4,s1,0,0,2,1,t43t17,1,0,0,s2,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow228\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":229, \"score\":0, \"grixCom\":\"0,0,s4,2,2,0,0,0,4,s2,t17t23,0,0,0,4,4,s1,0,0,0,-1,4,-1,0,0,0,-1,4,s3,0,0,0,-1,4,3,0,0,0,-1,t49t35,3,0,0,0,-1,3,3,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow229\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":230, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,0,0,0,0,0,s3,3,t37t13,1,1,s1,-1,2,2,2,2,2,s4,s2,4,4,4,2,4,4,4,-1,t49t25,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow230\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":231, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,4,4,4,0,0,2,3,3,4,0,0,s2,3,s3,4,0,0,1,3,4,4,0,0,s1,3,t37t43,-1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow231\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":232, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,1,s1,s4,0,0,t35t19,3,4,4,0,0,3,3,4,s2,0,0,3,4,4,2,0,0,s3,4,t47t23,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow232\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":233, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,s3,2,s2,0,0,1,3,2,2,0,0,s4,3,t33t47,4,0,0,4,3,3,4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow233\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":234, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s2,2,t43t27,4,0,0,-1,4,4,4,0,0,s3,s4,3,t15t39,0,0,3,-1,3,1,0,0,3,3,3,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow234\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":235, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,s4,2,2,0,0,s3,4,t47t23,2,0,0,3,4,4,s2,0,0,3,4,4,-1,0,0,3,t39t15,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow235\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":236, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,t29t15,1,s1,0,0,2,2,t43t37,4,0,0,s4,s2,3,4,0,0,4,-1,s3,4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow236\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":237, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s4,4,4,4,0,0,2,t35t29,4,4,0,0,s2,3,4,4,0,0,-1,3,s3,4,0,0,s1,1,t43t17,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow237\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":238, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,-1,s3,3,3,0,0,1,1,t19t35,3,0,0,1,4,4,4,0,0,s1,4,s2,4,0,0,-1,s4,2,t27t43,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow238\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":239, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,2,t29t15,s1,0,0,2,-1,t47t33,3,0,0,2,2,4,3,0,0,s4,s2,4,3,0,0,4,4,4,s3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow239\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":240, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s3,s4,-1,-1,0,0,t27t33,4,s1,1,0,0,2,4,4,1,0,0,2,s2,4,1,0,0,2,2,t49t15,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow240\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":241, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s5,s2,s3,s1,0,0,5,2,3,1,0,0,5,3,3,1,0,0,5,4,s4,1,0,0,5,4,4,4,0,0,5,5,t57t43,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow241\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":242, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,t49t25,s2,-1,0,0,4,s4,5,s5,0,0,5,5,5,1,0,0,5,3,3,s1,0,0,5,t33t57,3,3,0,0,s3,3,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow242\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":243, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,t55t29,5,s1,0,0,s2,-1,5,1,0,0,t47t33,3,5,1,0,0,s4,3,5,5,0,0,-1,s3,-1,5,0,0,s5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow243\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":244, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,1,t19t35,s5,0,0,1,s3,3,5,0,0,1,5,5,5,0,0,s1,5,s2,-1,0,0,t47t53,5,2,s4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow244\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":245, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,5,5,5,5,0,0,t59t45,4,s4,5,0,0,s2,s1,1,s5,0,0,2,3,3,3,0,0,2,s3,2,t33t27,0,0,2,2,2,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow245\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":246, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,t23t47,2,2,0,0,s4,1,s1,2,0,0,5,5,5,s2,0,0,t35t59,s3,5,-1,0,0,3,3,5,-1,0,0,3,3,5,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow246\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":247, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s1,3,-1,s5,0,0,1,3,s3,5,0,0,1,5,5,5,0,0,1,t59t25,2,s4,0,0,t47t13,-1,s2,4,0,0,4,4,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow247\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":248, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,1,1,1,s1,0,0,1,s5,1,1,0,0,1,5,5,5,0,0,1,-1,-1,t59t35,0,0,2,t43t27,4,3,0,0,s2,s4,4,s3,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow248\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":249, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,s3,1,1,s1,0,0,3,-1,2,t55t29,0,0,t47t33,2,2,5,0,0,4,2,5,5,0,0,4,s2,5,5,0,0,s4,s5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow249\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":250, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,t37t23,2,4,s5,0,0,3,s2,4,5,0,0,3,-1,s4,5,0,0,3,5,5,5,0,0,3,5,s1,1,0,0,s3,5,t59t15,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow250\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":251, \"score\":0, \"grixCom\":\"0,s4,4,4,4,0,0,-1,s1,1,4,0,0,s6,2,1,t43t17,0,0,6,s2,3,s3,0,0,6,5,5,5,0,0,6,5,t65t59,5,0,0,6,6,6,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow251\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":252, \"score\":0, \"grixCom\":\"0,s2,2,2,s6,0,0,1,4,s4,6,0,0,s1,4,6,6,0,0,-1,4,t63t47,-1,0,0,s5,3,3,s3,0,0,5,3,3,t55t39,0,0,5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow252\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":253, \"score\":0, \"grixCom\":\"0,t27t13,1,s1,-1,0,0,2,6,6,s6,0,0,2,6,s4,4,0,0,s2,6,6,4,0,0,3,3,t69t45,4,0,0,t57t33,3,3,s3,0,0,5,5,s5,-1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow253\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":254, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,t47t23,s2,1,s1,0,0,4,-1,t37t13,-1,0,0,4,s3,3,s6,0,0,s4,6,6,6,0,0,5,t63t57,-1,s5,0,0,5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow254\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":255, \"score\":0, \"grixCom\":\"0,s3,3,s2,-1,0,0,3,3,2,2,0,0,t65t39,4,4,4,0,0,6,s4,t57t43,4,0,0,6,6,5,5,0,0,1,6,5,5,0,0,s1,s6,5,s5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow255\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":256, \"score\":0, \"grixCom\":\"0,6,6,6,6,0,0,6,5,5,s6,0,0,6,t67t53,s5,-1,0,0,1,s1,-1,s4,0,0,t27t13,4,4,4,0,0,2,t49t35,3,3,0,0,s2,s3,3,3,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow256\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":257, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,4,t49t55,s3,t25t39,0,0,4,5,-1,s2,0,0,4,5,6,6,0,0,4,s5,6,t15t69,0,0,s4,6,6,1,0,0,-1,s6,s1,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow257\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":258, \"score\":0, \"grixCom\":\"0,0,0,0,0,0,0,2,s2,s6,6,0,0,2,-1,s4,6,0,0,4,4,4,6,0,0,t43t37,5,t63t57,6,0,0,3,5,-1,s1,0,0,s3,5,s5,1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow258\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":259, \"score\":0, \"grixCom\":\"0,s5,5,5,5,0,0,4,4,s4,5,0,0,4,4,t55t49,5,0,0,s6,6,6,6,0,0,-1,s3,3,6,0,0,s2,-1,t65t39,6,0,0,2,t27t13,1,s1,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow259\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":260, \"score\":0, \"grixCom\":\"0,s6,3,3,s3,0,0,6,t39t15,1,-1,0,0,6,6,s1,s5,0,0,-1,6,6,5,0,0,s2,s4,t63t57,5,0,0,2,4,5,5,0,0,t45t29,4,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow260\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":261, \"score\":0, \"grixCom\":\"0,s3,t37t13,1,s2,-1,0,-1,s1,1,2,-1,0,s7,7,-1,2,-1,0,-1,7,7,2,-1,0,5,s5,7,2,t29t75,0,5,4,7,7,7,0,5,4,s4,s6,-1,0,t65t59,6,6,6,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow261\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":262, \"score\":0, \"grixCom\":\"0,s1,1,t25t19,-1,-1,0,2,2,2,s6,-1,0,s2,6,6,6,-1,0,t63t47,6,3,s3,-1,0,4,s4,t77t53,5,s5,0,7,7,7,5,5,0,7,7,7,7,s7,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow262\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":263, \"score\":0, \"grixCom\":\"-1,s3,3,3,s2,0,-1,6,6,t67t33,2,0,s6,6,s1,1,2,0,-1,1,1,1,t77t23,0,-1,7,7,7,7,0,s7,7,5,t59t45,4,0,-1,s5,5,s4,4,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow263\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":264, \"score\":0, \"grixCom\":\"s7,7,7,7,s1,0,-1,s2,2,7,1,0,s3,3,t37t23,7,7,0,-1,s6,-1,s5,7,0,-1,6,6,5,7,0,s4,4,6,5,t79t55,0,-1,4,t63t47,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow264\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":265, \"score\":0, \"grixCom\":\"0,s1,1,1,1,-1,0,3,t37t23,2,s2,-1,0,3,5,s5,7,s7,0,3,5,t73t57,7,-1,0,3,5,5,-1,-1,0,3,4,s4,6,s6,0,s3,4,t63t47,6,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow265\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":266, \"score\":0, \"grixCom\":\"t17t23,2,2,s2,-1,0,1,s6,6,t67t43,4,0,s1,-1,s4,4,4,0,-1,s7,7,4,4,0,-1,s5,7,7,7,0,s3,5,5,-1,7,0,3,3,5,t73t57,7,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow266\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":267, \"score\":0, \"grixCom\":\"-1,2,2,1,s1,-1,-1,t37t23,2,1,7,s7,-1,3,s2,1,7,-1,-1,3,t73t57,7,7,-1,-1,s3,5,5,5,-1,4,t63t47,6,6,s5,-1,4,4,s4,6,s6,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow267\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":268, \"score\":0, \"grixCom\":\"s3,3,3,-1,-1,0,1,1,t73t57,7,7,0,s1,t67t13,5,s4,7,0,-1,6,5,t43t27,7,0,-1,s6,5,2,7,0,-1,5,5,s2,7,0,-1,s5,s7,7,7,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow268\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":269, \"score\":0, \"grixCom\":\"s5,5,4,4,4,0,3,5,4,s6,4,0,s3,5,4,6,4,0,-1,5,s4,6,t67t43,0,s2,5,5,5,-1,0,t23t17,s7,7,5,5,0,s1,-1,7,7,t77t53,0,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow269\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":270, \"score\":0, \"grixCom\":\"1,1,1,1,s1,-1,s3,s6,6,6,-1,-1,3,3,-1,t63t47,-1,-1,3,3,-1,4,4,s4,t27t33,5,t73t57,7,7,-1,2,5,5,5,7,-1,2,s2,s5,5,7,s7,0,0,0,0,0,0,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow270\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":271, \"score\":0, \"grixCom\":\"s8,s2,t45t29,s3,t37t13,s1,8,8,4,5,t63t57,6,s7,8,s4,5,5,6,7,8,8,-1,5,6,7,7,8,s5,5,6,7,7,8,6,6,6,t85t79,8,8,s6,-1,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow271\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":272, \"score\":0, \"grixCom\":\"s5,s6,6,1,1,1,5,5,6,1,t85t19,1,s7,5,t63t57,s3,8,s1,7,7,s4,3,8,-1,s2,7,4,3,8,8,2,7,4,-1,-1,8,2,t79t45,4,s8,8,8,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow272\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":273, \"score\":0, \"grixCom\":\"s8,-1,s5,t63t57,6,6,8,8,5,5,s4,6,s1,8,8,8,4,6,1,s7,s2,8,4,s6,7,7,2,8,4,-1,7,-1,2,t89t45,4,s3,7,7,t77t33,3,3,3,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow273\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":274, \"score\":0, \"grixCom\":\"1,1,1,t63t27,6,6,s1,s7,1,2,s6,6,7,7,2,2,8,s8,7,s4,s2,8,8,-1,7,4,8,8,s3,s5,t73t47,4,t83t57,3,3,5,4,4,5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow274\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":275, \"score\":0, \"grixCom\":\"7,s7,-1,-1,s6,6,7,7,7,6,6,6,s5,8,t79t65,6,s8,s3,5,8,s1,1,8,3,t53t47,8,1,1,8,3,4,8,1,1,8,t33t27,4,8,1,1,8,2,s4,8,8,8,8,s2,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow275\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":276, \"score\":0, \"grixCom\":\"s1,1,8,8,s5,5,8,8,8,8,8,5,s8,s4,4,4,t89t55,5,-1,6,t69t45,4,4,s2,s6,6,4,4,4,2,3,-1,s7,7,7,2,s3,-1,7,7,t79t25,2,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow276\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":277, \"score\":0, \"grixCom\":\"s8,s5,s6,6,6,-1,8,5,5,5,6,6,8,s4,s3,5,5,6,8,4,3,s1,t57t63,6,8,4,t39t15,1,s2,2,8,4,4,4,t49t25,2,t89t75,7,7,7,7,s7,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow277\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":278, \"score\":0, \"grixCom\":\"-1,t67t53,5,5,s8,s1,6,6,s5,5,8,1,6,4,4,8,8,1,6,s4,4,8,s7,t19t25,6,s6,4,t89t75,7,2,3,t37t43,4,7,7,2,3,s3,-1,7,7,s2,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow278\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":279, \"score\":0, \"grixCom\":\"s8,8,8,8,8,8,s5,5,s2,2,2,t89t55,-1,5,5,5,5,5,s7,7,7,7,7,s1,4,4,4,s4,t79t15,1,4,4,4,t67t43,3,-1,s6,6,6,6,3,s3,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow279\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":280, \"score\":0, \"grixCom\":\"-1,4,s4,7,7,s7,s1,4,7,7,7,7,1,7,7,s6,8,s8,1,t73t17,6,6,8,s3,t27t63,6,6,8,8,3,2,2,t83t57,8,3,3,-1,s2,5,5,s5,-1,0,0,0,0,0,0,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow280\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":281, \"score\":0, \"grixCom\":\"-1,s3,t37t13,1,s1,-1,s9,4,4,s2,2,s8,9,4,4,t25t49,2,8,9,s4,s6,s7,-1,8,9,6,6,7,7,8,9,6,5,5,7,8,9,6,5,5,7,8,9,t63t97,5,s5,t79t85,8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow281\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":282, \"score\":0, \"grixCom\":\"s9,s3,3,-1,8,s8,9,9,3,3,8,-1,-1,9,9,t39t15,8,-1,s6,s5,9,1,8,s2,6,5,t99t55,1,8,2,6,5,5,s1,8,s7,6,5,5,4,8,7,-1,5,5,s4,t89t75,7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow282\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":283, \"score\":0, \"grixCom\":\"s7,7,t79t25,2,6,s6,1,1,s1,2,6,6,s8,8,8,2,s2,t69t35,-1,8,8,s3,3,3,-1,8,s4,9,9,t99t55,8,8,4,9,5,5,t89t45,4,4,9,5,-1,s9,9,9,9,s5,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow283\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":284, \"score\":0, \"grixCom\":\"-1,s3,3,3,6,6,1,1,1,t65t39,6,6,1,s9,1,1,t95t19,6,1,9,1,1,9,6,s1,9,9,9,9,s6,7,s7,s4,4,t53t47,5,7,8,8,8,8,5,7,t83t77,2,s2,s8,s5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow284\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":285, \"score\":0, \"grixCom\":\"s9,-1,6,6,6,6,9,9,9,s1,1,s6,s5,-1,9,9,1,1,5,5,5,t93t57,-1,t13t87,-1,s4,4,t35t49,8,8,s7,-1,s3,3,8,s2,7,s8,8,8,8,2,7,t79t25,2,2,2,2,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow285\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":286, \"score\":0, \"grixCom\":\"-1,s3,3,-1,s2,2,8,t89t35,3,2,2,2,8,6,6,t15t69,s9,9,8,s6,1,1,-1,9,8,-1,s1,9,9,9,s8,t77t43,4,9,s5,5,-1,7,4,9,-1,5,s7,7,s4,9,9,t97t53,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow286\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":287, \"score\":0, \"grixCom\":\"1,1,1,s1,s5,5,t19t95,9,9,9,9,5,9,9,6,6,9,9,s2,2,t27t63,s6,-1,s9,2,2,s3,3,t37t43,4,t77t83,8,8,8,s8,4,7,s7,8,8,4,4,7,7,s4,4,4,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow287\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":288, \"score\":0, \"grixCom\":\"s1,1,-1,4,4,-1,-1,t27t13,3,t43t37,4,s8,s9,2,3,s3,4,8,9,2,s2,4,4,8,9,9,-1,s4,8,8,-1,t99t55,s5,t77t83,8,6,-1,5,5,7,s7,6,-1,5,5,7,7,s6,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow288\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":289, \"score\":0, \"grixCom\":\"s9,9,9,1,1,-1,3,s3,9,t97t13,1,s6,3,2,2,2,s1,6,3,t37t23,s2,2,-1,t63t47,8,8,t87t73,7,s4,4,8,s5,5,7,4,4,8,5,5,7,s7,-1,8,8,8,8,8,s8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow289\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":290, \"score\":0, \"grixCom\":\"3,3,s6,7,7,t79t45,s3,t87t33,6,s7,4,4,-1,8,s2,-1,s4,s9,8,8,2,2,9,9,8,-1,2,2,9,s5,8,8,2,9,9,5,-1,s8,2,9,-1,5,s1,1,t23t17,t99t55,5,5,0,0,0,0,0,0\", \"rows\":1, \"cols\":1, \"key\":\"flow290\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":291, \"score\":0, \"grixCom\":\"9,9,s9,-1,-1,s2,9,t17t33,3,s3,2,2,9,1,t67t43,4,7,7,9,1,6,4,7,t87t73,9,s1,s6,4,s7,8,t93t57,4,4,4,8,8,5,s4,5,s5,8,8,5,5,5,-1,s8,8,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow291\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":292, \"score\":0, \"grixCom\":\"9,9,s9,s8,8,8,9,5,5,4,4,8,9,s5,5,4,s4,8,9,9,t53t97,t49t85,8,8,s3,3,3,3,3,3,-1,1,s2,2,2,t27t33,-1,1,t63t77,6,s6,s7,s1,1,7,7,7,7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow292\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":293, \"score\":0, \"grixCom\":\"7,7,7,s7,4,s4,t65t79,8,8,8,4,4,6,8,-1,t95t89,9,4,s6,s8,-1,-1,9,t57t43,-1,-1,9,9,9,5,s1,s2,9,5,5,5,1,t23t17,9,5,3,s3,s9,9,9,s5,3,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow293\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":294, \"score\":0, \"grixCom\":\"-1,-1,s8,9,t97t13,1,8,8,8,9,-1,s1,8,9,9,9,3,3,8,s9,4,4,t47t33,3,8,8,s4,4,4,s3,7,t77t83,-1,s6,6,2,7,5,s5,-1,6,s2,s7,5,5,5,t63t57,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow294\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":295, \"score\":0, \"grixCom\":\"-1,s8,s3,s9,9,s1,8,8,3,3,9,1,8,-1,4,4,9,9,8,8,t67t43,4,4,9,s2,8,6,6,4,9,2,8,-1,s6,s4,9,s7,t89t75,5,s5,9,9,7,7,5,5,t93t57,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow295\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":296, \"score\":0, \"grixCom\":\"s9,9,9,8,8,s8,1,s1,9,8,s2,2,1,9,9,8,8,2,1,t93t17,4,s4,t89t55,5,7,t43t77,4,3,3,5,7,s6,-1,t67t33,3,5,7,6,-1,6,s3,5,s7,6,6,6,-1,s5,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow296\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":297, \"score\":0, \"grixCom\":\"4,4,s4,s3,-1,-1,4,s9,-1,3,3,3,4,9,s5,5,-1,3,4,9,9,9,3,3,4,4,t47t93,9,t87t33,s6,2,2,2,s2,8,6,t29t15,1,s8,8,8,6,s1,1,s7,7,7,t63t77,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow297\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":298, \"score\":0, \"grixCom\":\"s8,-1,-1,t93t57,9,9,8,s4,4,5,1,9,8,2,t27t43,5,s1,9,8,s2,s7,s5,-1,9,8,-1,7,7,-1,9,8,8,8,7,9,9,-1,s6,8,7,9,s3,6,6,t89t75,7,s9,3,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow298\" }";
            this.insertJson(box);

            box = "{\"play\":1, \"stage\":299, \"score\":0, \"grixCom\":\"7,7,s7,8,8,8,7,t79t85,8,8,s6,8,s9,9,9,9,6,s8,2,2,s4,9,6,t69t55,2,s2,4,9,9,5,t23t17,4,4,-1,9,5,1,4,9,9,9,s5,s1,4,t47t93,3,s3,-1,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow299\" }";
            this.insertJson(box);

            // The last entry: stage 300, key flow300. The stage numbers above form an unbroken run
            // starting at 1, so each stage number appears exactly once.
            box = "{\"play\":1, \"stage\":300, \"score\":0, \"grixCom\":\"5,5,s5,s3,3,t25t39,5,9,9,9,s9,s2,5,9,-1,s1,1,1,t47t53,9,9,9,9,1,4,4,4,s4,9,1,-1,9,9,9,9,1,8,8,t63t87,6,7,t77t13,8,s8,s6,6,7,s7,0,0,0,0,0,0  \", \"rows\":1, \"cols\":1, \"key\":\"flow300\" }";
            this.insertJson(box);
            // The method's result is exactly what commitInserts reports after all 300 insertJson
            // calls; seedLevels adds no check of its own. An exception from any insertJson call
            // leaves the method before commitInserts is reached.
            return commitInserts();
        }

    }

    /**
     * One row of DFlowEty. Besides the column accessors, it supplies the table name, the CREATE
     * TABLE statement, three CREATE INDEX statements, the column list and the cursor conversion.
     * It also offers the casting helpers FlowDao uses to turn base-class results into FlowRecords.
     * Each accessor pairs a Java field with a value held by the DbEntry base through putInt,
     * putString, getInt and getString.
     */
    public static class FlowRecord extends DbEntry {


        /**
         * Local copies of the column values. Each getter refreshes its field from getInt or
         * getString, passing the current field as the fallback. Each setter writes both the field
         * and the stored value. Until one of those runs, the int fields hold 0 and the string
         * fields hold null.
         */
        private int play;
        private int stage;
        private int score;
        private String grixCom;
        private int rows;
        private int cols;
        /**
         * Mapped to the word TEXT column; the JSON entries in seedLevels carry no word field.
         */
        private String word;
        private String key;


        private static final long VERSION = 1L;



        /**
         * Plain constructor that leaves every field at its Java default and passes nothing to
         * DbEntry.
         */
        public FlowRecord() {
            super();
        }

        /**
         * Builds a FlowRecord from the current cursor row. After the cursor constructor runs,
         * every column goes through its getter and back into its setter. The getter pulls the
         * value into the Java field with getInt or getString, and the setter stores that same
         * value again with putInt or putString. Example: if getInt finds 7 under stage, getStage
         * returns 7, and setStage(7) leaves 7 in both the field and the store.
         */
        @Override
        public DbEntity fromCursor(Cursor cursor) {
            // The new record, not this one, is filled and returned, so fromCursor does not change
            // the object it is called on.
            FlowRecord instance = new FlowRecord(cursor);
            // id uses DbEntry's own accessors but follows the same read-then-write round trip as
            // the FlowRecord columns below.
            instance.setId(instance.getId());
            // regTime is copied the same way; it is a TEXT column in createTableSql, and
            // updateRegTime is the DAO method that changes it later.
            instance.setRegTime(instance.getRegTime());

            instance.setPlay(instance.getPlay());

            instance.setStage(instance.getStage());
            instance.setScore(instance.getScore());
            // grixCom goes through getString and putString rather than the int pair, matching its
            // TEXT column.
            instance.setGrixCom(instance.getGrixCom());

            instance.setRows(instance.getRows());
            instance.setCols(instance.getCols());
            // word and key complete the ten columns named by getColumns, so every listed column
            // has been copied once the method returns.
            instance.setWord(instance.getWord());
            instance.setKey(instance.getKey());
            return instance;
        }

        /**
         * Lists the ten columns in the order createTableSql declares them, with id and regTime
         * first and key last.
         */
        @Override
        public String[] getColumns() {
            return new String[]{"id", "regTime",
                    "play", "stage", "score", "grixCom",
                    "rows", "cols", "word", "key"
            };
        }

        /**
         * Builds the CREATE TABLE text. With the table name DFlowEty the result starts 'CREATE
         * TABLE [DFlowEty] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,'. It then lists play,
         * stage, score, rows and cols as INTEGER DEFAULT 0, and grixCom, word and key as TEXT, and
         * closes with ')'.
         */
        @Override
        public String createTableSql() {
            // The table name is bracket-quoted in the same way as the columns.
            String create = "CREATE TABLE [" + getTableName() + "] ( ";
            // In SQLite an INTEGER PRIMARY KEY column is the rowid, so a row inserted without an
            // id gets one assigned, and ids stay unique.
            create += "[id] INTEGER PRIMARY KEY, [regTime] TEXT, ";
            // Square brackets quote each name for SQLite, so words such as key are read as column
            // names. The integer columns default to 0, while the TEXT columns have no default and
            // are NULL when an insert leaves them out.
            create += " [play] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [score] INTEGER DEFAULT 0, [grixCom] TEXT, [rows] INTEGER DEFAULT 0, [cols] INTEGER DEFAULT 0, [word] TEXT, [key] TEXT";
            create += ")";
            return create;
        }

        /**
         * Single-column index on play, the column that queryByPlay, hasPlay and queryPlayList
         * filter on. The index name comes from getFirstIndexName in the base class.
         */
        @Override
        public String playIndexSql() {
            // With the table name DFlowEty the statement ends 'ON [DFlowEty] ( play )'. It has no
            // IF NOT EXISTS, so SQLite rejects it if an index of that name is already present.
            return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( play )";
        }

        /**
         * Single-column index on stage, which findByPlayStage filters on together with play. The
         * name comes from getSecondIndexName.
         */
        @Override
        public String stageIndexSql() {
            // The statement ends 'ON [DFlowEty] ( stage )', and like the play index it fails if
            // the name is already taken.
            return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( stage )";
        }

        /**
         * Single-column index on score, the column updateScore writes. The name comes from
         * getThirdIndexName.
         */
        @Override
        public String scoreIndexSql() {
            return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( score )";
        }

        /**
         * Fixed name used by createTableSql, the three index statements, selectAll and
         * addStateColumn. Changing it here moves all of them to a different table at once.
         */
        @Override
        public String getTableName() {
            return "DFlowEty";
        }

        /**
         * Reads play through getInt with the cached field as the fallback, and stores the result
         * back in the field before returning it. Example: with the field at 0 and a stored play of
         * 4, the call returns 4 and the field becomes 4.
         */
        @Override
        public int getPlay() {
            return play = getInt("play", play);
        }

        /**
         * Same read-and-cache pattern as getPlay, for score; getClearCount returns this value.
         */
        @Override
        public int getScore() {
            return score = getInt("score", score);
        }

        /**
         * Same pattern for stage; fromCursor reads it, and getLevel returns it.
         */
        public int getStage() {
            return stage = getInt("stage", stage);
        }


        /**
         * Sets the field and puts the value under score, so a later getScore finds it by either
         * path. updateScore calls this before resetQuery.
         */
        @Override
        public void setScore(int score) {
            // The field is updated before the put, so getScore still has this value as its
            // fallback whatever putInt keeps.
            this.score = score;
            putInt("score", score);
        }

        /**
         * Writes play to both the field and the store. FlowDao's play lookups call this right
         * after resetQuery, so the value serves as their filter.
         */
        @Override
        public void setPlay(int play) {
            this.play = play;
            putInt("play", play);
        }


        /**
         * Writes stage both ways; findByPlayStage calls it after setPlay on the same record.
         */
        public void setStage(int stage) {
            this.stage = stage;
            putInt("stage", stage);
        }


        /**
         * Passes setUuid on to the matching DbEntry constructor, which decides what the flag does.
         */
        public FlowRecord(boolean setUuid) {
            super(setUuid);
        }

        /**
         * openRecord calls this with the DAO's openBuilder.
         */
        public FlowRecord(DbOpenParams.DbOpenBuilder builder) {
            super(builder);
        }

        /**
         * fromCursor calls this once for each row it converts.
         */
        public FlowRecord(Cursor cursor) {
            super(cursor);
        }

        /**
         * A plain cast that ignores this record and returns its argument typed as FlowRecord. null
         * comes back as null, and an entity of another class raises ClassCastException.
         */
        public FlowRecord asRecord(DbEntity record) {
            return ((FlowRecord) record);
        }

        /**
         * Copies the list into a new ArrayList of FlowRecords, casting each element in order, and
         * leaves the input list as it was. A null list throws NullPointerException at
         * records.size(), an empty list gives an empty result, and null elements stay null in the
         * output.
         */
        public ArrayList<FlowRecord> asRecords(ArrayList<DbEntity> records) {
            ArrayList<FlowRecord> flowRecords = new ArrayList<>();
            // Elements are cast one at a time, so a wrong element stops the copy partway, and the
            // partial list is discarded along with the exception.
            for (int index = 0; index < records.size(); index++) {
                flowRecords.add((FlowRecord) records.get(index));
            }
            return flowRecords;
        }

        /**
         * Alias getters that forward to the column getters: getClearCount to score, getName to
         * key, getLevel to stage and getStyleId to grixCom. Each goes through the same
         * read-and-cache step as the getter it calls, so it also refreshes that getter's field.
         */
        public int getClearCount() { return getScore(); }
        public String getName() { return getKey(); }
        public int getLevel() { return getStage(); }
        public String getStyleId() { return getGrixCom(); }

        /**
         * Read-and-cache getter for cols; every seeded entry sets it to 1.
         */
        public int getCols() {
            return cols = getInt("cols", cols);
        }

        /**
         * Read-and-cache getter for the grixCom text, which getStyleId also returns. seedLevels
         * supplies one such text per stage.
         */
        public String getGrixCom() {
            return grixCom = getString("grixCom", grixCom);
        }

        /**
         * Read-and-cache getter for key; getName returns it. Seeded keys run from flow001 to
         * flow300.
         */
        public String getKey() {
            return key = getString("key", key);
        }

        public int getRows() {
            return rows = getInt("rows", rows);
        }

        /**
         * Read-and-cache getter for word; none of the seeded entries provide a value for it.
         */
        public String getWord() {
            return word = getString("word", word);
        }

        /**
         * Each setter from here writes the Java field first and then the stored value, so the
         * field and the store agree after the call.
         */
        public void setCols(int cols) {
            this.cols = cols;
            putInt("cols", cols);
        }

        /**
         * grixCom is a string column, so this setter uses putString. A null argument becomes the
         * field value and is passed to putString as is.
         */
        public void setGrixCom(String grixCom) {
            this.grixCom = grixCom;
            putString("grixCom", grixCom);
        }

        /**
         * hasKey calls this after StringBox, so the value set here is also the filter hasMatch
         * checks.
         */
        public void setKey(String key) {
            this.key = key;
            putString("key", key);
        }

        public void setRows(int rows) {
            this.rows = rows;
            putInt("rows", rows);
        }

        public void setWord(String word) {
            this.word = word;
            putString("word", word);
        }
    }

}
