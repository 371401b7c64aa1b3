/*
 * Builds the rare goblin row, COLUMN_ID 15, and inserts it into the enemy table. onInitialization
 * copies the same shape of data as the goblin but with 300 hit points and a physical defense of
 * 0.5. Fields are set first, then read into a ContentValues that DatabaseUtil.insert writes to
 * TABLE_NAME.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class RareGoblinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 15;

	/**
	 * Prepares the Status whose easy block is filled below.
	 */
	public RareGoblinInfo() {
		this.status = new Status();
	}

	public RareGoblinInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_goblin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.25f;
		this.status.easy.hitPoint = 300;
		this.status.easy.dropMoney = 3;
		this.status.easy.speed = 30;
		this.status.easy.magicDefense = 1.0f;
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
