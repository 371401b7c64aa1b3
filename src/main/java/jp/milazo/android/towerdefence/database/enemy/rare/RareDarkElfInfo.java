package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class RareDarkElfInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * Given to the superclass constructor with the database. This is 16, which differs from
	 * DarkElfInfo's 2.
	 */
	public static final int COLUMN_ID = 16;

	public RareDarkElfInfo() {
		this.status = new Status();
	}

	public RareDarkElfInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	/**
	 * Assigns the fields before building the row, because each put reads one of them back.
	 */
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
		values.put("name", this.name);
		values.put("scale", this.scale);
		values.put("animation_frame_second", this.animationFrameSecond);
		values.put("animation_frame_count", this.animationFrameCount);
		values.put("animation_direction_count", this.animationDirectionCount);
		// Status values come after the column puts, so a clashing key replaces the earlier value.
		values.putAll(this.status.getContentValues());
		DatabaseUtil.insert(database, "enemy_info_table", values);
	}
}
