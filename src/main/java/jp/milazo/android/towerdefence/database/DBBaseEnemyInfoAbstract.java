/*
 * Describes one enemy type stored in enemy_info_table and maps its row onto public fields. Setup
 * runs createTable, which makes only the _id key, then createTableColumn, which adds the name,
 * animation and scale columns and, through Status.createColumn, the columns for each difficulty.
 * The reading constructor loads one row as ContentValues and hands that same map to Status, whose
 * Easy, Normal and Hard parts each pick out their own keys. Subclasses supply onInitialization.
 */
package jp.milazo.android.towerdefence.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class DBBaseEnemyInfoAbstract {

	public final static String TABLE_NAME = "enemy_info_table";

	/**
	 * Facing codes 0 to 7 step round in order from right through back, left and front to
	 * front-right; 8 sits outside that ring.
	 */
	public final static int DIRECTON_RIGHR = 0;
	public final static int DIRECTION_BACK_RIGHT = 1;
	public final static int DIRECTION_BACK = 2;
	public final static int DIRECTION_BACK_LEFT = 3;
	public final static int DIRECTION_LEFT = 4;
	public final static int DIRECTION_FRONT_LEFT = 5;
	public final static int DIRECTION_FRONT = 6;
	public final static int DIRECTION_FRONT_RIGHT = 7;
	public final static int DIRECTION_NON_DFFAULT = 8;
	
	/**
	 * Same column name as BaseDatasInfo._ID; this class does not extend it, so it declares its
	 * own.
	 */
	public static final String _ID = "_id";
	public static final String NAME = "name";
	public static final String ANIMATION_FRAME_COUNT = "animation_frame_count";
	public static final String ANIMATION_DIRECTION_COUNT = "animation_direction_count";
	public static final String ANIMATION_FRAME_SECOND = "animation_frame_second";
	public static final String SCALE = "scale";
	
	public String name;
	
	public int animationFrameCount;
	
	public int animationDirectionCount;
	
	public int animationFrameSecond;
	
	public float scale;

	public int _id;
	
	/**
	 * Left null by the no-argument constructor; only the reading constructor creates it.
	 */
	public Status status;

	/**
	 * Fields keep Java defaults and status stays null, so callers must assign status before using
	 * it.
	 */
	public DBBaseEnemyInfoAbstract() {
	}

	public static void createTable(SQLiteDatabase db) {
		// Only the autoincrement key is declared here; every other column is added afterwards by
		// createTableColumn, so this must run first on a new database.
		db.execSQL("create table " + DBBaseEnemyInfoAbstract.TABLE_NAME + "(" + 
				DBBaseEnemyInfoAbstract._ID + " integer primary key autoincrement not null" + 
				")");
	}

	public static void createTableColumn(SQLiteDatabase db) {
		DatabaseUtil.addColumn(db, TABLE_NAME, NAME, DatabaseUtil.TYPE_TEXT);
		DatabaseUtil.addColumn(db, TABLE_NAME, ANIMATION_FRAME_COUNT, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(db, TABLE_NAME, ANIMATION_DIRECTION_COUNT, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(db, TABLE_NAME, ANIMATION_FRAME_SECOND, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(db, TABLE_NAME, SCALE, DatabaseUtil.TYPE_REAL);
		
		// Adds twenty more columns: ten from Easy and five each from Normal and Hard.
		Status.createColumn(db, TABLE_NAME);
	}

	/**
	 * Subclass hook that takes the database; nothing in this class calls it.
	 */
	public abstract void onInitialization(SQLiteDatabase db);

	public static class Status{
		/**
		 * All three parts are built up front so setValues and getContentValues can delegate to
		 * them without null checks.
		 */
		public Status() {
			easy = new Easy();
			normal = new Normal();
			hard = new Hard();
		}

		public static class Easy{
			public static final String HIT_POINT = "easy_hit_point";
			public static final String SPEED = "easy_speed";
			public static final String PHYSICAL_DEFENSE = "easy_physical_defense";
			public static final String MAGIC_DEFENSE = "easy_magic_defense";
			public static final String DROP_MONEY = "easy_drop_money";
			/**
			 * The five effect flags have no easy_ prefix, unlike the stat names above; Normal and
			 * Hard declare no such keys, so the merged map never clashes on them.
			 */
			public final static String SLOW = "slow";
			public static final String STAN = "stan";
			public static final String DOTDAMAGE = "dotDamage";
			public static final String REDUCEPHYSICALATTACK = "reducePhysicalAttack";
			public static final String REDUCEMAGICATTACK = "reduceMagicAttack";

			public int hitPoint = 0;
			public int speed = 0;
			public float physicalDefense = 0;
			public float magicDefense = 0;	
			public int dropMoney = 0;	
			
			public boolean slow = false;
			public boolean stan = false;
			public boolean dotDamage = false;
			public boolean reducePhysicalAttack = false;
			public boolean reduceMagicAttack = false;	
			
			/**
			 * Every read is unboxed into a primitive, so each of the ten keys must be present with
			 * a convertible value or a NullPointerException is thrown.
			 */
			public void setValues(ContentValues values){
				hitPoint = values.getAsInteger(HIT_POINT);
				speed = values.getAsInteger(SPEED);
				physicalDefense = values.getAsFloat(PHYSICAL_DEFENSE);
				magicDefense = values.getAsFloat(MAGIC_DEFENSE);
				dropMoney = values.getAsInteger(DROP_MONEY);
				
				slow = values.getAsBoolean(SLOW);
				stan = values.getAsBoolean(STAN);
				dotDamage = values.getAsBoolean(DOTDAMAGE);
				reducePhysicalAttack = values.getAsBoolean(REDUCEPHYSICALATTACK);
				reduceMagicAttack = values.getAsBoolean(REDUCEMAGICATTACK);
			}
			
			/**
			 * Builds a new map of the ten Easy columns under the same names createColumn adds, so
			 * a row read by setValues can be written back unchanged.
			 */
			public ContentValues getContentValues(){
				ContentValues ret = new ContentValues();
				ret.put(HIT_POINT, hitPoint);
				ret.put(SPEED, speed);
				ret.put(PHYSICAL_DEFENSE, physicalDefense);
				ret.put(MAGIC_DEFENSE, magicDefense);
				ret.put(DROP_MONEY, dropMoney);
				ret.put(SLOW, slow);
				ret.put(STAN, stan);
				ret.put(DOTDAMAGE, dotDamage);
				ret.put(REDUCEPHYSICALATTACK, reducePhysicalAttack);
				ret.put(REDUCEMAGICATTACK, reduceMagicAttack);
				return ret;
			}
			
			public static void createColumn(SQLiteDatabase db, String table){
				DatabaseUtil.addColumn(db, table, HIT_POINT, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, SPEED, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, PHYSICAL_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, MAGIC_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, DROP_MONEY, DatabaseUtil.TYPE_INTEGER);
				
				// Effect flags are declared as BLOB columns, while getContentValues writes them as
				// booleans and setValues reads them with getAsBoolean.
				DatabaseUtil.addColumn(db, table, SLOW, DatabaseUtil.TYPE_BLOB);
				DatabaseUtil.addColumn(db, table, STAN, DatabaseUtil.TYPE_BLOB);
				DatabaseUtil.addColumn(db, table, DOTDAMAGE, DatabaseUtil.TYPE_BLOB);
				DatabaseUtil.addColumn(db, table, REDUCEPHYSICALATTACK, DatabaseUtil.TYPE_BLOB);
				DatabaseUtil.addColumn(db, table, REDUCEMAGICATTACK, DatabaseUtil.TYPE_BLOB);
			}
		}
		public Easy easy;
		
		public static class Normal{
			public static final String HIT_POINT = "normal_hit_point";
			public static final String SPEED = "normal_speed";
			public static final String PHYSICAL_DEFENSE = "normal_physical_defense";
			public static final String MAGIC_DEFENSE = "normal_magic_defense";
			public static final String DROP_MONEY = "normal_drop_money";
			
			public int hitPoint = 0;
			public int speed = 0;
			public float physicalDefense = 0;
			public float magicDefense = 0;	
			public int dropMoney = 0;	
			
			/**
			 * Same rule as Easy.setValues: all five normal_ keys must be present and non-null.
			 */
			public void setValues(ContentValues values){
				hitPoint = values.getAsInteger(HIT_POINT);
				speed = values.getAsInteger(SPEED);
				physicalDefense = values.getAsFloat(PHYSICAL_DEFENSE);
				magicDefense = values.getAsFloat(MAGIC_DEFENSE);
				dropMoney = values.getAsInteger(DROP_MONEY);
			}
			
			public ContentValues getContentValues(){
				ContentValues ret = new ContentValues();
				ret.put(HIT_POINT, hitPoint);
				ret.put(SPEED, speed);
				ret.put(PHYSICAL_DEFENSE, physicalDefense);
				ret.put(MAGIC_DEFENSE, magicDefense);
				ret.put(DROP_MONEY, dropMoney);
				return ret;
			}
			
			/**
			 * Adds the five normal_ columns with the same types as the matching Easy stats.
			 */
			public static void createColumn(SQLiteDatabase db, String table){
				DatabaseUtil.addColumn(db, table, HIT_POINT, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, SPEED, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, PHYSICAL_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, MAGIC_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, DROP_MONEY, DatabaseUtil.TYPE_INTEGER);
			}	
		}
		public Normal normal;
		
		public static class Hard{
			public static final String HIT_POINT = "hard_hit_point";
			public static final String SPEED = "hard_speed";
			public static final String PHYSICAL_DEFENSE = "hard_physical_defense";
			public static final String MAGIC_DEFENSE = "hard_magic_defense";
			public static final String DROP_MONEY = "hard_drop_money";
			
			public int hitPoint = 0;
			public int speed = 0;
			public float physicalDefense = 0;
			public float magicDefense = 0;	
			public int dropMoney = 0;	
			
			/**
			 * Mirrors Normal with hard_ names; a missing key throws on unboxing.
			 */
			public void setValues(ContentValues values){
				hitPoint = values.getAsInteger(HIT_POINT);
				speed = values.getAsInteger(SPEED);
				physicalDefense = values.getAsFloat(PHYSICAL_DEFENSE);
				magicDefense = values.getAsFloat(MAGIC_DEFENSE);
				dropMoney = values.getAsInteger(DROP_MONEY);
			}
			
			public ContentValues getContentValues(){
				ContentValues ret = new ContentValues();
				ret.put(HIT_POINT, hitPoint);
				ret.put(SPEED, speed);
				ret.put(PHYSICAL_DEFENSE, physicalDefense);
				ret.put(MAGIC_DEFENSE, magicDefense);
				ret.put(DROP_MONEY, dropMoney);
				return ret;
			}
			
			public static void createColumn(SQLiteDatabase db, String table){
				DatabaseUtil.addColumn(db, table, HIT_POINT, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, SPEED, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(db, table, PHYSICAL_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, MAGIC_DEFENSE, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(db, table, DROP_MONEY, DatabaseUtil.TYPE_INTEGER);
			}	
		}
		public Hard hard;

		/**
		 * One ContentValues carries every difficulty, and each part reads only its own names, so a
		 * whole row can be passed unchanged.
		 */
		public void setValues(ContentValues values){
			easy.setValues(values);
			normal.setValues(values);
			hard.setValues(values);
		}
		
		/**
		 * Merges the three maps into twenty entries, for example Easy hitPoint 120 becomes
		 * easy_hit_point=120; putAll would let a later part overwrite an earlier one on a shared
		 * key, which the distinct prefixes avoid.
		 */
		public ContentValues getContentValues(){
			ContentValues ret = new ContentValues();
			ret.putAll(easy.getContentValues());
			ret.putAll(normal.getContentValues());
			ret.putAll(hard.getContentValues());
			return ret;
		}
		
		public static void createColumn(SQLiteDatabase db, String table){
			Easy.createColumn(db, table);
			Normal.createColumn(db, table);
			Hard.createColumn(db, table);
		}
	}

	public DBBaseEnemyInfoAbstract(SQLiteDatabase db, int enemyId) {
		// Status is created first because status.setValues below writes into its three parts.
		this.status = new Status();

		// Asks DatabaseUtil for the values of enemyId in TABLE_NAME, matched on _ID; the same map
		// then feeds both the fields here and status.
		ContentValues values = DatabaseUtil.getContentValues(db, TABLE_NAME, enemyId, _ID);

		// Each getter result is unboxed, so a row with a NULL in any of these columns, such as
		// scale, throws NullPointerException before status is filled.
		_id = values.getAsInteger(_ID);
		name = values.getAsString(NAME);
		animationFrameCount = values.getAsInteger(ANIMATION_FRAME_COUNT);
		animationDirectionCount = values.getAsInteger(ANIMATION_DIRECTION_COUNT);
		animationFrameSecond = values.getAsInteger(ANIMATION_FRAME_SECOND);
		scale = values.getAsFloat(SCALE);
		status.setValues(values);
	}
}
