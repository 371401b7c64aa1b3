/*
 * Opens the game's SQLite database and, only when the database file is first created, builds and
 * seeds its tower, enemy, stage and player tables. Each section of createTable follows one order.
 * A static createTable makes a table holding only an _id key, createTableColumn adds the other
 * columns with ALTER TABLE through addColumn, and an info object then inserts its starting rows.
 * The static helpers below are shared by the info classes: StageInfo and PlayerInfo read single
 * rows back with getContentValues and write with insert and addColumn.
 */
package jp.milazo.android.towerdefence.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousBlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousGremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousRedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousTrollInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderTrollInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.WryneckFirstInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.WryneckSecondInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.BlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.DarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.GoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.GremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.OrcInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.RedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.TrollInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareBlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareGremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareRedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareTrollInfo;
import jp.milazo.android.towerdefence.database.tower.BrownieInfo;
import jp.milazo.android.towerdefence.database.tower.CaitsithInfo;
import jp.milazo.android.towerdefence.database.tower.CusithInfo;
import jp.milazo.android.towerdefence.database.tower.DaoinesdheInfo;
import jp.milazo.android.towerdefence.database.tower.DwarfInfo;
import jp.milazo.android.towerdefence.database.tower.ElfInfo;
import jp.milazo.android.towerdefence.database.tower.JackFrostInfo;
import jp.milazo.android.towerdefence.database.tower.JackOLanternInfo;
import jp.milazo.android.towerdefence.database.tower.LeprechaunInfo;
import jp.milazo.android.towerdefence.database.tower.PixieInfo;
import jp.milazo.android.towerdefence.database.tower.SelkieInfo;
import jp.milazo.android.towerdefence.database.tower.SprigganInfo;

public class DatabaseUtil extends SQLiteOpenHelper
{
	private static final String TAG = DatabaseUtil.class.getSimpleName();
	
	private static final String DATABASE_NAME ="tower_defence_db" ;
	/**
	 * SQLiteOpenHelper compares this number with the one stored in the database file. onCreate
	 * runs when no database exists yet, and onUpgrade runs only when this value is raised above
	 * the stored one.
	 */
	private static final int DATABASE_VERSION = 1 ;
	/**
	 * Built again for every helper instance but written only when createTable runs, so once the
	 * database exists, a value built by a later instance is never stored.
	 */
	private String userid;
	
	/**
	 * Declared type names passed to addColumn. A column declared blob keeps each value in the
	 * storage class it arrives with, so ints and booleans put into such columns come back from a
	 * Cursor as integers.
	 */
	public static final String TYPE_BLOB = "blob";
	public static final String TYPE_INTEGER = "integer";
	public static final String TYPE_REAL = "real";
	public static final String TYPE_TEXT = "text";
	
