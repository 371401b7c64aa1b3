/*
 * Writes the dark elf row into the enemy table. onInitialization first fills this object's fields:
 * the name, the scale, three animation values and the easy status block. It then puts them into a
 * ContentValues, merges in the status columns and inserts that as a single row through
 * DatabaseUtil.insert.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** ダークエルフ */
public class DarkElfInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 2;

	public DarkElfInfo() {
		this.status = new Status();
	}

	/**
	 * Hands the open database and this kind's COLUMN_ID, 2, to the base constructor.
	 */
	public DarkElfInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "darkelf";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 200;
		this.status.easy.dropMoney = 4;
		this.status.easy.speed = 25;
		this.status.easy.magicDefense = 0.7f;
		this.status.easy.physicalDefense = 1.0f;

		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		values.putAll(this.status.getContentValues());
		DatabaseUtil.insert(database, TABLE_NAME, values);
	}
}
