/*
 * Defines the orc enemy and inserts its row into the enemy table. The no-arg constructor creates
 * the Status, and onInitialization fills it along with the name, animation and scale fields. Those
 * values are copied into ContentValues and inserted through DatabaseUtil. The database constructor
 * hands COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：オーク
 */
@SuppressWarnings("serial")
public class HeterogeneousOrcInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 13;
	
	public HeterogeneousOrcInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousOrcInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：オーク
		this.name = "h_ork";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 2100;
		this.status.easy.dropMoney = 8;
		this.status.easy.speed = 35;
		this.status.easy.magicDefense = 0.05f;
		// 2.0f is the highest physicalDefense in this package; every other class here uses 1.0f or
		// 0.1f.
		this.status.easy.physicalDefense = 2.0f;
		// Two flags are set; any flag not assigned keeps the value the Status constructor gives
		// it.
		this.status.easy.slow = true;
		this.status.easy.dotDamage = true;
		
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