	/**
	 * The super call does not open the file; the database is opened, and onCreate run, on the
	 * first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseUtil(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Random rnd = new Random();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// nextInt(99) yields 0 to 98, so each random part is one or two unpadded digits: for
		// example 7, the device id and 42 join to "7" + id + "42". If getDeviceId gives null, the
		// concatenation inserts the text "null".
		this.userid = String.valueOf(rnd.nextInt(99))+
			tm.getDeviceId()+
			String.valueOf(rnd.nextInt(99));
	}

	/**
	 * Runs once, for a brand new database file; SQLiteOpenHelper wraps it in a transaction, so if
	 * any seeding step throws, no table is kept and creation is tried again on the next open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d(TAG, "Database create");
		createTable(db);
	}

	/**
	 * Reached only after DATABASE_VERSION is raised; it leaves every table and row as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d(TAG, "Database update");
		return ;
	}
	
	/**
	 * Each table is made with a plain create table, so calling this on a database that already has
	 * these tables throws; here it is called only from onCreate. Within each block the column step
	 * must come before seeding, or the inserts would name columns the table lacks.
	 */
	public void createTable(SQLiteDatabase db)
	{
		{
			// Tower table, with one info object seeding each tower kind.
			DBBaseTowerInfoAbstract.createTable(db);
			DBBaseTowerInfoAbstract.createTableColumn(db);
			
			ElfInfo elf = new ElfInfo();
			elf.onInitialization(db);
			
			CusithInfo cusith = new CusithInfo();
			cusith.onInitialization(db);
			
			CaitsithInfo caitsith = new CaitsithInfo();
			caitsith.onInitialization(db);
			
			LeprechaunInfo leprechaun = new LeprechaunInfo();
			leprechaun.onInitialization(db);
			
			PixieInfo pixie = new PixieInfo();
			pixie.onInitialization(db);
   		
			SprigganInfo spriggan = new SprigganInfo();
			spriggan.onInitialization(db);
			
			JackOLanternInfo jackOLantern = new JackOLanternInfo();
			jackOLantern.onInitialization(db);
   		
			SelkieInfo selkie = new SelkieInfo();
			selkie.onInitialization(db);
			
			JackFrostInfo jackFrost = new JackFrostInfo();
			jackFrost.onInitialization(db);
			
			DaoinesdheInfo daoine = new DaoinesdheInfo();
			daoine.onInitialization(db);
			
			BrownieInfo brownie = new BrownieInfo();
			brownie.onInitialization(db);
			
			DwarfInfo dwarf = new DwarfInfo();
			dwarf.onInitialization(db);
		}
		
		{
			// Enemy table, seeded with the normal kinds, then the heterogeneous, rare and leader
			// kinds, then the two Wryneck entries.
			DBBaseEnemyInfoAbstract.createTable(db);
			DBBaseEnemyInfoAbstract.createTableColumn(db);
			
			GoblinInfo goblin = new GoblinInfo();
			goblin.onInitialization(db);
			
			DarkElfInfo darkElf = new DarkElfInfo();
			darkElf.onInitialization(db);
			
			TrollInfo troll = new TrollInfo();
			troll.onInitialization(db);
			
			RedCapInfo redCap = new RedCapInfo();
			redCap.onInitialization(db);
			
			GremlinInfo gremlin = new GremlinInfo();
			gremlin.onInitialization(db);
			
			OrcInfo orc = new OrcInfo();
			orc.onInitialization(db);
			
			BlackDogInfo blackDog = new BlackDogInfo();
			blackDog.onInitialization(db);
			
			HeterogeneousGoblinInfo heterogeneousGoblin = new HeterogeneousGoblinInfo();
			heterogeneousGoblin.onInitialization(db);
			
			HeterogeneousDarkElfInfo heterogeneousDarkElf = new HeterogeneousDarkElfInfo();
			heterogeneousDarkElf.onInitialization(db);
			
			HeterogeneousTrollInfo heterogeneousTroll = new HeterogeneousTrollInfo();
			heterogeneousTroll.onInitialization(db);
			
			HeterogeneousRedCapInfo heterogeneousRedCap = new HeterogeneousRedCapInfo();
			heterogeneousRedCap.onInitialization(db);
			
			HeterogeneousGremlinInfo heterogeneousGremlin = new HeterogeneousGremlinInfo();
			heterogeneousGremlin.onInitialization(db);
			
			HeterogeneousOrcInfo heterogeneousOrc = new HeterogeneousOrcInfo();
			heterogeneousOrc.onInitialization(db);
			
			HeterogeneousBlackDogInfo heterogeneousBlackDog = new HeterogeneousBlackDogInfo();
			heterogeneousBlackDog.onInitialization(db);
			
			RareGoblinInfo rareGoblin = new RareGoblinInfo();
			rareGoblin.onInitialization(db);
			
			RareDarkElfInfo rareDarkElf = new RareDarkElfInfo();
			rareDarkElf.onInitialization(db);
			
			RareTrollInfo rareTroll = new RareTrollInfo();
			rareTroll.onInitialization(db);
			
			RareRedCapInfo rareRedCap = new RareRedCapInfo();
			rareRedCap.onInitialization(db);
			
			RareGremlinInfo rareGremlin = new RareGremlinInfo();
			rareGremlin.onInitialization(db);
			
			RareOrcInfo rareOrc = new RareOrcInfo();
			rareOrc.onInitialization(db);
			
			RareBlackDogInfo rareBlackDog = new RareBlackDogInfo();
			rareBlackDog.onInitialization(db);
			
			LeaderGoblinInfo leaderGoblin = new LeaderGoblinInfo();
			leaderGoblin.onInitialization(db);
			
			LeaderDarkElfInfo LeaderDarkElf = new LeaderDarkElfInfo();
			LeaderDarkElf.onInitialization(db);
			
			LeaderTrollInfo LeaderTroll = new LeaderTrollInfo();
			LeaderTroll.onInitialization(db);
			
			LeaderOrcInfo LeaderOrc = new LeaderOrcInfo();
			LeaderOrc.onInitialization(db);
			
			WryneckFirstInfo wryneckFirst = new WryneckFirstInfo();
			wryneckFirst.onInitialization(db);
			
			WryneckSecondInfo wryneckSecond = new WryneckSecondInfo();
			wryneckSecond.onInitialization(db);
		}
		
		{
			// Stage table: STAGE_COUNT rows, of which only the first starts unlocked.
			StageInfo.createTable(db);
			StageInfo.createTableColumn(db);
			
			StageInfo stageInfo = new StageInfo();
			stageInfo.onInitilization(db);
		}
		
		{
			// Player table: a single row with 1000 money and the userid built in the constructor.
			PlayerInfo.createTable(db);
			PlayerInfo.createTableColumn(db);
			
			PlayerInfo playerInfo = new PlayerInfo();
			playerInfo.onInitilization(db,userid);
		}
		return ;
	}
	
