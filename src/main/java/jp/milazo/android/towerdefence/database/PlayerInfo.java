/*
 * Maps a row of player_info_table holding money and userid. DatabaseUtil.createTable calls
 * createTable, createTableColumn and onInitilization in that order, and the last inserts the
 * starting row with 1000 money and the generated userid. The id constructor reads a row back
 * through DatabaseUtil.getContentValues.
 */
package jp.milazo.android.towerdefence.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class PlayerInfo
{

	public static final String TABLE_NAME = "player_info_table";

	public static final String _ID = "_id";
	public static final String MONEY = "money";
	public static final String USERID = "userid";
	
	public int money = 0;
	public String userid;
	public int _id;
	public PlayerInfo()
	{
		
	}
	/**
	 * If no row has this id, getContentValues returns null and the next line throws
	 * NullPointerException; a NULL money or _id does the same when unboxed.
	 */
	public PlayerInfo(SQLiteDatabase db , int id)
	{
		ContentValues values = DatabaseUtil.getContentValues(db, TABLE_NAME , id , _ID);
		this._id = values.getAsInteger(_ID);
		this.money = values.getAsInteger(MONEY);
		this.userid = values.getAsString(USERID);
	}
	
	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table " + TABLE_NAME + "(" +
				_ID + " integer primary key autoincrement not null" +
				")");
	}
	
	public static void createTableColumn(SQLiteDatabase db)
	{
		DatabaseUtil.addColumn(db, TABLE_NAME, MONEY, DatabaseUtil.TYPE_BLOB);
		DatabaseUtil.addColumn(db, TABLE_NAME, USERID, DatabaseUtil.TYPE_TEXT);
	}

	/**
	 * _id is left out, so the row key must be supplied separately when these values are written
	 * back.
	 */
	public ContentValues createContentValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(MONEY, this.money);
		contentValues.put(USERID, this.userid);
		return contentValues; 
	}
	
	public void onInitilization(SQLiteDatabase db, String userId)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(MONEY, 1000);
		contentValues.put(USERID,userId);
		DatabaseUtil.insert(db, TABLE_NAME, contentValues);
	}
	
}
