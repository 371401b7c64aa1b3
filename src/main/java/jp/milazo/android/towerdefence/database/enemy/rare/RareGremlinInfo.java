/*
 * Inserts the rare gremlin row into the enemy table. onInitialization assigns the name
 * "r_gremlin", the animation values, a scale of 0.3 and the easy stats. It then writes them, with
 * every column from status.getContentValues(), as one row through DatabaseUtil.insert, so status
 * must exist beforehand.
 */
package jp.milazo.android.towerdefence.database.enemy.rare;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** 稀少グレムリン */
public class RareGremlinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 19;

	public RareGremlinInfo() {
		this.status = new Status();
	}

	public RareGremlinInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "r_gremlin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 400;
		this.status.easy.dropMoney = 3;
		this.status.easy.speed = 25;
		this.status.easy.magicDefense = 1.0f;
		// -1.0f is stored as given; it is the only negative defense among these enemy kinds.
		this.status.easy.physicalDefense = -1.0f;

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
