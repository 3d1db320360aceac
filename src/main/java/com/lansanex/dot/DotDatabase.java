/*
 * Defines the SQLite table of dot-game stages and a DAO over it. open() creates one DotDatabase on
 * first use and returns a new TDot on every call. TDot builds a single DotRecord in createEntry
 * and runs its queries through it. Most query methods clear that record, set filter fields on it
 * and then query, so the calls share its state. DotRecord maps each column to a field, and every
 * getter copies the stored value back into its field.
 */
package com.lansanex.dot;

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

public class DotDatabase {

    /**
     * Created on the first call to open and reused afterwards; it holds no state, so it serves
     * only to reach newTable.
     */
    private static DotDatabase instance;

    private TDot newTable(SQLiteOpenHelper _helper, DbOpenParams.DbOpenBuilder _builder) {
        return new TDot(_helper, _builder);
    }

    /**
     * Each call returns a new TDot even though the DotDatabase instance is reused.
     */
    public static TDot open(SQLiteOpenHelper _helper, DbOpenParams.DbOpenBuilder _builder) {
        if(instance == null) {
            instance = new DotDatabase();
        }

        return instance.newTable(_helper, _builder);
    }

    private DotDatabase() {
    }

    /**
     * DAO for the DDotEty table. Every method reads or writes through the shared records object.
     */
    public static class TDot extends TableDao {

        /**
         * Assigned by createEntry. A filter set by one call stays on this object until the next
         * clear().
         */
        public DotRecord records;

        private TDot(SQLiteOpenHelper _helper, DbOpenParams.DbOpenBuilder _builder) {
            super(_helper, _builder);
        }

        @Override
        public DbEntity createEntry() {
            // Each call replaces records, so a caller that kept the old object no longer sees the
            // one the DAO methods use.
            records = new DotRecord(params);
            return records;
        }

        @Override
        public boolean seed() {
            // Seeds 36 stages, all with play 1 and score 0, in three bands of twelve. Stages 1-12
            // are 6x6 with r19 160, stages 13-24 are 7x7 with r19 137, and stages 25-36 are 8x8
            // with r19 120. The key is "dot" plus the stage padded to three digits (stage 7 gives
            // dot007), and the word is the same within a band.
            addSeed("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot001\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot002\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot003\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot004\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot005\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot006\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot007\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot008\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot009\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot010\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":11, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot011\", \"word\":\"영화\", \"r19\":160 }");
            addSeed("{\"play\":1, \"stage\":12, \"score\":0, \"rows\":6, \"cols\":6, \"key\":\"dot012\", \"word\":\"영화\", \"r19\":160 }");

            addSeed("{\"play\":1, \"stage\":13, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot013\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":14, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot014\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":15, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot015\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":16, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot016\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":17, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot017\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":18, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot018\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":19, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot019\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":20, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot020\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":21, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot021\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":22, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot022\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":23, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot023\", \"word\":\"영화2\", \"r19\":137 }");
            addSeed("{\"play\":1, \"stage\":24, \"score\":0, \"rows\":7, \"cols\":7, \"key\":\"dot024\", \"word\":\"영화2\", \"r19\":137 }");

            addSeed("{\"play\":1, \"stage\":25, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot025\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":26, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot026\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":27, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot027\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":28, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot028\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":29, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot029\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":30, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot030\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":31, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot031\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":32, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot032\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":33, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot033\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":34, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot034\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":35, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot035\", \"word\":\"동물\", \"r19\":120 }");
            addSeed("{\"play\":1, \"stage\":36, \"score\":0, \"rows\":8, \"cols\":8, \"key\":\"dot036\", \"word\":\"동물\", \"r19\":120 }");

            return flushSeed();
        }

        @Override
        public ArrayList<DotRecord> selectRecords() {
            // Calls queryAll without clear(), unlike selectPlayed, so it runs with whatever values
            // records holds from the previous call.
            return records.asRecords(records.queryAll());
        }

