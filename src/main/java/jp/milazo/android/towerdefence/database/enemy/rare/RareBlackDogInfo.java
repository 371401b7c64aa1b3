/*
 * Inserts the rare black dog row, COLUMN_ID 21, into the enemy table. onInitialization fills the
 * name "r_blackdog", the animation values, the scale and the easy stats, then writes one row built
 * from those fields plus status.getContentValues(). The no-argument constructor must run first so
 * that status is not left unset.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 黒い犬
 *
 */
public class RareBlackDogInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 21;

	public RareBlackDogInfo() {
		this.status = new Status();
	}

	public RareBlackDogInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_blackdog";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		this.status.easy.hitPoint = 500;
		this.status.easy.dropMoney = 5;
		this.status.easy.speed = 20;
		this.status.easy.magicDefense = 1.0f;
		this.status.easy.physicalDefense = 0.5f;
		// The slow flag is set here; the normal black dog's onInitialization never assigns it.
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