	/**
	 * データの更新
	 * @param db : データベース
	 * @param tableName : テーブル名
	 * @param checkColumnName : 更新チェック用カラム名
	 * @param checkValue : チェック用キーの値
	 * @param updateValue : 更新される値
	 * @return 更新の成否
	 */
	public static boolean update(SQLiteDatabase db ,String tableName , String checkColumnName, int checkValue , ContentValues updateValue)
	{
		// The where clause is built by concatenation with no bound arguments: column "_id" and
		// value 3 give "_id = 3". Returns true only when at least one row changed.
		boolean flag = true;
        // update returns the number of rows changed. A key that matches no row gives 0, which
        // reports failure.
        if (db.update(tableName,updateValue,checkColumnName +" = "+checkValue,null) < 1)
        {
			Log.e("TAG","Not sucess update");
			flag = false;
        }
		return flag;
	}
	
	/**
	 * データの更新
	 * @param db : データベース
	 * @param tableName : テーブル名
	 * @param checkColumnName : 更新チェック用カラム名
	 * @param checkValue : チェック用キーの値
	 * @param updateValue : 更新される値
	 */
	public static  void update(SQLiteDatabase db ,String tableName , String checkColumnName, float checkValue , ContentValues updateValue)
	{
		// Works like the int version, but the float key is rendered by Java's float-to-string,
		// e.g. 1.5f gives "= 1.5". A missed update is only logged, never returned.
		if (db.update(tableName,updateValue,checkColumnName +" = "+checkValue,null) <1)
        {
			Log.e("TAG","Not sucess update");
		}
		return ;
	}
	
	/**
	 * データの更新
	 * @param db : データベース
	 * @param tableName : テーブル名
	 * @param checkColumnName : 更新チェック用カラム名
	 * @param checkValue : チェック用キーの値
	 * @param updateValue : 更新される値
	 */
	public static void update(SQLiteDatabase db ,String tableName , String checkColumnName, String checkValue , ContentValues updateValue)
	{
		// checkValue is pasted into the where clause without quotes. A numeric string like "5"
		// compares as a number, but a text key must arrive already quoted, e.g. "'abc'", or SQLite
		// reads it as a column name.
		if (db.update(tableName,updateValue,checkColumnName +" = "+checkValue,null) <1)
        {
			Log.e("TAG","Not sucess update");
        }
		return ;
	}
	
