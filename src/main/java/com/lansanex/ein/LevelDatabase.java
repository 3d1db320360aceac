/*
 * Defines an SQLite table of puzzle levels and a table-access class that seeds and queries it.
 * LevelRecord stores each column both in a Java field and in the entry's column store through
 * putInt/putString, and its getters read the column back. StateMigration keeps one shared
 * LevelRecord, created by createEntity, as a query template. Each lookup resets that record, sets
 * the columns to match, then calls selectOne, exists or update on it. The shared record is null
 * until createEntity has run, so the query methods depend on that call coming first.
 */
package com.lansanex.ein;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbEntry;
import com.lib.fram.database.DbOpenParams;
import com.lib.fram.database.TableDao;

import java.util.ArrayList;

public class LevelDatabase {

    private static LevelDatabase instance = null;

    public static class LevelRecord extends DbEntry {

        private static final long serialVersionUID = 1L;
        public LevelRecord() {}
        public LevelRecord(Cursor cursor) { super(cursor); }
        public LevelRecord(DbOpenParams.DbOpenBuilder builder) { super(builder); }
        public LevelRecord(boolean autoCheckColumn) { super(autoCheckColumn); }

        @Override
        public String createTableSql() {
            // id is an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out.
            // regTime and the five text columns have no default, and the five integer columns
            // default to 0.
            return "CREATE TABLE ["  + tableName() + "] ( "
                    + "[" + "id" +"] INTEGER PRIMARY KEY, "
                    + "[" + "regTime" +"] TEXT, "
                    + " [" + "play" +"] INTEGER DEFAULT 0, [" + "stage" +"] INTEGER DEFAULT 0, [" + "score" +"] INTEGER DEFAULT 0, [" + "mentCom" +"] TEXT, [" + "logicCom" +"] TEXT, [" + "liveCom" +"] TEXT, [" + "rows" +"] INTEGER DEFAULT 0, [" + "cols" +"] INTEGER DEFAULT 0, [" + "key" +"] TEXT, [" + "word" +"] TEXT)";
        }

        @Override
        public String tableName() {
            return "DEinEty";

        }
        @Override
        public String[] columnNames() {
            // Lists the same twelve columns as createTableSql, in the same order; the state column
            // added by addStateColumn is not among them.
            return new String[] { "id", "regTime", "play", "stage", "score", "mentCom", "logicCom", "liveCom", "rows", "cols", "key", "word" };
        }

        public LevelRecord asRecord(DbEntity entity) {
            // An unchecked cast: a null entity comes back as null, and an entity of another type
            // throws ClassCastException.
            return (LevelRecord) entity;
        }

        public ArrayList<LevelRecord> asRecordList(ArrayList<DbEntity> list) {
            ArrayList<LevelRecord> records = new ArrayList<>();

            // Casts element by element, so the result has the same size and order as the input,
            // and an empty input gives an empty list.
            for(int i = 0; i < list.size() ; i++){
                records.add((LevelRecord) list.get(i));
            }

            return records;
        }

        // Builds a record from the cursor row and caches every column in its fields.
        @Override
        public DbEntity fromCursor(Cursor cursor) {

            // Each following line passes a value through its getter into the field and then
            // through its setter back into the column store, so field and store agree once this
            // returns.
            final LevelRecord record = new LevelRecord(cursor);

            record.setId(record.getId());
            record.setRegTime(record.getRegTime());
            record.setPlay(record.getPlay());
            record.setStage(record.getStage());
            record.setScore(record.getScore());
            record.setMentCom(record.getMentCom());
            record.setLogicCom(record.getLogicCom());
            record.setLiveCom(record.getLiveCom());
            record.setRows(record.getRows());
            record.setCols(record.getCols());
            record.setKey(record.getKey());
            record.setWord(record.getWord());

            return record;
        }

        /**
         * These fields are the fallback values the getters pass to getInt/getString, and a plain
         * Java int starts at 0.
         */
        private int stage;
        private int play;
        private int score;
        private String mentCom;
        private String logicCom;
        private String liveCom;
        private int rows;
        private int cols;
        private String key;
        private String word;

        public void setStage(int stage) {
            this.stage = stage;
            // Every setter writes both the field and the column store, so the two stay in step
            // until reset or a cursor changes the store.
            putInt("stage", stage);
        }

        @Override
        public void setPlay(int play) {
            this.play = play;
            putInt("play", play);
        }

        @Override
        public void setScore(int score) {
            this.score = score;
            putInt("score", score);
        }

        public void setMentCom(String mentCom) {
            this.mentCom = mentCom;
            putString("mentCom", mentCom);
        }
        public void setLogicCom(String logicCom) {
            this.logicCom = logicCom;
            putString("logicCom", logicCom);
        }
        public void setLiveCom(String liveCom) {
            this.liveCom = liveCom;
            putString("liveCom", liveCom);
        }
        public void setRows(int rows) {
            this.rows = rows;
            putInt("rows", rows);
        }
        public void setCols(int cols) {
            this.cols = cols;
            putInt("cols", cols);
        }
        public void setKey(String key) {
            this.key = key;
            putString("key", key);
        }
        public void setWord(String word) {
            this.word = word;
            putString("word", word);
        }

