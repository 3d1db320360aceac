/*
 * Keeps puzzle levels in a SQLite table through a TableDao and DbEntry pair. BrainRecordTable
 * seeds the default rows and runs lookups and updates. BrainRecord supplies the table name,
 * schema, indexes and column list, and carries one row's values. Every table query reuses the
 * single record entity built by createEntity: it resets the query state, sets filter fields, then
 * calls queryFirst, exists, update or queryAll. Until createEntity runs, record is null, so the
 * table's methods need it called first.
 */
package com.base.data;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseConfig;
import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbEntry;
import com.lib.fram.database.DbOpenParams;
import com.lib.fram.database.TableDao;

import java.util.ArrayList;

public class BrainDataStore {
	private static BrainDataStore instance;

	public static class BrainRecordTable extends TableDao {
		/**
		 * The one entity shared by every query in this table; each call mutates its fields, so
		 * calls on the same table are not independent.
		 */
		public BrainRecord record;

		public BrainRecordTable(SQLiteOpenHelper helper, DbOpenParams.DbOpenBuilder builder) {
			super(helper, builder);
		}

		// Two levels, each with one solution: 2x2 and 3x3 boards; mentCom repeats the clues.
		@Override
		public boolean insertDefaults() {
			insertJson("{\"game\":1, \"stage\":1, \"score\":0, \"liveCom\":\"house_red,house_blue,man_kor,man_usa\", "
					+ "\"logicCom\":\"st_1st=house_red,house_blue=man_usa\", \"mentCom\":\"st_1st=house_red,house_blue=man_usa\" }");
			insertJson("{\"game\":1, \"stage\":2, \"score\":0, "
					+ "\"liveCom\":\"house_red,house_green,house_blue,man_kor,man_usa,man_japan,eifood_pizza,eifood_burger,eifood_steak\", "
					+ "\"logicCom\":\"st_1st=house_red,house_green<<house_blue,house_red=man_kor,man_japan>man_usa,man_usa=eifood_burger,st_3rd=eifood_steak\", "
					+ "\"mentCom\":\"st_1st=house_red,house_green<<house_blue,house_red=man_kor,man_japan>man_usa,man_usa=eifood_burger,st_3rd=eifood_steak\" }");
			// The boolean from finishInserts is what insertDefaults reports to its caller.
			return finishInserts();
		}

		public BrainRecord findRecord(int game, int stage) {
			// Clears earlier query state first, so filter fields left by a prior call on the
			// shared record, such as an id, do not mix into this game and stage lookup.
			record.resetQuery();
			record.setGame(game);
			record.setStage(stage);
			// asRecord only casts, so whatever queryFirst returns passes through unchanged,
			// including null.
			return record.asRecord(record.queryFirst());
		}

		public BrainRecord findByGameAndStage(int game, int stage) {
			return findRecord(game, stage);
		}

		public void addStateColumn(Context context){
			// Adds an integer state column defaulting to 0; SQLite rejects a second run because
			// the column already exists.
			params.getDatabase().execSQL("ALTER TABLE "+record.getTableName()+" "
					+ "ADD COLUMN state INTEGER DEFAULT 0 ");
		}

		public boolean updateScore(int id, int score) {
			record.setScore(score);
			record.resetQuery();
			record.setId(id);
			return record.update();
		}

		public boolean hasRecord(int id) {
			record.resetQuery();
			record.setId(id);
			return record.exists();
		}
		
		/**
		 * Writes regTime into the regTime column of the row with that id.
		 */
		public boolean updateRegTime(int id, String regTime) {
			record.setRegTime(regTime);
			record.resetQuery();
			record.setId(id);
			return record.update();
		}
		
		@Override
		public DbEntity createEntity() {
			record = new BrainRecord(params);
			return record;
		}

		@Override
		public ArrayList<BrainRecord> getAll() {
			// Wraps queryAll, casting each returned entity into a BrainRecord list.
			return record.toRecordList(record.queryAll());
		}
		
		public BrainRecord findById(int id) {
			record.resetQuery();
			record.setId(id);
			return record.asRecord(record.queryFirst());
		}
	}

	public static class BrainRecord extends DbEntry {
		private static final long serialVersionUID = 1L;
		
		private int game;
		private int stage;

