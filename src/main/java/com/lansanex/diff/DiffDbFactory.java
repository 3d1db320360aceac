/*
 * Maps a SQLite table of per-stage rows (play, stage, score, rows, cols, a key and three
 * comma-separated value lists) onto the DbEntry and TableDao classes, and seeds it with fixed
 * stage data. DiffDbFactory hands out DiffTable instances. Each DiffTable builds a single
 * DiffRecord in createEntity and sends every query through that one shared record. Queries follow
 * a fixed pattern: call beginWhere, then call setters that fill in the filter values, then call
 * exists, selectOne, selectList or update. DiffRecord keeps each column both in a Java field and
 * in its inherited value store, so getters and setters stay in step with rows read from a cursor.
 */
package com.lansanex.diff;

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

public class DiffDbFactory {
    
    /**
     * Created lazily on the first getTable call and then reused. It holds no state of its own, so
     * it only serves as the receiver for newTable.
     */
    private static DiffDbFactory instance;
    
    private DiffTable newTable(SQLiteOpenHelper h, DbOpenParams.DbOpenBuilder b) {
        return new DiffTable(h, b);
    }
    /**
     * Returns a new DiffTable on every call; only the factory object is shared, not the tables, so
     * callers who need one table for several queries must keep the result themselves.
     */
    public static DiffTable getTable(SQLiteOpenHelper h, DbOpenParams.DbOpenBuilder b)
    {
        if(instance==null) instance= new DiffDbFactory();
        return instance.newTable(h, b);
    }
    private DiffDbFactory(){
    }
    /**
     * Every query method below reads the record field, which only createEntity assigns, so
     * createEntity must have run before any of them is called.
     */
    public static class DiffTable extends TableDao {
        /**
         * Shared by all query methods, and each call overwrites its filter values, so one query's
         * criteria must be used before the next query starts setting its own.
         */
        public DiffRecord record;
        private DiffTable(SQLiteOpenHelper h, DbOpenParams.DbOpenBuilder b) {
            super(h, b);
        }

        @Override
        public DbEntity createEntity()
        {
            // Replaces any earlier record object, so filter values held by the previous one are
            // dropped.
            record= new DiffRecord(openBuilder);
            return record;
        }

