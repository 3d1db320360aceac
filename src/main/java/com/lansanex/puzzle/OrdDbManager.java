/*
 * Stores per-stage puzzle records in one SQLite table through the TableDao and DbEntry base
 * classes. getDao caches only the manager object and returns a new OrdDao on every call. Each
 * OrdDao runs its queries through one OrdEntity field, e: a method clears it, sets the wanted
 * fields as criteria, then finds, checks or updates. Because e stays null until createEntity
 * assigns it, that must run before any query method, and all calls on one OrdDao share that single
 * criteria object. OrdEntity keeps each column both in a Java field and in the base class value
 * map.
 */
package com.lansanex.puzzle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbEntry;
import com.lib.fram.database.DbOpener.DbOpenBuilder;
import com.lib.fram.database.TableDao;
import com.lib.with.util.StringBox;

import java.util.ArrayList;

public class OrdDbManager
{
	private static OrdDbManager instance = null;
	/**
	 * Only the manager is cached; each call builds a separate OrdDao with its own e field.
	 */
	public static OrdDao getDao(SQLiteOpenHelper s, DbOpenBuilder db)
	{
		if(instance == null)
		{
			instance = new OrdDbManager();
		}
		
		return instance.newDao(s, db);
	}
	
	private OrdDao newDao(SQLiteOpenHelper s, DbOpenBuilder db)
	{
		return new OrdDao(s, db);
	}
	
	private OrdDbManager()
	{
	}
	
	public static class OrdDao extends TableDao
	{
		private OrdDao(SQLiteOpenHelper helper, DbOpenBuilder db)
		{
			super(helper, db);
		}
		
		/**
		 * Criteria and result holder shared by every query method of this DAO; each method resets
		 * it with clear before setting its own fields.
		 */
		public OrdEntity e; 
		/**
		 * Casts the first match to OrdEntity; what findOne gives when nothing matches is decided
		 * by the base class.
		 */
		public OrdEntity findOneByPlay(int play)
		{
			e.clear();
			e.setPlay(play);
		    return e.asEntity(e.findOne());
		}
		
		public boolean existsPlay(int play)
		{
			e.clear();
			e.setPlay(play);
			
			return e.exists();
		}
		
		/**
		 * Matches on both play and stage, the pair that tells the seeded stage rows apart.
		 */
		public OrdEntity findOneByPlayStage(int play, int stage)
		{
			e.clear();
			e.setPlay(play);
			e.setStage(stage);
		    return e.asEntity(e.findOne());
		}
	    
	    public ArrayList<OrdEntity> findByPlay(int play)
		{
			e.clear();
			e.setPlay(play);
		    return e.asEntityList(e.findList());
		}
		
		/**
		 * ofValues fills an entity from the ContentValues; the result is cast to OrdEntity.
		 */
		public OrdEntity fromValues(ContentValues cv)
		{
			return e.asEntity(e.ofValues(cv));
		}
		

		/**
		 * A null list gives an empty list; otherwise one entity per element, in order.
		 */
		public ArrayList<OrdEntity> fromValuesList(ArrayList<ContentValues> l)
		{
			ArrayList<OrdEntity> out = new ArrayList<OrdEntity>();

			if(l == null)
			{
				return out;
			}
			
			for(int i =0; i < l.size(); i++)
			{
				out.add(fromValues(l.get(i)));
			}
			return out;
		}
		
		/**
		 * The SQL has no where clause, so it selects every row of the table.
		 */
		public ArrayList<OrdEntity> findAll()
		{
			return e.asEntityList(e.query("" +
					" select * from " + e.getTableName() + " "));
		}
		
		public ArrayList<DbEntry> listByPlay(int play)
		{
			e.clear();
			e.setPlay(play);
			return e.findEntries();
		}

		@Override
		public DbEntity createEntity()
		{
			return e = new OrdEntity(openBuilder);
		}

		@Override
		public ArrayList<DbEntry> listEntries()
		{
			return e.findEntries();
		}

		@Override
		public ArrayList<OrdEntity> listEntities()
		{
			return e.asEntityList(e.findList());
		}

