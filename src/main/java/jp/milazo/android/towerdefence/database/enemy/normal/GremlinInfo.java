/*
 * Builds and inserts the gremlin row of the enemy table. The no-argument constructor prepares
 * status. onInitialization assigns the name, the animation settings, a scale of 0.3 and the easy
 * stats, then writes the five base columns and all status columns as one row through
 * DatabaseUtil.insert.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** グレムリン */
public class GremlinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 5;

	public GremlinInfo() {
		this.status = new Status();
	}

	public GremlinInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "gremlin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		this.status.easy.hitPoint = 200;
		this.status.easy.dropMoney = 4;
		this.status.easy.speed = 25;
		// Both defenses are 0.9 here, where goblin, troll and orc store 1.0.
		this.status.easy.magicDefense = 0.9f;
		this.status.easy.physicalDefense = 0.9f;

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
