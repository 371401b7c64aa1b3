/*
 * Writes the troll row into the enemy table. onInitialization sets the name "troll", a scale of
 * 0.35, the animation values and the easy stats: 2000 hit points, speed 40 and defenses of 1.0. It
 * then copies them, together with every status column, into a ContentValues for
 * DatabaseUtil.insert.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** トロール */
public class TrollInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 3;

	/**
	 * Creates the Status that the easy-level assignments below rely on.
	 */
	public TrollInfo() {
		this.status = new Status();
	}

	public TrollInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "troll";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		this.status.easy.hitPoint = 2000;
		this.status.easy.dropMoney = 5;
		this.status.easy.speed = 40;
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
