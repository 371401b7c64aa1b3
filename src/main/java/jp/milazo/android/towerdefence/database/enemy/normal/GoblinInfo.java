/*
 * Supplies the goblin's default row for the enemy table. A Status is created by the no-argument
 * constructor. onInitialization then sets the name, scale, animation and easy-level stats on this
 * object, builds a ContentValues from them plus status.getContentValues(), and inserts it into
 * TABLE_NAME.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** ゴブリン */
public class GoblinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 1;

	public GoblinInfo() {
		this.status = new Status();
	}

	public GoblinInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "goblin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.25f;
		this.status.easy.hitPoint = 200;
		this.status.easy.dropMoney = 3;
		this.status.easy.speed = 30;
		this.status.easy.magicDefense = 1.0f;
		this.status.easy.physicalDefense = 1.0f;

		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		// putAll merges every key from the status values; a key equal to one put above would
		// replace that earlier value.
		values.putAll(this.status.getContentValues());
		DatabaseUtil.insert(database, TABLE_NAME, values);
	}
}
