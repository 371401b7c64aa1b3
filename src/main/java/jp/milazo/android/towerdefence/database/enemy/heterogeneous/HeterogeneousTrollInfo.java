/*
 * Defines the troll enemy and inserts its row into the enemy table. The no-arg constructor creates
 * the Status. onInitialization assigns the name, animation and scale fields and the easy stats,
 * then inserts them together through DatabaseUtil. The database constructor forwards COLUMN_ID to
 * the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：トロル
 */
@SuppressWarnings("serial")
public class HeterogeneousTrollInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 10;
	
	public HeterogeneousTrollInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousTrollInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：トロル
		this.name = "h_troll";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		// 20 here, while every other class in this package uses 10.
		this.animationFrameSecond = 20;
		this.scale = 0.35f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 1000;
		this.status.easy.dropMoney = 8;
		// 80 is the highest speed in this package; the next highest is 35, used by the orc and the
		// red cap.
		this.status.easy.speed = 80;
		this.status.easy.magicDefense = 0.1f;
		// Both defense values are 0.1f, the same pair the leader orc uses.
		this.status.easy.physicalDefense = 0.1f;
		
		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, TABLE_NAME, values);
	}

}
