/*
 * Maps one tower row of the SQLite table tower_info_table to Java fields, reads it into an object
 * and writes it back as ContentValues. The outer class owns the tower-wide columns and delegates
 * the rest to Status and Ability, which delegates again to six effect classes. Every level offers
 * the same trio: setValues reads its own keys from one shared flat ContentValues, getContentValues
 * emits those keys, and createColumn adds those columns to the table. All levels share one table,
 * so every column key across all classes must be distinct. Schema setup needs createTable first,
 * then createTableColumn.
 */
package jp.milazo.android.towerdefence.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * A subclass must supply onInitialization. One instance holds one row, plus a Status and an
 * Ability that carry the remaining columns of the same row.
 */
public abstract class DBBaseTowerInfoAbstract {
	
	/** テーブル名 */
	public static final String TABLE_NAME = "tower_info_table";
	
	/** ID */
	public static final String _ID = "_id";
	
	/** 名前 */
	public static final String NAME = "name";
	
	/** レビュー */
	public static final String REVIEW = "review";
	
	/** アニメーション フレーム数 */
	public static final String ANIMATION_FRAME_COUNT = "animation_frame_count";
	
	/** アニメーション 方向数 */
	public static final String ANIMATION_DIRECTION_COUNT = "animation_direction_count";
	
	/** アニメーションタイプ */
	public static final String ANIMATION_TYPE = "animation_type";
	
	/** 攻撃アニメーションなど、自動できないアニメーションの場合 */
	public final static int ANIMATION_TYPE_ACTIVE = 1;
	
	/** 自動でできるアニメーション */
	public final static int ANIMATION_TYPE_AUTO = 0;
	
	/** レベル */
	public final static String LEVEL = "tower_level";
	
	/** 塔獲得状態 */
	public final static String UNLOCK = "tower_unlock";
	
	// 以下はアニメーション方向定数
	/** 右 */
	public final static int DIRECTON_RIGHR = 0;
	/** 右後ろ */
	public final static int DIRECTION_BACK_RIGHT = 1;
	/** 後ろ */
	public final static int DIRECTION_BACK = 2;
	/** 左後ろ */
	public final static int DIRECTION_BACK_LEFT = 3;
	/** 左 */
	public final static int DIRECTION_LEFT = 4;
	/** 左前 */
	public final static int DIRECTION_FRONT_LEFT = 5;
	/** 前 */
	public final static int DIRECTION_FRONT = 6;
	/** 右前 */
	public final static int DIRECTION_FRONT_RIGHT = 7;
	/** 無効な値 */
	public final static int DIRECTION_NON_DFFAULT = 8;
	
	/**
	 * Filled from the row's primary key by the reading constructor, but never put into
	 * getContentValues, so writing an object back does not carry its id.
	 */
	public int _id;
	/**
	 * name and review are stored as TEXT columns, and the reading constructor takes them with
	 * getAsString.
	 */
	public String name;
	public String review;
	/** アニメーション フレーム数 */
	public int animationFrameCount;
	/** アニメーションの方向数 */
	public int animationDirectionCount;
	/** アニメーションのタイプ */
	public int animationType;
	/** レベル */
	public int level;
	/** 塔獲得状態 */
	public boolean unlock;
	/** ステータス情報 */
	public Status status;
	/** 能力情報 */
	public Ability ability;
	
	/**
	 * Leaves status and ability null, so calling getContentValues on such an instance throws
	 * NullPointerException unless the caller assigns both first.
	 */
	public DBBaseTowerInfoAbstract() {
	}
	
	/**
	 * Builds status and ability before reading, because their setValues calls below fill existing
	 * objects rather than creating new ones.
	 */
	public DBBaseTowerInfoAbstract(final SQLiteDatabase database, final int id) {
		status = new Status();
		ability = new Ability();
		// Asks DatabaseUtil for the columns of the row whose _id equals id, passed as one flat map
		// that every level below reads from.
		final ContentValues values = DatabaseUtil.getContentValues(database, TABLE_NAME, id, _ID);
		// getAsInteger returns an Integer, and the assignment unboxes it, so a key missing from
		// the map or a null column value throws NullPointerException here and on each similar
		// line.
		_id = values.getAsInteger(_ID);
		name = values.getAsString(NAME);
		review = values.getAsString(REVIEW);
		
		animationFrameCount = values.getAsInteger(ANIMATION_FRAME_COUNT);
		animationDirectionCount = values.getAsInteger(ANIMATION_DIRECTION_COUNT);
		animationType = values.getAsInteger(ANIMATION_TYPE);
		
		level = values.getAsInteger(LEVEL);
		// UNLOCK is declared as a BLOB column but is written as a Boolean by getContentValues and
		// read back with getAsBoolean.
		unlock = values.getAsBoolean(UNLOCK);
		// Status and Ability pick only their own keys out of the same map, so the order of these
		// two calls does not matter.
		status.setValues(values);
		ability.setValues(values);
	}
	
