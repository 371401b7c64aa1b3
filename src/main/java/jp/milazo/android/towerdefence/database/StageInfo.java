/*
 * Holds one stage's unlock flag, clear flag, clear count, score and required value, and maps them
 * to a row of stage_info_table. DatabaseUtil.createTable calls createTable, createTableColumn and
 * onInitilization in that order. The last inserts STAGE_COUNT rows whose autoincrement _id values
 * run from 1 to 20 in insertion order. The id constructor reads one row back through
 * DatabaseUtil.getContentValues, and createContentValues packs the non-key fields for writing.
 */
package jp.milazo.android.towerdefence.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * stageInfo用クラス
 *
 */
public class StageInfo
{
	public static final String TABLE_NAME = "stage_info_table";
	
	public static final String _ID = "_id";
	public static final String UNLOCK = "unlock";
	public static final String IS_CLEAR = "isClear";
	public static final String CLEAR_COUNT = "clearCount";
	public static final String SCORE = "score";
	public static final String REQUIRED = "required";
	
	/**
	 * Must equal the number of rows onInitilization inserts, which is 20; adding or removing a
	 * stage block means changing both.
	 */
	public static final int STAGE_COUNT = 20;
	
	/**
	 * These defaults are what onInitilization writes for isClear, clearCount and score in every
	 * seeded row, so each stage starts uncleared with a zero count and score.
	 */
	public boolean unlock = false;
	public boolean isClear = false;
	public int clearCount = 0;
	public int score = 0;
	public int required = 0;
	public int _id;
	
	public StageInfo()
	{
		
	}
	
	/**
	 * A missing id makes getContentValues return null, and the next line then throws
	 * NullPointerException; a NULL column in the found row does the same when its value is
	 * unboxed.
	 */
	public StageInfo(SQLiteDatabase db , int id)
	{
		ContentValues values = DatabaseUtil.getContentValues(db, TABLE_NAME , id , _ID);
		this._id = values.getAsInteger(_ID);
		// The booleans are stored as 1 or 0 in blob-declared columns and come back as integers;
		// getAsBoolean turns any nonzero number into true.
		this.unlock = values.getAsBoolean(UNLOCK);
		this.isClear = values.getAsBoolean(IS_CLEAR);
		this.clearCount = values.getAsInteger(CLEAR_COUNT);
		this.score = values.getAsInteger(SCORE);
		this.required = values.getAsInteger(REQUIRED);
	}
	
	public static void createTable(SQLiteDatabase db)
	{
		// Only the key exists at first; the other columns come from createTableColumn, which must
		// run before any insert. On this new table AUTOINCREMENT gives the first inserted row _id
		// 1.
		db.execSQL("create table " + TABLE_NAME + "(" +
				_ID + " integer primary key autoincrement not null" +
				")");
	}
	
	public static void createTableColumn(SQLiteDatabase db)
	{
		DatabaseUtil.addColumn(db, TABLE_NAME, UNLOCK, DatabaseUtil.TYPE_BLOB);
		DatabaseUtil.addColumn(db, TABLE_NAME, IS_CLEAR, DatabaseUtil.TYPE_BLOB);
		DatabaseUtil.addColumn(db, TABLE_NAME, CLEAR_COUNT, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(db, TABLE_NAME, SCORE, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(db, TABLE_NAME, REQUIRED, DatabaseUtil.TYPE_INTEGER);
	}
	
	/**
	 * _id is not included, so writing these values back needs the key supplied separately; unlock
	 * and isClear go in as booleans and are stored as 1 or 0.
	 */
	public ContentValues createContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(UNLOCK, this.unlock);
		contentValues.put(IS_CLEAR , this.isClear);
		contentValues.put(CLEAR_COUNT, this.clearCount);
		contentValues.put(SCORE, this.score);
		contentValues.put(REQUIRED, this.required);
		return contentValues;
	}
	
	/**
	 * すべてのステージ情報の初期化
	 * @param db
	 */
	public void onInitilization(SQLiteDatabase db)
	{
		{
			// First row, _id 1: the only stage seeded unlocked, with required 0.
			ContentValues contentValues = new ContentValues();
			this.unlock = true;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 0);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Second row, _id 2, with required 3. This block and every later one set this.unlock
			// back to false, so each later row is stored locked.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 3);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 4);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Fourth row, _id 4, with required 6.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 6);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 8);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Sixth row, _id 6, with required 11.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 11);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 14);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 17);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Ninth row, _id 9, with required 19.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 19);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 21);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 23);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Twelfth row, _id 12, with required 27.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 27);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 30);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 33);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 36);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Sixteenth row, _id 16, with required 40.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 40);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 43);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 46);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 49);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
		
		{
			// Last row, _id 20, matching STAGE_COUNT, with the largest required value, 57.
			ContentValues contentValues = new ContentValues();
			this.unlock = false;
			contentValues.put(UNLOCK, this.unlock);
			contentValues.put(IS_CLEAR , this.isClear);
			contentValues.put(CLEAR_COUNT, this.clearCount);
			contentValues.put(SCORE, this.score);
			contentValues.put(REQUIRED, 57);
			DatabaseUtil.insert(db,TABLE_NAME,contentValues);
		}
	}
	
}