        /**
         * Filters by the id column, not by the stage column; to match on stage, use
         * selectByPlayAndStage.
         */
        public DotRecord selectStageRecord(int _stage) {

            records.clear();
            records.setId(_stage);

            // A null result from queryOne passes through the cast as null.
            return records.asRecord(records.queryOne());
        }

        public DotRecord selectByPlayAndStage(int _play, int _stage) {

            records.clear();
            records.setPlay(_play);
            records.setStage(_stage);

            return records.asRecord(records.queryOne());
        }

        public ArrayList<DotRecord> selectAll() {
            // Raw SQL over the whole table, so no filter left on records affects it.
            return records.asRecords(records.rawQuery(" select * from " + records.getTableName() + " "));
        }

        public DotRecord insert(ContentValues _values) {
            return records.asRecord(records.insert(_values));
        }

        /**
         * Rows are inserted one at a time, and the results come back in input order.
         */
        public ArrayList<DotRecord> insertAll(ArrayList<ContentValues> _list) {

            ArrayList<DotRecord> list = new ArrayList<>();

            // A null input gives an empty list rather than an exception.
            if(_list == null) return list;

            for (int i = 0; i < _list.size(); i++) {
                list.add(insert(_list.get(i)));
            }

            return list;
        }

        public ArrayList<DotRecord> selectPlayed(int _play) {
            records.clear();
            records.setPlay(_play);

            return records.asRecords(records.queryAll());
        }

        /**
         * The new regTime is put on records before clear() and the id after it; update() then runs
         * with both set on the shared object.
         */
        public boolean updateRegTime(int _id, String _v) {
            records.setRegTime(_v);
            records.clear();
            records.setId(_id);

            return records.update();
        }

        public boolean hasKey(String _key) {

            // The key is cleaned before it is matched against the key column.
            records.clear();
            records.setKey(StringBox.of(_key).clean());

            return records.contains();
        }

        /**
         * Same order as updateRegTime: the score is set first, then clear() and the id of the row
         * to update.
         */
        public boolean updatePlayScore(int _id, int _score) {
            records.setScore(_score);
            records.clear();
            records.setId(_id);

            return records.update();
        }

        /**
         * True when a row with this id exists; the play and score columns are not checked.
         */
        public boolean isPlayed(int _id) {
            records.clear();
            records.setId(_id);
            return records.exists();
        }

        public boolean hasSeed() {
            return isSeeded();
        }

        /**
         * Returns the raw DbEntry objects from queryEntries, not objects cast to DotRecord.
         */
        public ArrayList<DbEntry> selectByPlay(int _play) {
            records.clear();
            records.setPlay(_play);

            return records.queryEntries();
        }