	/**
	 * Produces every column except _id, which suits an insert where the autoincrement key assigns
	 * the id.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put(NAME, name);
		values.put(REVIEW, review);
		values.put(ANIMATION_FRAME_COUNT, animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, animationDirectionCount);
		values.put(ANIMATION_TYPE, animationType);
		values.put(LEVEL, level);
		values.put(UNLOCK, unlock);
		// putAll merges the nested maps into this one, and because every key is distinct, nothing
		// already put here is overwritten.
		values.putAll(status.getContentValues());
		values.putAll(ability.getContentValues());
		return values;
	}
	
	/**
	 * Creates the table with only the autoincrement primary key. Every other column comes from
	 * createTableColumn, which therefore has to run after this.
	 */
	public static void createTable(final SQLiteDatabase database) {
		database.execSQL("create table " + TABLE_NAME + "(" + _ID + " integer primary key autoincrement not null)");
	}
	
	/**
	 * Adds the tower columns, then those of Status and Ability, with column types matching the
	 * field types: TEXT for strings, INTEGER for ints, REAL for floats.
	 */
	public static void createTableColumn(final SQLiteDatabase database) {
		DatabaseUtil.addColumn(database, TABLE_NAME, NAME, DatabaseUtil.TYPE_TEXT);
		DatabaseUtil.addColumn(database, TABLE_NAME, REVIEW, DatabaseUtil.TYPE_TEXT);
		DatabaseUtil.addColumn(database, TABLE_NAME, ANIMATION_FRAME_COUNT, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(database, TABLE_NAME, ANIMATION_DIRECTION_COUNT, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(database, TABLE_NAME, ANIMATION_TYPE, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(database, TABLE_NAME, LEVEL, DatabaseUtil.TYPE_INTEGER);
		DatabaseUtil.addColumn(database, TABLE_NAME, UNLOCK, DatabaseUtil.TYPE_BLOB);
		Status.createColumn(database, TABLE_NAME);
		Ability.createColumn(database, TABLE_NAME);
	}
	
	/**
	 * Each subclass decides what this does. It receives the open database and returns nothing, so
	 * any effect lands in the database or in the instance itself.
	 */
	public abstract void onInitialization(final SQLiteDatabase database);
	
	/**
	 * ステータス情報
	 */
	public static class Status {
		/** 物理攻撃力 */
		public static final String PHYSICAL_ATTACK_POEWR = "physical_attack_power";
		/** 物理攻撃レベル */
		public static final String PHYSICAL_ATTACK_LEVEL = "physical_attack_level";
		/** 魔法攻撃力 */
		public static final String MAGIC_ATTACK_POWER = "magic_attack_power";
		/** 魔法攻撃レベル */
		public static final String MAGIC_ATTACK_LEVEL = "magic_attack_level";
		/** 攻撃範囲 */
		public static final String ATTACK_RANGE = "attack_range";
		/** 攻撃範囲レベル */
		public static final String ATTACK_RANGE_LEVEL = "attack_range_level";
		/** 平均攻撃速度 */
		public static final String ATTACK_SPEED = "attack_speed";
		/** 平均攻撃速度レベル */
		public static final String ATTACK_SPEED_LEVEL = "attack_speed_level";
		/** 値段 */
		public static final String PRICE = "price";
		/** 売却時の値段 */
		public static final String SALE_PRICE = "sale_price";
		/** 物理攻撃力 */
		public int physicalAttackPower = 0;
		/** 物理攻撃レベル */
		public int physicalAttackLevel = 0;
		/** 魔法攻撃力 */
		public int magicAttackPower = 0;
		/** 魔法攻撃レベル */
		public int magicAttackLevel = 0;
		/** 攻撃範囲 */
		public float attackRange = 0;
		/** 攻撃範囲レベル */
		public int attackRangeLevel = 0;
		/** 平均攻撃速度 */
		public int attackSpeed = 0;
		/** 平均攻撃速度レベル */
		public int attackSpeedLevel = 0;
		/** 値段 */
		public int price = 0;
		/** 売却時の値段 */
		public int salePrice = 0;
		
		public Status() {
			
		}
		
		/**
		 * Fills all ten fields from the shared row map. Each key must be present with a non-null
		 * value, or the unboxing throws NullPointerException.
		 */
		public void setValues(final ContentValues cv) {
			physicalAttackPower = cv.getAsInteger(PHYSICAL_ATTACK_POEWR);
			physicalAttackLevel = cv.getAsInteger(PHYSICAL_ATTACK_LEVEL);
			magicAttackPower = cv.getAsInteger(MAGIC_ATTACK_POWER);
			magicAttackLevel = cv.getAsInteger(MAGIC_ATTACK_LEVEL);
			// attackRange is the only fractional status value, read with getAsFloat to match the
			// REAL column created for it.
			attackRange = cv.getAsFloat(ATTACK_RANGE);
			attackRangeLevel = cv.getAsInteger(ATTACK_RANGE_LEVEL);
			attackSpeed = cv.getAsInteger(ATTACK_SPEED);
			attackSpeedLevel = cv.getAsInteger(ATTACK_SPEED_LEVEL);
			price = cv.getAsInteger(PRICE);
			salePrice = cv.getAsInteger(SALE_PRICE);
		}
		
		/**
		 * Returns a fresh map of the ten status keys, which the outer getContentValues merges with
		 * the tower and ability keys.
		 */
		public ContentValues getContentValues() {
			final ContentValues values = new ContentValues();
			values.put(PHYSICAL_ATTACK_POEWR, physicalAttackPower);
			values.put(PHYSICAL_ATTACK_LEVEL, physicalAttackLevel);
			values.put(MAGIC_ATTACK_POWER, magicAttackPower);
			values.put(MAGIC_ATTACK_LEVEL, magicAttackLevel);
			values.put(ATTACK_RANGE, attackRange);
			values.put(ATTACK_RANGE_LEVEL, attackRangeLevel);
			values.put(ATTACK_SPEED, attackSpeed);
			values.put(ATTACK_SPEED_LEVEL, attackSpeedLevel);
			values.put(PRICE, price);
			values.put(SALE_PRICE, salePrice);
			return values;
		}
		
		/**
		 * Takes the table name as a parameter, so these ten columns can be added to any table, not
		 * just tower_info_table.
		 */
		public static void createColumn(final SQLiteDatabase database, final String tablename) {
			DatabaseUtil.addColumn(database, tablename, PHYSICAL_ATTACK_POEWR, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, PHYSICAL_ATTACK_LEVEL, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, MAGIC_ATTACK_POWER, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, MAGIC_ATTACK_LEVEL, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, ATTACK_RANGE, DatabaseUtil.TYPE_REAL);
			DatabaseUtil.addColumn(database, tablename, ATTACK_RANGE_LEVEL, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, ATTACK_SPEED, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, ATTACK_SPEED_LEVEL, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, PRICE, DatabaseUtil.TYPE_INTEGER);
			DatabaseUtil.addColumn(database, tablename, SALE_PRICE, DatabaseUtil.TYPE_INTEGER);
		}
		
		/**
		 * Copies all ten fields one by one. Since every field is a primitive, the result shares no
		 * state with src, and changing one leaves the other as it was. A null src throws
		 * NullPointerException.
		 */
		public static Status deepCopy(final Status src) {
			final Status dest = new Status();
			dest.attackRange = src.attackRange;
			dest.attackRangeLevel = src.attackRangeLevel;
			dest.attackSpeed = src.attackSpeed;
			dest.attackSpeedLevel = src.attackSpeedLevel;
			dest.magicAttackPower= src.magicAttackPower;
			dest.magicAttackLevel = src.magicAttackLevel;
			dest.physicalAttackPower = src.physicalAttackPower;
			dest.physicalAttackLevel = src.physicalAttackLevel;
			dest.price = src.price;
			dest.salePrice = src.salePrice;
			return dest;
		}

	}
	
	/**
	 * 能力情報
	 */
	public static class Ability {
		/** 鈍足 */
		public Slow slow = new Slow();
		/** スタン */
		public Stan stan = new Stan();
		/** DOTダメージ */
		public DotDamage dotDamage = new DotDamage();
		/** 物理攻撃減少 */
		public ReducePhysicalAttack reducePhysicalAttack = new ReducePhysicalAttack();
		/** 魔法攻撃減少 */
		public ReduceMagicAttack reduceMagicAttack = new ReduceMagicAttack();
		/** 範囲攻撃 */
		public AreaOfDamage areaOfDamage = new AreaOfDamage();
		
		/**
		 * 鈍足能力情報
		 */
		public static class Slow {
			/**
			 * The slow_ prefix keeps these keys apart from the other effects' STRENGTH, DURATION
			 * and LEVEL names, which all live in the same table.
			 */
			public static final String STRENGTH = "slow_strength";
			public static final String DURATION = "slow_duration";
			public static final String LEVEL = "slow_level";
			/** 鈍足効果 */
			public float strength = 0;
			/** 鈍足継続時間 */
			public int duration = 0;
			/** レベル */
			public int level;
			
			public Slow() {
				
			}
			
			/**
			 * Reads strength as a float and duration and level as ints, matching the REAL and
			 * INTEGER columns created below.
			 */
			public void setValues(final ContentValues cv) {
				strength = cv.getAsFloat(STRENGTH);
				duration = cv.getAsInteger(DURATION);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(STRENGTH, strength);
				values.put(DURATION, duration);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, STRENGTH, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(database, tablename, DURATION, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * スタン能力情報
		 */
		public static class Stan {
			/** スタンの強さ */
			public static final String STRENGTH = "stan_strength";
			/** スタンの持続時間 */
			public static final String DURATION = "stan_duration";
			/** スタン発生確率 */
			public static final String PROBABILITY = "stan_probability";
			/** スタンレベル */
			public static final String LEVEL = "stan_level";
			/**
			 * Unlike Slow, all four stun values are ints, including strength, and all map to
			 * INTEGER columns.
			 */
			public int strength = 0;
			public int duration = 0;
			public int probability = 0;
			public int level = 0;
			
			public Stan() {
				
			}
			
			public void setValues(final ContentValues cv) {
				strength = cv.getAsInteger(STRENGTH);
				duration = cv.getAsInteger(DURATION);
				probability = cv.getAsInteger(PROBABILITY);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(STRENGTH, strength);
				values.put(DURATION, duration);
				values.put(PROBABILITY, probability);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, STRENGTH, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, DURATION, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, PROBABILITY, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * 継続ダメージ能力情報
		 */
		public static class DotDamage {
			/**
			 * The dot_damage_ prefix keeps DURATION and LEVEL distinct from the other effects'
			 * columns of the same name.
			 */
			public static final String DAMAGE = "dot_damage_damage";
			public static final String DURATION = "dot_damage_duration";
			public static final String LEVEL = "dot_damage_level";
			public int damage = 0;
			public int duration = 0;
			public int level = 0;
			
			public void setValues(final ContentValues cv) {
				damage = cv.getAsInteger(DAMAGE);
				duration = cv.getAsInteger(DURATION);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(DAMAGE, damage);
				values.put(DURATION, duration);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, DAMAGE, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, DURATION, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * 物理攻撃を減らす能力情報
		 */
		public static class ReducePhysicalAttack {
			/**
			 * These three keys use the physical_ prefix, and the level key is
			 * physical_duration_level, so it stays distinct from magic_duration_level used by
			 * ReduceMagicAttack.
			 */
			public static final String DECREMENT = "physical_decrement";
			public static final String DURATION = "physical_duration";
			public static final String LEVEL = "physical_duration_level";
			/**
			 * decrement is a float here and in ReduceMagicAttack, stored as REAL. AreaOfDamage
			 * keeps its decrement as an int instead.
			 */
			public float decrement = 0;
			public int duration = 0;
			public int level = 0;
			
			public void setValues(final ContentValues cv) {
				decrement = cv.getAsFloat(DECREMENT);
				duration = cv.getAsInteger(DURATION);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(DECREMENT, decrement);
				values.put(DURATION, duration);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, DECREMENT, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(database, tablename, DURATION, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * 魔法攻撃を減らす能力情報
		 */
		public static class ReduceMagicAttack {
			/**
			 * Same layout as ReducePhysicalAttack, with magic_ keys so both can hold values in one
			 * row.
			 */
			public static final String DECREMENT = "magic_decrement";
			public static final String DURATION = "magic_duration";
			public static final String LEVEL = "magic_duration_level";
			public float decrement = 0;
			public int duration = 0;
			public int level = 0;
			
			public void setValues(final ContentValues cv) {
				decrement = cv.getAsFloat(DECREMENT);
				duration = cv.getAsInteger(DURATION);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(DECREMENT, decrement);
				values.put(DURATION, duration);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, DECREMENT, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(database, tablename, DURATION, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * 範囲攻撃の能力情報
		 */
		public static class AreaOfDamage {
			/**
			 * area is the only fractional value in this class and is stored as REAL. The other two
			 * are INTEGER.
			 */
			public static final String AREA = "area_of_damage_area";
			public static final String DECREMENT = "area_of_damage_decrement";
			public static final String LEVEL = "area_of_damage_level";
			public float area = 0;
			/**
			 * Read with getAsInteger and written as an int, so any fractional part is not kept.
			 */
			public int decrement = 0;
			public int level = 0;
			
			public void setValues(final ContentValues cv) {
				area = cv.getAsFloat(AREA);
				decrement = cv.getAsInteger(DECREMENT);
				level = cv.getAsInteger(LEVEL);
			}
			
			public ContentValues getContentValues() {
				final ContentValues values = new ContentValues();
				values.put(AREA, area);
				values.put(DECREMENT, decrement);
				values.put(LEVEL, level);
				return values;
			}
			
			public static void createColumn(final SQLiteDatabase database, final String tablename) {
				DatabaseUtil.addColumn(database, tablename, AREA, DatabaseUtil.TYPE_REAL);
				DatabaseUtil.addColumn(database, tablename, DECREMENT, DatabaseUtil.TYPE_INTEGER);
				DatabaseUtil.addColumn(database, tablename, LEVEL, DatabaseUtil.TYPE_INTEGER);
			}
		}
		
		/**
		 * Copies all nineteen primitive fields across the six effect objects into the fresh
		 * objects that new Ability creates, so dest shares no effect object with src.
		 */
		public static Ability deepCopy(final Ability src) {
			final Ability dest = new Ability();
			dest.slow.duration = src.slow.duration;
			dest.slow.strength = src.slow.strength;
			dest.slow.level = src.slow.level;
			dest.areaOfDamage.area = src.areaOfDamage.area;
			dest.areaOfDamage.decrement = src.areaOfDamage.decrement;
			dest.areaOfDamage.level = src.areaOfDamage.level;
			dest.stan.duration = src.stan.duration;
			dest.stan.probability = src.stan.probability;
			dest.stan.strength = src.stan.strength;
			dest.stan.level = src.stan.level;
			dest.dotDamage.damage = src.dotDamage.damage;
			dest.dotDamage.duration = src.dotDamage.duration;
			dest.dotDamage.level = src.dotDamage.level;
			dest.reducePhysicalAttack.decrement = src.reducePhysicalAttack.decrement;
			dest.reducePhysicalAttack.duration = src.reducePhysicalAttack.duration;
			dest.reducePhysicalAttack.level = src.reducePhysicalAttack.level;
			dest.reduceMagicAttack.decrement = src.reduceMagicAttack.decrement;
			dest.reduceMagicAttack.duration = src.reduceMagicAttack.duration;
			dest.reduceMagicAttack.level = src.reduceMagicAttack.level;
			return dest;
		}
		
		public Ability() {

		}
		
		/**
		 * Passes the same flat map to each effect, and each reads only its own prefixed keys. A
		 * missing key in any of them throws NullPointerException on unboxing.
		 */
		public void setValues(final ContentValues cv) {
			slow.setValues(cv);
			stan.setValues(cv);
			dotDamage.setValues(cv);
			reducePhysicalAttack.setValues(cv);
			reduceMagicAttack.setValues(cv);
			areaOfDamage.setValues(cv);
		}
		
		/**
		 * Merges the six effect maps into one. Their keys are distinct, so the result holds three
		 * or four entries per effect, nineteen in all.
		 */
		public ContentValues getContentValues() {
			final ContentValues values = new ContentValues();
			values.putAll(slow.getContentValues());
			values.putAll(stan.getContentValues());
			values.putAll(dotDamage.getContentValues());
			values.putAll(reducePhysicalAttack.getContentValues());
			values.putAll(reduceMagicAttack.getContentValues());
			values.putAll(areaOfDamage.getContentValues());
			return values;
		}
		
		/**
		 * Adds the columns of all six effects to the named table. The outer createTableColumn
		 * calls this after the Status columns.
		 */
		public static void createColumn(final SQLiteDatabase database, final String tablename) {
			Slow.createColumn(database, tablename);
			Stan.createColumn(database, tablename);
			DotDamage.createColumn(database, tablename);
			ReducePhysicalAttack.createColumn(database, tablename);
			ReduceMagicAttack.createColumn(database, tablename);
			AreaOfDamage.createColumn(database, tablename);
		}
	}
}
