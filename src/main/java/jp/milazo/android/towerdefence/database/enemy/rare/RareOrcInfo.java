/*
 * Writes the rare orc row, COLUMN_ID 20, into the enemy table. onInitialization sets the name
 * "r_ork", the animation values, the scale and the easy stats, then copies the fields and all
 * status columns into one ContentValues for DatabaseUtil.insert. The constructor without a
 * database creates the Status those assignments need.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 稀少オーク
 *
 */
public class RareOrcInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 20;

	public RareOrcInfo() {
		this.status = new Status();
	}

	public RareOrcInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_ork";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 1800;
		this.status.easy.dropMoney = 8;
		this.status.easy.speed = 35;
		// Magic defense 2.0 with physical defense 0.05 is the widest split among these kinds; the
		// stan flag is also set.
		this.status.easy.magicDefense = 2.0f;
		this.status.easy.physicalDefense = 0.05f;
		this.status.easy.stan = true;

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
