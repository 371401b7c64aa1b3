/*
 * Seeds the rare red cap row of the enemy table. onInitialization sets the name "r_redcap", the
 * scale and animation values, and the easy stats: 500 hit points, speed 40 and both defenses at
 * 0.2. It then merges these with the status columns into one ContentValues and inserts it through
 * DatabaseUtil.insert.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** レッドキャップ */
public class RareRedCapInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 18;

	public RareRedCapInfo() {
		this.status = new Status();
	}

	public RareRedCapInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_redcap";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 500;
		this.status.easy.dropMoney = 6;
		this.status.easy.speed = 40;
		this.status.easy.magicDefense = 0.2f;
		this.status.easy.physicalDefense = 0.2f;
		// This is the only kind shown that sets both the stan and the slow flags.
		this.status.easy.stan = true;
		this.status.easy.slow = true;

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
