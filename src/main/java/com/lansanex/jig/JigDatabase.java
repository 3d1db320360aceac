/*
 * Defines the DJigEty table record and a data-access object for stage rows keyed by play and
 * stage. JigRecord keeps each column in a field and also passes it to writeInt or writeString, so
 * a setter serves both as a query filter and as a value to write. Each getter refreshes its field
 * from readInt or readString. JigDao holds one shared record made by newEntity, and most finders
 * call reset, set their filter columns, then run findFirst, findAllRows, findList, exists or
 * hasMatch on that record. getDao makes the JigDatabase instance once but returns a new dao on
 * each call.
 */
package com.lansanex.jig;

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

public class JigDatabase {
    /**
     * Created on the first getDao call and reused after that.
     */
    private static JigDatabase jig;

    private JigDao createDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder param) {
        return new JigDao(helper, param);
    }

    /**
     * Each call builds a new JigDao for the given helper and params; only the JigDatabase instance
     * is shared.
     */
    public static JigDao getDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder param) {
        if (jig == null) {
            jig = new JigDatabase();
        }
        return jig.createDao(helper, param);
    }

    public static class JigRecord extends DbEntry {
        private static final long serialVersionUID = 1L;
        private int play;
        private int stage;
        private int score;
        private int rows;
        private int cols;
        private String word;
        private String key;

        /**
         * Builds a record over the cursor, then passes each getter's value back through its
         * setter, so every column read from the row is also written through writeInt or
         * writeString.
         */
        @Override
        public DbEntity fromCursor(Cursor cursor) {
            JigRecord e = new JigRecord(cursor);
            e.whereId(e.getId());
            e.whereText(e.getText());
            e.setPlay(e.getPlay());
            e.setStage(e.getStage());
            e.setScore(e.getScore());
            e.setRows(e.getRows());
            e.setCols(e.getCols());
            e.setWord(e.getWord());
            e.setKey(e.getKey());
            return e;
        }

        /**
         * A plain cast: an entity that is not a JigRecord throws ClassCastException, and null
         * comes back as null.
         */
        public JigRecord toRecord(DbEntity entity) {
            return (JigRecord) entity;
        }

        /**
         * Casts each entity in input order into a new list.
         */
        public ArrayList<JigRecord> toRecords(ArrayList<DbEntity> entities) {
            ArrayList<JigRecord> es = new ArrayList<>();
            for (int i = 0; i < entities.size(); ++i) {
                es.add((JigRecord) entities.get(i));
            }
            return es;
        }

        public JigRecord() {
        }

        @Override
        public String getTableName() {
            return "DJigEty";
        }

        @Override
        public String[] getColumns() {
            // The same nine names, in the same order, as the columns in createTable.
            return new String[]{"id", "regTime", "play", "stage", "score", "rows", "cols", "word", "key"};
        }

        @Override
        public String createTable() {
            // id is the INTEGER PRIMARY KEY; the integer columns default to 0, while regTime, word
            // and key have no default.
            return "CREATE TABLE [" + getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,  [play] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [score] INTEGER DEFAULT 0, [rows] INTEGER DEFAULT 0, [cols] INTEGER DEFAULT 0, [word] TEXT, [key] TEXT)";
        }

        /**
         * Each of the three index builders covers a single column (play, stage or score) under a
         * name taken from indexNamePlay, indexNameStage or indexNameScore.
         */
        @Override
        public String createPlayIndex() {
            return "CREATE INDEX [" + indexNamePlay() + "] ON [" + getTableName() + "] ( play )";
        }

        @Override
        public String createStageIndex() {
            return "CREATE INDEX [" + indexNameStage() + "] ON [" + getTableName() + "] ( stage )";
        }

        @Override
        public String createScoreIndex() {
            return "CREATE INDEX [" + indexNameScore() + "] ON [" + getTableName() + "] ( score )";
        }

        @Override
        public void setPlay(int play) {
            this.play = play;
            writeInt("play", play);
        }

        @Override
        public int getPlay() {
            // readInt gets the current field as its second argument, and its result replaces the
            // field; the other getters follow the same pattern.
            this.play = readInt("play", this.play);
            return this.play;
        }

        public void setStage(int stage) {
            this.stage = stage;
            writeInt("stage", stage);
        }

        public int getStage() {
            this.stage = readInt("stage", this.stage);
            return this.stage;
        }

        @Override
        public void setScore(int score) {
            this.score = score;
            writeInt("score", score);
        }

        @Override
        public int getScore() {
            this.score = readInt("score", this.score);
            return this.score;
        }

        public void setRows(int rows) {
            this.rows = rows;
            writeInt("rows", rows);
        }

        public int getRows() {
            this.rows = readInt("rows", this.rows);
            return this.rows;
        }

        public void setCols(int cols) {
            this.cols = cols;
            writeInt("cols", cols);
        }

        public int getCols() {
            this.cols = readInt("cols", this.cols);
            return this.cols;
        }

        public void setWord(String word) {
            this.word = word;
            writeString("word", word);
        }

        public String getWord() {
            this.word = readString("word", this.word);
            return this.word;
        }

        public void setKey(String key) {
            this.key = key;
            writeString("key", key);
        }

        public String getKey() {
            this.key = readString("key", this.key);
            return this.key;
        }

        /**
         * The three constructors hand their argument straight to DbEntry.
         */
        public JigRecord(boolean isNull) {
            super(isNull);
        }

        public JigRecord(Cursor cursor) {
            super(cursor);
        }

        public JigRecord(DbOpenParams.DbOpenBuilder param) {
            super(param);
        }
    }

    /**
     * Dao for DJigEty. Every query goes through the one shared record, which forgets its values
     * and filters after each query.
     */
    public static class JigDao extends TableDao {
        /**
         * Null until newEntity runs; every query method below calls into it.
         */
        public JigRecord record;

        /**
         * Replaces the shared record with a new one built from params, dropping any filters set on
         * the old one.
         */
        @Override
        public DbEntity newEntity() {
            record = new JigRecord(params);
            return record;
        }

        /**
         * Inserts through the shared record and casts the returned entity to JigRecord.
         */
        public JigRecord insert(ContentValues values) {
            return record.toRecord(record.insertValues(values));
        }

        /**
         * Null gives an empty list; otherwise it makes one insert per value, with results in input
         * order.
         */
        public ArrayList<JigRecord> insertAll(ArrayList<ContentValues> values) {
            ArrayList<JigRecord> records = new ArrayList<>();
            if (values == null) {
                return records;
            }
            for (int i = 0; i < values.size(); ++i) {
                records.add(insert(values.get(i)));
            }
            return records;
        }

        @Override
        public ArrayList<DbEntry> loadEntries() {
            return record.findList();
        }

        @Override
        public ArrayList<JigRecord> loadRecords() {
            return record.toRecords(record.findAllRows());
        }

        /**
         * The reset comes first so that earlier filters do not narrow this query; play is then the
         * only filter.
         */
        public JigRecord findOneByPlay(int play) {
            record.reset();
            record.setPlay(play);
            return record.toRecord(record.findFirst());
        }

        /**
         * Both play and stage are set, so the first row matching the two is returned.
         */
        public JigRecord findOneByPlayAndStage(int play, int stage) {
            record.reset();
            record.setPlay(play);
            record.setStage(stage);
            return record.toRecord(record.findFirst());
        }

        public ArrayList<JigRecord> findAllByPlay(int play) {
            record.reset();
            record.setPlay(play);
            return record.toRecords(record.findAllRows());
        }

        /**
         * Uses raw SQL instead of the record's filters, so every row in the table is returned.
         */
        public ArrayList<JigRecord> findAll() {
            return record.toRecords(
                    record.rawQuery(" select * from " + record.getTableName() + " ")
            );
        }

        public ArrayList<DbEntry> queryByPlay(int play) {
            record.reset();
            record.setPlay(play);
            return record.findList();
        }

        /**
         * Matches on both play and score after a reset.
         */
        public boolean existsByPlayAndScore(int play, int score) {
            record.reset();
            record.setPlay(play);
            record.setScore(score);
            return record.exists();
        }

        // The score is set before reset, so it is the value written; the id picks the row.
        public boolean updateScore(int id, int score) {
            record.setScore(score);
            record.reset();
            record.setId(id);
            return record.update();
        }

        /**
         * Matches on both play and key; unlike hasKey, the key is used without escaping.
         */
        public boolean existsByPlayAndKey(int play, String key) {
            record.reset();
            record.setPlay(play);
            record.setKey(key);
            return record.exists();
        }

        public boolean hasKey(String key) {
            // The key is escaped before it is used as the key filter.
            record.reset();
            record.setKey(StringBox.of(key).escape());
            return record.exists();
        }

        /**
         * Delegates to checkRows from TableDao.
         */
        public boolean hasRows() {
            return checkRows();
        }

        /**
         * Adds an INTEGER state column with default 0 through ALTER TABLE; SQLite raises an error
         * if the column already exists.
         */
        public void addStateColumn(Context context) {
            params.getDatabase().execSQL("ALTER TABLE " + record.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        /**
         * Seeds ten rows for play 1, stages 1 to 10, each with score 0, one row and one column,
         * and keys jigs_001 to jigs_010, then returns what finishSeed returns.
         */
        @Override
        public boolean seedData() {
            insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_001\" }");
            insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_002\" }");
            insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_003\" }");
            insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_004\" }");
            insertJson("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_005\" }");
            insertJson("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_006\" }");
            insertJson("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_007\" }");
            insertJson("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_008\" }");
            insertJson("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_009\" }");
            insertJson("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":1, \"cols\":1, \"key\":\"jigs_010\" }");
            return finishSeed();
        }

        /**
         * Filters on play alone and answers through hasMatch, where the other exists methods call
         * exists.
         */
        public boolean existsByPlay(int play) {
            record.reset();
            record.setPlay(play);
            return record.hasMatch();
        }

        /**
         * Private, so a dao is built only through getDao.
         */
        private JigDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
            super(helper, builder);
        }
    }

    private JigDatabase() {
    }
}
