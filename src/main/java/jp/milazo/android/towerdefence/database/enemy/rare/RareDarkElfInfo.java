/*
 * Seeds the rare dark elf row of the enemy table. onInitialization sets the name "r_darkelf", the
 * scale and animation values, and the easy stats, with 250 hit points and a physical defense of
 * 0.5. It then collects the five base columns and the status columns into one ContentValues and
 * inserts it.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class RareDarkElfInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 16;

	public RareDarkElfInfo() {
		this.status = new Status();
	}

	/**
	 * Passes the database and COLUMN_ID 16 up to the base constructor.
	 */
	public RareDarkElfInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_darkelf";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 250;
		this.status.easy.dropMoney = 7;
		this.status.easy.speed = 24;
		this.status.easy.magicDefense = 0.7f;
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
