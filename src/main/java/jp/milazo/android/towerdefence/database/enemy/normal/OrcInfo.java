/*
 * Inserts the orc's row into the enemy table. onInitialization sets the stored name "ork", the
 * animation values, the scale and the easy status entries, then reads them back into a
 * ContentValues merged with status.getContentValues(). DatabaseUtil.insert writes that to
 * TABLE_NAME; status must already exist, which the no-argument constructor ensures.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** オーク */
public class OrcInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 6;

	public OrcInfo() {
		this.status = new Status();
	}

	/**
	 * Forwards the database and COLUMN_ID 6 to the base constructor.
	 */
	public OrcInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "ork";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 500;
		this.status.easy.dropMoney = 6;
		this.status.easy.speed = 35;
		this.status.easy.magicDefense = 1.0f;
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
