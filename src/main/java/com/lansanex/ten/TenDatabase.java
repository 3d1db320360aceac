/*
 * Defines the SQLite table of stage records and a DAO over it, and getDao hands out a new TenDao
 * on each call. Each TenDao keeps one TenRecord, entity, made by createEntity, and uses it as a
 * query builder: beginWhere, then setters naming the filter columns, then a select, exists or
 * update. Because every query reuses that entity, queries on one DAO must run one at a time, and
 * createEntity must have run before any of them. TenRecord keeps each column both in an m_ field
 * and in its stored values through putInt and putString.
 */
package com.lansanex.ten;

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

public class TenDatabase {
    private static TenDatabase instance;

    private TenDatabase() {
    }

    private TenDao createDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
        return new TenDao(helper, builder);
    }

    /**
     * Only the factory object is shared; the returned DAO is new every time.
     */
    public static TenDao getDao(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
        if (instance == null) {
            instance = new TenDatabase();
        }

        return instance.createDao(helper, builder);
    }

    public static class TenDao extends TableDao {

        /**
         * Null until createEntity runs; every query below dereferences it.
         */
        public TenRecord entity;

        private TenDao(SQLiteOpenHelper dbHelper, DbOpenParams.DbOpenBuilder builder) {
            super(dbHelper, builder);
        }

        @Override
        public DbEntity createEntity() {
            return entity = new TenRecord(builder);
        }

        @Override
        public boolean insertDefaults() {
            // Seeds play 1 with four stages whose row counts grow from 5 to 8, all with 5 columns,
            // score 0 and r19 190. The result comes from finishInserts.
            insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":5, \"cols\":5, \"key\":\"ten001\", \"word\":\"영화\", \"r19\":190 }");
            insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":6, \"cols\":5, \"key\":\"ten002\", \"word\":\"영화\", \"r19\":190 }");
            insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":7, \"cols\":5, \"key\":\"ten003\", \"word\":\"영화\", \"r19\":190 }");
            insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":8, \"cols\":5, \"key\":\"ten004\", \"word\":\"영화\", \"r19\":190 }");

            return finishInserts();
        }

        @Override
        public ArrayList<DbEntry> loadEntries() {
            return entity.selectEntries();
        }

        @Override
        public ArrayList<TenRecord> loadRecords() {
            return entity.toRecords(entity.selectEntities());
        }

        public TenRecord insertRecord(ContentValues values) {
            return entity.toRecord(entity.insert(values));
        }

        public ArrayList<TenRecord> insertAll(ArrayList<ContentValues> valuesList) {
            ArrayList<TenRecord> records = new ArrayList<>();

            // A null list yields an empty result rather than an exception.
            if (valuesList == null) return records;

            int i;
            for (i = 0; i < valuesList.size(); i++) {
                records.add(insertRecord(valuesList.get(i)));
            }

            return records;
        }

        public ArrayList<DbEntry> findByPlay(int play){
            // Filters on play and returns the raw entries. findByPlayList runs the same filter but
            // casts the results to TenRecord.
            entity.beginWhere();
            entity.setPlay(play);
            return entity.selectEntries();
        }

        public ArrayList<TenRecord> findByPlayList(int play){
            entity.beginWhere();
            entity.setPlay(play);
            return entity.toRecords(entity.selectEntities());
        }

        public ArrayList<TenRecord> findAll() {
            // Skips the filter state and reads every row with a raw select on the table name.
            return entity.toRecords(entity.rawSelect(" select * from " + entity.tableName() + " "));
        }

        public TenRecord findByStage(int play, int stage) {
            entity.beginWhere();
            entity.setPlay(play);
            entity.setStage(stage);
            return entity.toRecord(entity.selectOne());
        }

        /**
         * Matches the key column against the normalized key.
         */
        public boolean existsKey(String key) {
            entity.beginWhere();
            entity.setKey(StringBox.of(key).normalized());
            return entity.exists();
        }

        public boolean isReady() {
            return isAvailable();
        }

        public TenRecord findOneByPlay(int play) {
            entity.beginWhere();
            entity.setPlay(play);
            return entity.toRecord(entity.selectOne());
        }

        /**
         * True when any row exists for play; the score is not checked.
         */
        public boolean isPlayed(int play) {
            entity.beginWhere();
            entity.setPlay(play);
            return entity.exists();
        }

        public boolean updateScore (int id, int score){
            // The new score is set before beginWhere and the id after it, so the id acts as the
            // row filter. updateKey follows the same order.
            entity.setScore(score);
            entity.beginWhere();
            entity.setId(id);
            return entity.update();
        }

        /**
         * Writes the raw key into regTime, not the key column that existsKey reads.
         */
        public boolean updateKey(int id, String key){
            entity.setRegTime(key);
            entity.beginWhere();
            entity.setId(id);
            return entity.update();
        }

        public void addStateColumn(Context context) {
            // Adds an integer column named state that defaults to 0. SQLite rejects the statement
            // if the column already exists. columnNames does not list this column.
            builder.getDatabase().execSQL("ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }
    }

    public static class TenRecord extends DbEntry {
        private static final long serialVersionUID = 1L;

        /**
         * These fields cache the column values. Each getter rereads the stored value, uses the
         * cached one as its default and refreshes the cache.
         */
        private int m_play;
        private int m_score;
        private int m_stage;
        private String m_key;
        private int m_rows;
        private int m_cols;
        private int m_r19;
        private String m_word;

        public TenRecord() {
        }

        public TenRecord(boolean canUpdate) {
            super(canUpdate);
        }

        public TenRecord(DbOpenParams.DbOpenBuilder dbOpenParams) {
            super(dbOpenParams);
        }

        public TenRecord(Cursor cursor) {
            super(cursor);
        }

        @Override
        public String tableName() {
            return "DTenEty";
        }

        @Override
        public String[] columnNames() {
            // Ten names in table order, including the id and regTime columns that the table SQL
            // declares first.
            return new String[]{
                    "id",
                    "regTime",
                    "play",
                    "stage",
                    "score",
                    "rows",
                    "cols",
                    "key",
                    "word",
                    "r19"
            };
        }

        @Override
        public String createTableSql() {
            // Identifiers are bracketed. Integer columns default to 0, while regTime, key and word
            // have no default.
            return "CREATE TABLE [" + tableName() +
                    "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, " +
                    " [play] INTEGER DEFAULT 0, " +
                    "[stage] INTEGER DEFAULT 0, " +
                    "[score] INTEGER DEFAULT 0, " +
                    "[rows] INTEGER DEFAULT 0, " +
                    "[cols] INTEGER DEFAULT 0, " +
                    "[key] TEXT, " +
                    "[word] TEXT, " +
                    "[r19] INTEGER DEFAULT 0)";
        }

        @Override
        public String firstIndexSql() {
            // The three index statements cover play, stage and score, the columns that the DAO
            // filters or updates on.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( play )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( stage )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( score )";
        }

        @Override
        public DbEntity fromCursor(Cursor cursor) {
            TenRecord record = new TenRecord(cursor);
            // Each getter reads the value that the cursor constructor loaded, and the matching
            // setter writes it back. This fills the cached field and the stored values for all ten
            // columns.
            record.setId(record.getId());
            record.setRegTime(record.getRegTime());
            record.setPlay(record.getPlay());
            record.setStage(record.getStage());
            record.setScore(record.getScore());

            record.setRows(record.getRows());
            record.setCols(record.getCols());
            record.setKey(record.getKey());
            record.setWord(record.getWord());
            record.setR19(record.getR19());
            return record;
        }

        public TenRecord toRecord(DbEntity ent) {
            // A plain cast: anything other than a TenRecord throws ClassCastException, while null
            // passes through as null.
            return (TenRecord) ent;
        }

        public ArrayList<TenRecord> toRecords(ArrayList<DbEntity> ents) {
            ArrayList<TenRecord> records = new ArrayList<>();

            int i;
            for (i = 0; i < ents.size(); i++) {
                // Keeps the input order; each element is cast as in toRecord.
                records.add((TenRecord) ents.get(i));
            }

            return records;
        }

        public void setCols(int cols) {
            this.m_cols = cols;
            putInt("cols", cols);
        }

        public int getCols() {
            return m_cols = getInt("cols", m_cols);
        }

        public void setKey(String key) {
            this.m_key = key;
            putString("key", key);
        }

        public String getKey() {
            return m_key = getString("key", m_key);
        }

        public void setR19(int r19) {
            this.m_r19 = r19;
            putInt("r19", r19);
        }

        public int getR19() {
            return m_r19 = getInt("r19", m_r19);
        }

        /**
         * These are aliases: the required turn is r19 and the level is the score. saveResult only
         * changes this object; updateScore is what writes a score to the table.
         */
        public int getRequiredTurn() { return getR19(); }
        public int getLevel() { return getScore(); }
        public void saveResult(int score) { setScore(score); }

        public void setRows(int rows) {
            this.m_rows = rows;
            putInt("rows", rows);
        }

        public int getRows() {
            return m_rows = getInt("rows", m_rows);
        }

        @Override
        public void setPlay(int play) {
            this.m_play = play;
            putInt("play", play);
        }

        @Override
        public int getPlay() {
            return m_play = getInt("play", m_play);
        }

        @Override
        public void setScore(int score) {
            this.m_score = score;
            putInt("score", score);
        }

        @Override
        public int getScore() {
            return m_score = getInt("score", m_score);
        }

        public void setStage(int stage) {
            this.m_stage = stage;
            putInt("stage", stage);
        }

        public int getStage() {
            return m_stage = getInt("stage", m_stage);
        }

        public void setWord(String word) {
            this.m_word = word;
            putString("word", word);
        }

        public String getWord() {
            return m_word = getString("word", m_word);
        }
    }
}