        // Each getter reads the column value, falling back to and refreshing the cached field.
        public int getStage() {
            // The getter assigns the value it reads to the field. For example, if "stage" holds 3
            // the field becomes 3, and if the column is absent the current field value is returned
            // unchanged.
            return this.stage = getInt("stage", this.stage);
        }
        @Override
        public int getPlay() {
            return this.play = getInt("play", this.play);
        }
        @Override
        public int getScore() {
            return this.score = getInt("score", this.score);
        }

        public String getMentCom() {
            return this.mentCom = getString("mentCom", this.mentCom);
        }
        public String getLogicCom() {
            return this.logicCom = getString("logicCom", this.logicCom);
        }
        public String getLiveCom() {
            return this.liveCom = getString("liveCom", this.liveCom);
        }
        /**
         * These are aliases: width is the cols column, while clear count and reward both use the
         * score column. Setting a reward therefore changes the value getClearCount returns.
         */
        public int getWidth() { return getCols(); }
        public int getClearCount() { return getScore(); }
        public void setReward(int score) { setScore(score); }
        public int getRows() {
            return this.rows = getInt("rows", this.rows);
        }
        public int getCols() {
            return this.cols = getInt("cols", this.cols);
        }
        public String getKey() {
            return this.key = getString("key", this.key);
        }
        public String getWord() {
            return this.word = getString("word", this.word);
        }

        @Override
        public String firstIndexSql() {
            // Together with the next two methods, this builds single-column indexes on play, stage
            // and score; findByPlayAndStage filters on the first two.
            return "CREATE INDEX [" + firstIndexName() + "]" + " ON [" + tableName() + "] ( "
                    + "play" +
                    " )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "]" + " ON [" + tableName() + "] ( "
                    + "stage" +
                    " )";
        }
        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "]" + " ON [" + tableName() + "] ( "
                    + "score" +
                    " )";
        }



    }

    public static class StateMigration extends TableDao {

        /**
         * Public and shared by every query method, so one query's column values remain in it until
         * the next reset.
         */
        public LevelRecord record;

        public StateMigration(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
            super(helper, builder);
        }

        @Override
        public DbEntity createEntity() {
            // Keeping the created entity in the field ties later queries to the same params.
            return record = new LevelRecord(params);
        }

        // Two levels, each with one solution: 2x2 and 3x3 boards.
        @Override
        public boolean insertDefaults() {
            // In both levels liveCom lists rows×cols names: 4 for the 2×2 board and 9 for the 3×3
            // board. logicCom is a comma-separated list of clauses, and id and regTime are left
            // out. The returned boolean comes from finishInserts.
            insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":2, \"cols\":2, \"key\":\"ein001\", \"word\":\"\", \"mentCom\":\"\", "
                    + "\"liveCom\":\"house_red,house_blue,man_kor,man_usa\", \"logicCom\":\"st_1st=house_red,house_red=man_kor\" }");
            insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":3, \"cols\":3, \"key\":\"ein002\", \"word\":\"\", \"mentCom\":\"\", "
                    + "\"liveCom\":\"house_red,house_green,house_blue,man_kor,man_usa,man_japan,eifood_pizza,eifood_burger,eifood_steak\", "
                    + "\"logicCom\":\"st_1st=house_red,house_green<<house_blue,house_red=man_kor,man_japan>man_usa,man_usa=eifood_burger,st_3rd=eifood_steak\" }");
            return finishInserts();
        }

        public LevelRecord findByPlayAndStage(int play, int stage) {
            // Reset comes first so that values from an earlier query do not become extra filters.
            record.reset();
            record.setPlay(play);
            record.setStage(stage);
            return record.asRecord(record.selectOne());
        }

        // The score is set before reset, so it is the value written; the id picks the row.
        public boolean updatePlayScore(int id, int score) {
            record.setScore(score);
            record.reset();
            record.setId(id);
            // Only the score set above, taken together with the id, is passed to update.
            return record.update();
        }

        public ArrayList<DbEntry> toEntries() {
            // Returns the raw DbEntry list, whereas toRecords casts each element to LevelRecord.
            return record.selectEntries();
        }

        public ArrayList<LevelRecord> toRecords() {
            return record.asRecordList(record.selectList());
        }

        public void addStateColumn(Context context) {
            // Every existing row gets state 0. SQLite rejects this statement if the column already
            // exists, so calling it a second time on the same table fails.
            params.getDatabase().execSQL("ALTER TABLE " + record.tableName() + " ADD COLUMN " + "state INTEGER DEFAULT 0 ");
        }

        public LevelRecord findRecord(int id) {
            record.reset();
            record.setId(id);
            return record.asRecord(record.selectOne());
        }

        /**
         * Uses the same reset-then-set-id pattern as findRecord but only reports whether the row
         * exists.
         */
        public boolean isAvailable(int id) {
            record.reset();
            record.setId(id);
            return record.exists();
        }

    }

}