        /**
         * The _context argument is not used. SQLite rejects a second ADD COLUMN for the same name,
         * so a repeated call fails.
         */
        public void addStateColumn(Context _context) {
            params.getDatabase().execSQL("ALTER TABLE " + records.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        @Override
        public ArrayList<DbEntry> selectEntries() {
            // Runs without clear(), so any filter still set on records applies.
            return records.queryEntries();
        }
    }

    /**
     * Entity for DDotEty. Its fields cache the column values, and the same object also carries the
     * filters and values for DAO calls.
     */
    public static class DotRecord extends DbEntry {

        private static final long serialVersionUID = 1L;

        // column values
        private int play; //integer
        private int stage; //integer
        private int score; //integer
        private int rows; //integer
        private int cols; //integer
        private String key; //text
        private String word; //text
        private int timeLimit; // integer, column r19

        public DotRecord() {
        }

        public DotRecord(DbOpenParams.DbOpenBuilder _builder) {
            super(_builder);
        }

        public DotRecord(Cursor _cu) {
            super(_cu);
        }

        public DotRecord(boolean _b){
            super(_b);
        }

        @Override
        public String getTableName() {
            return "DDotEty";
        }

        @Override
        public String[] getColumns() {
            // The order matches getCreateSql. The id and regTime columns are read and written
            // through the inherited setId/getId and setRegTime/getRegTime.
            return new String[] {
                    "id",
                    "regTime",
                    "play",
                    "stage",
                    "score",
                    "rows",
                    "cols",
                    "key",
                    "word",
                    "r19",
            };
        }

        @Override
        public String getFirstIndexSql() {
            // The three index statements each build a single-column index, on play, stage and
            // score in turn.
            return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( play )";
        }

        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( stage )";
        }

        @Override
        public String getThirdIndexSql() {
            return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( score )";
        }

        @Override
        public DbEntity fromCursor(Cursor _cu) {

            // Each line reads a column through its getter, which also caches the value in the
            // field, and writes it back through the setter, so the field and the stored values
            // both hold the row.
            DotRecord item = new DotRecord(_cu);

            item.setId(item.getId());
            item.setRegTime(item.getRegTime());
            item.setPlay(item.getPlay());
            item.setStage(item.getStage());
            item.setScore(item.getScore());
            item.setRows(item.getRows());
            item.setCols(item.getCols());
            item.setKey(item.getKey());
            item.setWord(item.getWord());
            item.setTimeLimit(item.getTimeLimit());


            return item;
        }

        public DotRecord asRecord(DbEntity _s) {
            // Casting null gives null; a non-null entity of another type throws
            // ClassCastException.
            return (DotRecord) _s;
        }

        public ArrayList<DotRecord> asRecords(ArrayList<DbEntity> _entities) {

            ArrayList<DotRecord> list = new ArrayList<>();

            // Order is kept. A null list throws, and any element that is not a DotRecord throws
            // ClassCastException.
            for (int i = 0; i < _entities.size(); i++) {
                list.add((DotRecord) _entities.get(i));
            }

            return list;
        }

        @Override
        public String getCreateSql() {
            // The integer columns default to 0, while regTime, key and word are TEXT with no
            // default, so they stay null until set.
            return "CREATE TABLE [" + getTableName() + "] ( "
                    + "[id] INTEGER PRIMARY KEY,"
                    + " [regTime] TEXT, "
                    + " [play] INTEGER DEFAULT 0,"
                    + " [stage] INTEGER DEFAULT 0,"
                    + " [score] INTEGER DEFAULT 0,"
                    + " [rows] INTEGER DEFAULT 0,"
                    + " [cols] INTEGER DEFAULT 0,"
                    + " [key] TEXT,"
                    + " [word] TEXT,"
                    + " [r19] INTEGER DEFAULT 0"
                    + ")";
        }

        @Override
        public int getPlay() { return play = getInt("play", play); }
        @Override
        public void setPlay(int _v) { putInt("play" , play = _v); }

        @Override
        public int getScore() {
            return score = getInt("score", score);
        }

        @Override
        public void setScore(int _v) {
            putInt("score" , score = _v);
        }

        public int getRows() {
            return rows = getInt("rows", rows);
        }

        public void setRows(int _v) {
            putInt("rows" , rows = _v);
        }

        public int getCols() {
            return cols = getInt("cols", cols);
        }

        public void setCols(int _v) {
            putInt("cols" , cols = _v);
        }

        public int getStage() {
            return stage = getInt("stage", stage);
        }

        public void setStage(int _v) {
            putInt("stage" , stage = _v);
        }

        public String getKey() { return key = getString("key", key); }

        public void setKey(String _v) {
            putString("key" , key = _v);
        }

        public String getWord() { return word = getString("word", word); }

        public void setWord(String _v) {
            putString("word" , word = _v);
        }
        /**
         * The column name is r19, not timeLimit, so SQL and seed data must use r19.
         */
        public int getTimeLimit() { return timeLimit = getInt("r19", timeLimit); }
        public void setTimeLimit(int _v) { putInt("r19" , timeLimit = _v); }
    }
}