		/**
		 * Seeds ten rows for play 1, stages 1 to 10, all 8 rows by 9 cols with itemRows 8 and
		 * score 0; percent falls by 5 from 65 to 50, then by 1 from 49 to 44.
		 */
		@Override
		public boolean insertDefaults()
		{
			insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord001\", \"itemRows\":8, \"percent\":65 }");
			insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord002\", \"itemRows\":8, \"percent\":60 }");
			insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord003\", \"itemRows\":8, \"percent\":55 }");
			insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord004\", \"itemRows\":8, \"percent\":50 }");
			insertJson("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord005\", \"itemRows\":8, \"percent\":49 }");
			insertJson("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord006\", \"itemRows\":8, \"percent\":48 }");
			insertJson("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord007\", \"itemRows\":8, \"percent\":47 }");
			insertJson("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord008\", \"itemRows\":8, \"percent\":46 }");
			insertJson("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord009\", \"itemRows\":8, \"percent\":45 }");
			insertJson("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":8, \"cols\":9, \"word\":\"과일\", \"key\":\"ord010\", \"itemRows\":8, \"percent\":44 }");
			return finishInsert();
		}
		
		public boolean existsKeyAt(int play, String key)
		{
			e.clear();
			e.setPlay(play);
			e.setKey(key);
			return e.exists();
		}
		

		public boolean existsScoreAt(int play, int score)
		{
			e.clear();
			e.setPlay(play);
			e.setScore(score);
			return e.exists();
		}
		
		// The score is set before clear, so it is the value written; the id picks the row.
		public boolean updateScore(int id, int score)
		{
			e.setScore(score);
			e.clear();
			e.setId(id);
			return e.update();
		}
		
		/**
		 * Unlike the other checks, the key passes through StringBox first and the test uses
		 * hasMatch rather than exists.
		 */
		public boolean existsKey(String key)
		{
			e.clear();
			e.setKey(StringBox.of(key).value());
			return e.hasMatch();
		}
		
		public boolean hasRows()
		{
			return hasData();
		}
		
		/**
		 * Adds an INTEGER column named state with default 0; the context argument is not read, and
		 * in SQLite a second run fails because the column already exists.
		 */
		public void addStateColumn(Context context)
		{
			openBuilder.getDatabase().execSQL("ALTER TABLE " + e.getTableName() + " ADD COLUMN " + "state" + " INTEGER DEFAULT 0 ");
		}
		
	}
	
	/**
	 * Each getter reads its column from the value map with the cached field as default and stores
	 * the result back into the field; each setter writes both.
	 */
	public static class OrdEntity extends DbEntry
	{

		private static final long serialVersionUID = 1L;
		private int play;
		private int score;
		
		/**
		 * Builds the entity from the cursor, then passes each value through its getter and setter
		 * so the fields match the map.
		 */
		@Override
		public DbEntity fromCursor(Cursor c)
		{
			OrdEntity x = new OrdEntity(c);
			x.setId(x.getId());
			x.setRegTime(x.getRegTime());

			x.setPlay(x.getPlay());
			x.setStage(x.getStage());
			x.setScore(x.getScore());
			x.setRows(x.getRows());
			x.setCols(x.getCols());
			x.setWord(x.getWord());
			x.setKey(x.getKey());
			x.setItemRows(x.getItemRows());
			x.setPercent(x.getPercent());
			return x;
		}
		
		public OrdEntity asEntity(DbEntity e)
		{
			return (OrdEntity) e;
		}
		
		/**
		 * Casts every element; a non-OrdEntity element throws ClassCastException and a null list
		 * throws NullPointerException.
		 */
		public ArrayList<OrdEntity> asEntityList(ArrayList<DbEntity> l)
		{
			ArrayList<OrdEntity> out = new ArrayList<OrdEntity>();
			
			for(int i=0; i < l.size(); i++)
			{
				out.add(asEntity(l.get(i)));
			}
			
			return out;
		}
		
		public OrdEntity(Cursor c)
		{
			super(c);
		}

		public OrdEntity()
		{
			super();
		}
		
		public OrdEntity(DbOpenBuilder db)
		{
			super(db);
		}

		public OrdEntity(boolean flag)
		{
			super(flag);
		}

		private int stage;
		private int rows;
		private int cols;
		private String word;
		private String key;
		
		@Override
		public int getPlay()
		{
			return play = getInt("play", this.play);
		}

		@Override
		public void setPlay(int play)
		{
			this.play = play;
			putInt("play", play);
		}
		
		public int getStage()
		{
			return stage = getInt("stage", this.stage);
		}
		
		public void setStage(int stage)
		{
			this.stage = stage;
			putInt("stage", stage);
		}
		
		@Override
		public int getScore()
		{
			return score = getInt("score", this.score);
		}
		
		@Override
		public void setScore(int score)
		{
			this.score = score;
			putInt("score", score);
		}
		
		public int getRows()
		{
			return rows = getInt("rows", this.rows);
		}
		
		public void setRows(int rows)
		{
			this.rows = rows;
			putInt("rows", rows);
		}
		
		public int getCols()
		{
			return cols = getInt("cols", this.cols);
		}
		
		public void setCols(int cols)
		{
			this.cols = cols;
			putInt("cols", cols);
		}
		
		public String getWord()
		{
			return word = getString("word", this.word);
		}
		
		public void setWord(String word)
		{
			this.word = word;
			putString("word", word);
		}
		
		public String getKey()
		{
			return key = getString("key", this.key);
		}
		
		public void setKey(String key)
		{
			this.key = key;
			putString("key", key);
		}
		
		/**
		 * Aliases: getColCount returns itemRows rather than cols, getLineCount repeats getRows,
		 * and getShuffleLimit returns percent.
		 */
		public int getRowCount() { return getRows(); }
		public int getColCount() { return getItemRows(); }
		public int getLineCount() { return getRows(); }
		public int getCounter() { return getStage(); }
		public String getUserKey() { return getKey(); }
		public String getLevelKey() { return getWord(); }
		public int getShuffleLimit() { return getPercent(); }

		private int itemRows;
		
		public int getItemRows()
		{
			return itemRows = getInt("itemRows", this.itemRows);
		}

		public void setItemRows(int itemRows)
		{
			this.itemRows = itemRows;
			putInt("itemRows", itemRows);
		}
		
		private int percent;
		
		public int getPercent()
		{
			return percent = getInt("percent", this.percent);
		}

		public void setPercent(int percent)
		{
			this.percent = percent;
			putInt("percent", percent);
		}
		
		/**
		 * Creates eleven columns, id as primary key, integers defaulting to 0 and word and key as
		 * TEXT; getColumns lists the same names in the same order.
		 */
		@Override
		public String getCreateSql()
		{
			return "CREATE TABLE " +
			"["+ getTableName() + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT," + " " + 
				" [play] INTEGER DEFAULT 0"
				+ ", [stage] INTEGER DEFAULT 0"
				+ ", [score] INTEGER DEFAULT 0"
				+ ", [rows] INTEGER DEFAULT 0"
				+ ", [cols] INTEGER DEFAULT 0"
				+ ", [word] TEXT"
				+ ", [key] TEXT"
				+ ", [itemRows] INTEGER DEFAULT 0"
				+ ", [percent] INTEGER DEFAULT 0"
				+ ")"
				+ "";
		}
			
		@Override
		public String[] getColumns()
		{
			return new String[] {
				"id", "regTime"
				, "play"
				, "stage"
				, "score"
				, "rows"
				, "cols"
				, "word"
				, "key"
				, "itemRows"
				, "percent"
			};
		}

		@Override
		public String getTableName()
		{
			return "DOrdEty";
		}

		/**
		 * The three index methods index play, stage and score respectively.
		 */
		@Override
		public String getFirstIndexSql()
		{
			return "CREATE INDEX "+ "[" + getFirstIndexName() + "] ON [" + getTableName() + "] ( " + "play" + " )";
		}

		@Override
		public String getSecondIndexSql()
		{
			return "CREATE INDEX "+ "[" + getSecondIndexName() + "] ON [" + getTableName() + "] ( " + "stage" + " )";
		}

		@Override
		public String getThirdIndexSql()
		{
			return "CREATE INDEX "+ "[" + getThirdIndexName() + "] ON [" + getTableName() + "] ( " + "score" + " )";
		}
	}
}
