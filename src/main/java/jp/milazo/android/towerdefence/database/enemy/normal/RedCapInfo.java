/*
 * Stores the red cap's default row in the enemy table. onInitialization sets the name, scale and
 * animation values on this object, and fills the easy block of status with 300 hit points and
 * defenses of 0.5. It then gathers everything into one ContentValues and inserts it via
 * DatabaseUtil.insert.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** レッドキャップ */
public class RedCapInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 4;

	/**
	 * Gives onInitialization a Status to fill before any row is built.
	 */
	public RedCapInfo() {
		this.status = new Status();
	}

	public RedCapInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "redcap";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 300;
		this.status.easy.dropMoney = 6;
		this.status.easy.speed = 35;
		this.status.easy.magicDefense = 0.5f;
		this.status.easy.physicalDefense = 0.5f;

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
