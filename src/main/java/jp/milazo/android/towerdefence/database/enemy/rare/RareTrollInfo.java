/*
 * Inserts the rare troll row, COLUMN_ID 17, into the enemy table. onInitialization sets the name
 * "r_troll", a scale of 0.35, the animation values and the easy stats, then copies those fields
 * plus every status column into a ContentValues and writes it to TABLE_NAME as one row.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** 稀少トロール */
public class RareTrollInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 17;

	public RareTrollInfo() {
		this.status = new Status();
	}

	public RareTrollInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_troll";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		// 6000 hit points, speed 100 and 10 drop money are the largest values of each among these
		// kinds.
		this.status.easy.hitPoint = 6000;
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 100;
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