	/**
	 * データ行の取得
	 * @param db : データベース
	 * @param tableName : テーブル名
	 * @param id : 取得ID
	 * @param columnName : ID判断用カラム名
	 * @return 該当行の値、見つからなければnull
	 */
	public static ContentValues getContentValues(SQLiteDatabase db,String tableName  , int id ,String columnName )
	{
		// One ContentValues is reused across rows. A NULL column is removed, so it does not keep
		// the value from an earlier row.
		ContentValues values = new ContentValues();
		// Finds the row by reading every row of the table, with no WHERE or ORDER BY, and
		// comparing the columnName value of each row with id. It returns the first match, or null
		// when none matches, including on an empty table. StageInfo and PlayerInfo call it with
		// their _id column.
		Cursor cursor = db.query(tableName,null,null,null,null,null,null);
		int counter = cursor.getCount();
		cursor.moveToFirst();
		try {
			
			for(int i = 0 ; i < counter ; i++)
			{
				for(int j = 0 ; j < cursor.getColumnCount() ; j++)
				{
					String columnNameKey = cursor.getColumnName(j);
					int type = cursor.getType(j);
					switch(type)
					{
					case Cursor.FIELD_TYPE_INTEGER:
						values.put(columnNameKey  , cursor.getInt(j));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						values.put(columnNameKey  , cursor.getFloat(j));
						break;
					case Cursor.FIELD_TYPE_STRING:
						values.put(columnNameKey  , cursor.getString(j));
						break;
					case Cursor.FIELD_TYPE_BLOB:
						values.put(columnNameKey  , cursor.getBlob(j));
						break;
					case Cursor.FIELD_TYPE_NULL:
						values.remove(columnNameKey);
					default:
						break;
					}
				}
				// getAsInteger gives an Integer that is unboxed here, so a row whose key column is
				// NULL or absent throws NullPointerException instead of being skipped.
				int rowKey = values.getAsInteger(columnName);
				if (id == rowKey)
				{
					// The returned container is the one shared across rows and now holds the
					// matched row's columns; the finally block still closes the cursor.
					return 	values;
				}
				cursor.moveToNext();
			}
			return null ;
		}
		finally{
			// Runs on both returns and on any exception, so the cursor is closed before the call
			// ends.
			cursor.close();
		}
	}
	
	/**
	 * データ行の取得
	 * @param db : データベース
	 * @param tableName : テーブル名
	 * @return テーブル内データのコンテナ
	 */
	public static ArrayList<ContentValues> getContentValues(SQLiteDatabase db,String tableName )
	{
		// Copies every row, in query order, into its own ContentValues, so no value carries over
		// from one row to the next. An empty table yields an empty list, never null.
		Cursor cursor = db.query(tableName,null,null,null,null,null,null);
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();

		int counter = cursor.getCount();
		cursor.moveToFirst();
		try {
			for(int i = 0 ; i < counter ; i++)
			{
				ContentValues value = new ContentValues();
				for(int j = 0 ; j < cursor.getColumnCount() ; j++)
				{
					String columnNameKey = cursor.getColumnName(j);
					int type = cursor.getType(j);
					
					switch(type)
					{
					case Cursor.FIELD_TYPE_INTEGER:
						value.put(columnNameKey  , cursor.getInt(j));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						value.put(columnNameKey  , cursor.getFloat(j));
						break;
					case Cursor.FIELD_TYPE_STRING:
						value.put(columnNameKey  , cursor.getString(j));
						break;
					case Cursor.FIELD_TYPE_BLOB:
						value.put(columnNameKey  , cursor.getBlob(j));
						break;
					case Cursor.FIELD_TYPE_NULL:
					// NULL and any unlisted type add nothing, so a NULL column is simply absent
					// from that row's container.
					default:
						break;
					}
				}
				values.add(value);
				cursor.moveToNext();
			}
			return 	values;
		}
		finally{
			cursor.close();
		}
	}
	
	/**
	 * db.insert returns the new row id, or -1 when the insert fails rather than throwing; callers
	 * here get neither value back.
	 */
	public static void insert(SQLiteDatabase db ,String tableName ,ContentValues values)
	{
		db.insert(tableName , null , values);
	}
	
	public static void addColumn(SQLiteDatabase db ,String tableName ,String columnName , String columnType)
	{
		// Builds a statement such as "alter table stage_info_table add column unlock blob;". Names
		// and type go in unquoted, so they must be valid SQL words, and the column must not exist
		// yet, or execSQL throws.
		db.execSQL("alter table " + tableName + " add column " +columnName +" "+ columnType +";");
	}
	
}