        // Inserts the 40 built-in stages
        @Override
        public boolean seed()
        {
            // Every row here has play 1, score 0, rows 2 and cols 1. Its key is diff followed by
            // the stage padded to three digits, for example stage 7 gives diff007. The xEc, yEc
            // and rEc fields each hold five comma-separated integers, which getXCoords, getYCoords
            // and getRCodes read back as strings.
            insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff001\", \"xEc\":\"537,993,870,301,142\", \"yEc\":\"195,141,732,773,346\", \"rEc\":\"2,0,1,1,0\" }");
            insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff002\", \"xEc\":\"1043,498,646,214,427\", \"yEc\":\"92,655,805,431,50\", \"rEc\":\"1,1,2,1,2\" }");
            insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff003\", \"xEc\":\"96,460,198,928,740\", \"yEc\":\"620,510,416,399,377\", \"rEc\":\"1,1,1,2,1\" }");
            insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff004\", \"xEc\":\"96,316,895,403,641\", \"yEc\":\"620,582,542,43,409\", \"rEc\":\"2,1,1,0,1\" }");
            insertJson("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff005\", \"xEc\":\"785,362,740,996,104\", \"yEc\":\"796,436,291,115,48\", \"rEc\":\"1,0,1,1,1\" }");
            insertJson("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff006\", \"xEc\":\"678,854,883,350,160\", \"yEc\":\"204,113,486,515,322\", \"rEc\":\"1,1,0,0,1\" }");
            insertJson("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff007\", \"xEc\":\"724,58,623,463,786\", \"yEc\":\"666,686,236,255,455\", \"rEc\":\"1,1,0,2,1\" }");
            insertJson("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff008\", \"xEc\":\"836,69,355,520,320\", \"yEc\":\"567,647,599,404,317\", \"rEc\":\"1,0,0,2,0\" }");
            insertJson("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff009\", \"xEc\":\"1002,938,64,47,753\", \"yEc\":\"734,195,780,502,138\", \"rEc\":\"1,0,1,1,0\" }");
            insertJson("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff010\", \"xEc\":\"545,836,553,226,681\", \"yEc\":\"534,728,215,126,482\", \"rEc\":\"2,2,0,1,0\" }");
            insertJson("{\"play\":1, \"stage\":11, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff011\", \"xEc\":\"704,397,166,902,62\", \"yEc\":\"712,493,79,369,247\", \"rEc\":\"2,2,2,1,2\" }");
            insertJson("{\"play\":1, \"stage\":12, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff012\", \"xEc\":\"931,565,100,228,810\", \"yEc\":\"712,682,597,483,174\", \"rEc\":\"2,2,1,0,2\" }");
            insertJson("{\"play\":1, \"stage\":13, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff013\", \"xEc\":\"110,669,784,371,371\", \"yEc\":\"683,544,130,150,468\", \"rEc\":\"1,1,1,2,1\" }");
            insertJson("{\"play\":1, \"stage\":14, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff014\", \"xEc\":\"79,934,984,770,362\", \"yEc\":\"713,777,121,198,509\", \"rEc\":\"0,1,2,2,2\" }");
            insertJson("{\"play\":1, \"stage\":15, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff015\", \"xEc\":\"400,832,58,538,950\", \"yEc\":\"620,225,325,322,486\", \"rEc\":\"2,1,2,1,1\" }");
            insertJson("{\"play\":1, \"stage\":16, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff016\", \"xEc\":\"141,893,22,948,601\", \"yEc\":\"717,727,365,55,82\", \"rEc\":\"1,1,1,1,0\" }");
            insertJson("{\"play\":1, \"stage\":17, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff017\", \"xEc\":\"667,692,476,46,139\", \"yEc\":\"284,640,694,470,335\", \"rEc\":\"2,1,2,1,1\" }");
            insertJson("{\"play\":1, \"stage\":18, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff018\", \"xEc\":\"760,832,396,65,537\", \"yEc\":\"243,691,686,310,227\", \"rEc\":\"2,1,2,2,2\" }");
            insertJson("{\"play\":1, \"stage\":19, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff019\", \"xEc\":\"448,41,325,61,987\", \"yEc\":\"508,470,77,139,709\", \"rEc\":\"2,2,1,1,2\" }");
            insertJson("{\"play\":1, \"stage\":20, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff020\", \"xEc\":\"267,546,532,813,963\", \"yEc\":\"667,653,276,311,474\", \"rEc\":\"1,1,2,1,1\" }");
            insertJson("{\"play\":1, \"stage\":21, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff021\", \"xEc\":\"428,646,230,544,1023\", \"yEc\":\"574,575,745,104,361\", \"rEc\":\"1,1,2,0,1\" }");
            insertJson("{\"play\":1, \"stage\":22, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff022\", \"xEc\":\"324,496,600,883,1014\", \"yEc\":\"137,453,627,102,569\", \"rEc\":\"2,2,2,2,2\" }");
            insertJson("{\"play\":1, \"stage\":23, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff023\", \"xEc\":\"48,262,420,969,575\", \"yEc\":\"400,287,642,668,50\", \"rEc\":\"2,0,1,1,2\" }");
            insertJson("{\"play\":1, \"stage\":24, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff024\", \"xEc\":\"72,563,261,728,661\", \"yEc\":\"495,679,268,109,530\", \"rEc\":\"2,1,1,2,1\" }");
            insertJson("{\"play\":1, \"stage\":25, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff025\", \"xEc\":\"961,778,657,982,178\", \"yEc\":\"686,154,137,283,240\", \"rEc\":\"2,2,1,2,2\" }");
            insertJson("{\"play\":1, \"stage\":26, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff026\", \"xEc\":\"96,535,1028,773,953\", \"yEc\":\"581,112,587,604,359\", \"rEc\":\"2,2,1,1,2\" }");
            insertJson("{\"play\":1, \"stage\":27, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff027\", \"xEc\":\"320,992,114,659,742\", \"yEc\":\"528,315,350,163,599\", \"rEc\":\"0,2,2,1,1\" }");
            insertJson("{\"play\":1, \"stage\":28, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff028\", \"xEc\":\"953,965,1002,152,347\", \"yEc\":\"716,550,172,223,264\", \"rEc\":\"2,1,1,2,1\" }");
            insertJson("{\"play\":1, \"stage\":29, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff029\", \"xEc\":\"756,478,295,946,1013\", \"yEc\":\"90,185,662,652,520\", \"rEc\":\"0,0,1,0,2\" }");
            insertJson("{\"play\":1, \"stage\":30, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff030\", \"xEc\":\"538,332,657,140,529\", \"yEc\":\"776,359,335,236,74\", \"rEc\":\"2,0,1,0,0\" }");
            insertJson("{\"play\":1, \"stage\":31, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff031\", \"xEc\":\"326,382,268,778,685\", \"yEc\":\"636,482,302,53,305\", \"rEc\":\"2,1,1,0,1\" }");
            insertJson("{\"play\":1, \"stage\":32, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff032\", \"xEc\":\"261,295,438,729,729\", \"yEc\":\"67,488,377,572,241\", \"rEc\":\"1,1,2,1,0\" }");
            insertJson("{\"play\":1, \"stage\":33, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff033\", \"xEc\":\"778,705,579,275,993\", \"yEc\":\"352,509,709,675,521\", \"rEc\":\"2,1,1,2,1\" }");
            insertJson("{\"play\":1, \"stage\":34, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff034\", \"xEc\":\"102,945,637,569,349\", \"yEc\":\"566,338,334,455,396\", \"rEc\":\"1,1,1,0,1\" }");
            insertJson("{\"play\":1, \"stage\":35, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff035\", \"xEc\":\"55,453,688,510,725\", \"yEc\":\"371,233,326,390,505\", \"rEc\":\"1,1,1,1,1\" }");
            insertJson("{\"play\":1, \"stage\":36, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff036\", \"xEc\":\"703,825,1005,468,176\", \"yEc\":\"658,469,420,175,285\", \"rEc\":\"1,1,2,0,2\" }");
            insertJson("{\"play\":1, \"stage\":37, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff037\", \"xEc\":\"545,275,299,464,868\", \"yEc\":\"756,390,176,236,566\", \"rEc\":\"1,2,1,0,0\" }");
            insertJson("{\"play\":1, \"stage\":38, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff038\", \"xEc\":\"986,712,197,67,396\", \"yEc\":\"678,569,154,676,477\", \"rEc\":\"0,2,1,1,1\" }");
            insertJson("{\"play\":1, \"stage\":39, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff039\", \"xEc\":\"639,795,905,313,179\", \"yEc\":\"650,675,512,124,512\", \"rEc\":\"2,0,2,2,0\" }");
            insertJson("{\"play\":1, \"stage\":40, \"score\":0, \"rows\":2, \"cols\":1, \"key\":\"diff040\", \"xEc\":\"569,438,922,178,309\", \"yEc\":\"264,736,528,116,510\", \"rEc\":\"0,1,1,1,1\" }");
            // Returns whatever finishSeed reports; the results of the individual insertJson calls
            // are not inspected here.
            return finishSeed();
        }

        @Override
        public ArrayList<DiffRecord> listRecords()
        {
            return record.asRecords(record.selectList());
        }
        @Override
        public ArrayList<DbEntry> listEntries()
        {
            return record.selectEntries();
        }
        
        public ArrayList<DiffRecord> listAll()
        {
            // Builds the SQL directly from the table name with no WHERE clause, so it returns
            // every row whatever filter values the shared record currently holds.
            return record.asRecords(record.rawSelect(" select * from "+record.getTableName()+" "));
        }
        /**
         * Shows the pattern all the finders use: beginWhere starts a filter, each setter after it
         * adds a column value, and exists runs the query. Only play is constrained here.
         */
        public boolean existsByPlay(int play) {
            record.beginWhere();
            record.setPlay(play);
            return record.exists();
        }
        public boolean existsByPlayAndScore(int play, int score) {
            record.beginWhere();
            record.setPlay(play);
            record.setScore(score);
            return record.exists();
        }
        /**
         * The score is set before beginWhere and the id after it. Under the convention the finders
         * use, values set after beginWhere form the filter, so id picks the row and score is the
         * value written. Despite the method name, play is not used.
         */
        public boolean updatePlayScore(int id, int score) {
            record.setScore(score);
            record.beginWhere();
            record.setId(id);
            return record.update();
        }
        /**
         * Both play and key must match; hasKey below checks key alone.
         */
        public boolean existsByPlayAndKey(int play, String key) {
            record.beginWhere();
            record.setPlay(play);
            record.setKey(key);
            return record.exists();
        }
        /**
         * Returns the row selectOne yields, cast by asRecord. If selectOne yields null, the cast
         * passes null through, so callers should check the result.
         */
        public DiffRecord findByPlayAndStage(int play, int stage) {
            record.beginWhere();
            record.setPlay(play);
            record.setStage(stage);
            return record.asRecord(record.selectOne());
        }
        /**
         * Filters on play alone, so with the seeded data, where every row has play 1, the returned
         * row may be any one of the 40 stages, depending on selectOne.
         */
        public DiffRecord findByPlay(int play) {
            record.beginWhere();
            record.setPlay(play);
            return record.asRecord(record.selectOne());
        }
        public ArrayList<DiffRecord> listByPlay(int play) {
            record.beginWhere();
            record.setPlay(play);
            return record.asRecords(record.selectList());
        }
        /**
         * Filters on key across all plays, unlike existsByPlayAndKey.
         */
        public boolean hasKey(String key) {
            record.beginWhere();
            record.setKey(StringBox.of(key).value());
            return record.exists();
        }
        /**
         * Uses the same filter as listByPlay but returns the DbEntry list without casting it to
         * DiffRecord.
         */
        public ArrayList<DbEntry> queryByPlay(int play) {
            record.beginWhere();
            record.setPlay(play);
            return record.selectEntries();
        }
        public boolean isSeeded()
        {
            return checkSeeded();
        }
        /**
         * Adds a state column with default 0 to the existing table. The column appears in neither
         * createTableSql nor getColumns, so tables created fresh do not have it. SQLite rejects
         * the statement if the column already exists, so it can succeed only once per table.
         */
        public void addStateColumn(Context context) {
            openBuilder.getDatabase().execSQL(
                "ALTER TABLE "+record.getTableName()+" ADD COLUMN state INTEGER DEFAULT 0 ");
        }
        public DiffRecord insert(ContentValues v)
        {
            // Wraps record.insert and casts its result, so the returned object is whatever entity
            // that insert produces.
            return record.asRecord(record.insert(v));
        }
        public ArrayList<DiffRecord> insertAll(ArrayList<ContentValues> vList)
        {
            // A null list yields an empty list instead of an error. Otherwise each ContentValues
            // is inserted in order, so the result lines up index by index with the input.
            ArrayList<DiffRecord> list= new ArrayList<DiffRecord>();if(vList==null) return list;
            for(int i= 0; i< vList.size(); i++)
                list.add(insert(vList.get(i)));
            return list;
        }
    }
    /**
     * One row of the table. Each column is held twice: in a private field and in the inherited
     * value store written by putInt or putString. Each getter refreshes its field from that store.
     */
    public static class DiffRecord extends DbEntry {

        /**
         * Version tag used by Java serialization for this class.
         */
        private static final long serialVersionUID = 1L;
        private int play;
        private int stage;
        private int score;
        private int rows;
        private int cols;
        private String key;
        /**
         * The rCodes, xCoords and yCoords fields are stored under the columns rEc, xEc and yEc.
         * Because field and column names differ, a column rename must be applied to the setter,
         * the getter, createTableSql and getColumns together.
         */
        private String rCodes;
        private String xCoords;
        private String yCoords;
        @Override
        public String createTableSql() {
            // The brackets quote each identifier for SQLite. The id and regTime columns come first
            // and are set through the inherited setId and setRegTime. The column order here
            // matches getColumns.
            return "CREATE TABLE ["+getTableName()
            +"] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
            +" [play] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [score] INTEGER DEFAULT 0, [rows] INTEGER DEFAULT 0, [cols] INTEGER DEFAULT 0, [key] TEXT, [xEc] TEXT, [yEc] TEXT, [rEc] TEXT)";
        }
        @Override
        public String getTableName() {
            return "DDiffEty";
        }
        @Override
        public String firstIndexSql()
        {
            // The three indexes cover play, stage and score, which the finders filter on. The
            // second index is on stage and the third on score, even though thirdIndexSql is
            // declared before secondIndexSql.
            return "CREATE INDEX ["+firstIndexName()+"] ON ["+getTableName()+"] ( "+"play"+" )";
        }
        @Override
        public String thirdIndexSql()
        {
            return "CREATE INDEX ["+thirdIndexName()+"] ON ["+getTableName()+"] ( "+"score"+" )";
        }
        @Override
        public String secondIndexSql()
        {
            return "CREATE INDEX ["+secondIndexName()+"] ON ["+getTableName()+"] ( "+"stage"+" )";
        }
        @Override
        public String[] getColumns() {
            // Must list the same names as createTableSql; the state column added by addStateColumn
            // is not included.
            return new String[] { "id", "regTime", "play", "stage", "score", "rows", "cols", "key", "xEc", "yEc", "rEc" };
        }
        public DiffRecord() {}
        public DiffRecord(boolean n) {
            super(n);
        }
        public DiffRecord(DbOpenParams.DbOpenBuilder b) {
            super(b);
        }
        @Override
        public DbEntity fromCursor(Cursor cursor) {
            // Builds a record from the cursor, then calls each setter with its own getter's value.
            // The getter reads the column through getInt or getString with the field as the second
            // argument, and the setter writes the result to both the field and the store, so
            // afterwards each field matches what the store reports for that column.
            DiffRecord newRecord= new DiffRecord(cursor);
            newRecord.setId(newRecord.getId());
            newRecord.setRegTime(newRecord.getRegTime());
            newRecord.setPlay(newRecord.getPlay());
            newRecord.setStage(newRecord.getStage());
            newRecord.setScore(newRecord.getScore());
            newRecord.setRows(newRecord.getRows());
            newRecord.setCols(newRecord.getCols());
            newRecord.setKey(newRecord.getKey());
            newRecord.setXCoords(newRecord.getXCoords());
            newRecord.setYCoords(newRecord.getYCoords());
            newRecord.setRCodes(newRecord.getRCodes());
            return newRecord;
        }
        public DiffRecord(Cursor cursor) {
            super(cursor);
        }
        public DiffRecord asRecord(DbEntity entity)
        {
            return (DiffRecord)entity;
        }
        /**
         * Casts every entry into a new list and leaves the input unchanged. The list must not be
         * null, and an entry that is not a DiffRecord makes the cast throw ClassCastException.
         */
        public ArrayList<DiffRecord> asRecords(ArrayList<DbEntity> list)
        {
            ArrayList<DiffRecord> newList= new ArrayList<DiffRecord>();
            for(int i= 0; i< list.size(); i++)
                newList.add((DiffRecord)list.get(i));
            return newList;
        }
        @Override
        public void setPlay(int newPlay) {
            this.play= newPlay;
            putInt("play", newPlay);
        }
        @Override
        public int getPlay() {
            // The assignment inside the return keeps the field in step with whatever getInt
            // reports; the field itself is passed as the second argument. The other getters in
            // this class follow the same pattern.
            return this.play= getInt("play", this.play);
        }
        @Override
        public void setScore(int score) {
            this.score= score;
            putInt("score", score);
        }
        @Override
        public int getScore() {
            return this.score= getInt("score", this.score);
        }
        /**
         * The methods getFailCount, setRating and getLevelNumber are aliases: the first two read
         * and write the score column, and the last reads stage.
         */
        public int getFailCount() { return getScore(); }
        public void setRating(int score) { setScore(score); }
        public int getLevelNumber() { return getStage(); }
        public int getRows() {
            return this.rows= getInt("rows", this.rows);
        }
        public void setRows(int rows) {
            this.rows= rows;
            putInt("rows", rows);
        }
        public int getCols() {
            return this.cols= getInt("cols", this.cols);
        }
        public void setCols(int cols) {
            this.cols= cols;
            putInt("cols", cols);
        }
        public String getKey() {
            return this.key= getString("key", this.key);
        }
        public void setKey(String key) {
            this.key= key;
            putString("key", key);
        }
        public String getRCodes() {
            return this.rCodes= getString("rEc", this.rCodes);
        }
        public void setRCodes(String rCodes) {
            this.rCodes= rCodes;
            putString("rEc", rCodes);
        }
        public int getStage() {
            return this.stage= getInt("stage", this.stage);
        }
        public void setStage(int stage) {
            this.stage= stage;
            putInt("stage", stage);
        }
        public String getXCoords() {
            return this.xCoords= getString("xEc", this.xCoords);
        }
        public void setXCoords(String xCoords) {
            this.xCoords= xCoords;
            putString("xEc", xCoords);
        }
        public String getYCoords() {
            return this.yCoords= getString("yEc", this.yCoords);
        }
        public void setYCoords(String yCoords) {
            this.yCoords= yCoords;
            putString("yEc", yCoords);
        }
    }
}