		private int score;
		@Override
		public int getScore() {
			// Reads the stored value, falling back to the cached field, and caches the result; the
			// other getters follow the same pattern.
			return score = getInt("score", score);
		}

		@Override
		public void setScore(int score) {
			this.score = score;
			putInt("score", score);
		}
		public BrainRecord() {
			super();
		}
		/**
		 * Same value as the stored score; no separate best-score column exists.
		 */
		public int getBestScore() { return getScore(); }
		public int getRecordId() { return getId(); }
		
		private String mentCom;
		private String logicCom;
		private String liveCom;		
		public BrainRecord asRecord(DbEntity dbEntry) {
			// Plain cast, so a DbEntity of another subtype throws ClassCastException.
			return (BrainRecord) dbEntry;
		}

		public ArrayList<BrainRecord> toRecordList(ArrayList<DbEntity> dbEntries) {
			ArrayList<BrainRecord> ret = new ArrayList<BrainRecord>();
			// Casts element by element; an empty input list yields an empty result.
			for (int i = 0; i < dbEntries.size(); i++) {
				ret.add((BrainRecord) dbEntries.get(i));
			}
			return ret;
		}

		@Override
		public DbEntity fromCursor(Cursor cursor) {
			// Each setter is fed its own getter's value, so the cursor's values end up in both the
			// cached fields and the put store.
			BrainRecord ent = new BrainRecord(cursor);
			ent.setId(ent.getId());
			ent.setRegTime(ent.getRegTime());
			ent.setGame(ent.getGame());
			ent.setStage(ent.getStage());
			ent.setScore(ent.getScore());
			ent.setMentCom(ent.getMentCom());
			ent.setLogicCom(ent.getLogicCom());
			ent.setLiveCom(ent.getLiveCom());
			return ent;
		}

		public BrainRecord(Cursor c) {
			super(c);
		}

		@Override
		public String getTableName() {
			// Shared by the create, index and ALTER statements.
			return "DBrainEinEty";
		}

		@Override
		public String getCreateTableSql() {
			// id is the integer primary key; game, stage and score default to 0, and the three
			// text columns default to null.
			return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY"
					+ ", [regTime] TEXT, " + " [game] INTEGER DEFAULT 0,"
					+ " [stage] INTEGER DEFAULT 0," + " [score] INTEGER DEFAULT 0,"
					+ " [mentCom] TEXT,"
					+ " [logicCom] TEXT,"
					+ " [liveCom] TEXT"
					+ ")";
		}

		@Override
		public String getFirstIndexSql() {
			// Together with the next two methods, builds one single-column index each on game,
			// stage and score.
			return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName()
					+ "] ( game )";
		}
		@Override
		public String getSecondIndexSql() {
			return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName()
					+ "] ( stage )";
		}

		@Override
		public String getThirdIndexSql() {
			return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName()
					+ "] ( score )";
		}

		@Override
		public String[] getColumnNames() {
			// The eight columns of the create statement, in the same order.
			return new String[] { "id", "regTime", 
					"game",
					"stage", "score",
					"mentCom", "logicCom", "liveCom"
					};
		}

		public BrainRecord(DatabaseConfig.Builder b) {
			super(b);
		}

		public BrainRecord(boolean forCount) {
			super(forCount);
		}

		public int getGame() {
			return game = getInt("game", game);
		}

		public void setGame(int game) {
			// Setters update both the cached field and the put store, which the getters read from
			// first.
			this.game = game;
			putInt("game", game);
		}

		public int getStage() {
			return stage = getInt("stage", stage);
		}

		public void setStage(int stage) {
			this.stage = stage;
			putInt("stage", stage);
		}

		
		
		public String getMentCom() {
			return mentCom = getString("mentCom", mentCom);
		}

		public void setMentCom(String mentCom) {
			this.mentCom = mentCom;
			putString("mentCom", mentCom);
		}
		
		public String getLogicCom() {
			return logicCom = getString("logicCom", logicCom);
		}

		public void setLogicCom(String logicCom) {
			this.logicCom = logicCom;
			putString("logicCom", logicCom);
		}
		
		public String getLiveCom() {
			return liveCom = getString("liveCom", liveCom);
		}

		public void setLiveCom(String liveCom) {
			this.liveCom = liveCom;
			putString("liveCom", liveCom);
		}
	}

}
