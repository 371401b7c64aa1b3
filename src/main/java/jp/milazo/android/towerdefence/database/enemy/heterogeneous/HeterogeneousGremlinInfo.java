/*
 * Defines the gremlin enemy and writes its seed row. The no-arg constructor creates the Status.
 * onInitialization fills the name, animation and scale fields and the easy stats, then inserts
 * them as one row through DatabaseUtil. The database constructor passes COLUMN_ID to the base
 * class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：グレムリン
 */
@SuppressWarnings("serial")
public class HeterogeneousGremlinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 12;
	
	public HeterogeneousGremlinInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousGremlinInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：グレムリン
		this.name = "h_gremlin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 400;
		this.status.easy.dropMoney = 3;
		this.status.easy.speed = 25;
		// The only negative defense value among the enemies in this package; it is stored exactly
		// as written, and nothing here clamps it.
		this.status.easy.magicDefense = -1.0f;
		this.status.easy.physicalDefense = 1.0f;
		
		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		// The status map is merged last, so the inserted row carries the -1.0f above unchanged.
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, TABLE_NAME, values);
	}

}
