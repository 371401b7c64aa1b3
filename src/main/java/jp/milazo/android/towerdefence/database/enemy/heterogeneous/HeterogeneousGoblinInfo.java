/*
 * Defines the goblin enemy and inserts its row into the enemy table. The no-arg constructor sets
 * up an empty Status. onInitialization assigns the display fields and the easy stats, packs them
 * into ContentValues and hands them to DatabaseUtil.insert. The database constructor only forwards
 * COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：ゴブリン
 */
@SuppressWarnings("serial")
public class HeterogeneousGoblinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 8;
	
	public HeterogeneousGoblinInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousGoblinInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：ゴブリン
		this.name = "h_goblin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		// 0.25f is the smallest scale among the enemies in this package; the others use 0.3f or
		// 0.35f.
		this.scale = 0.25f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 300;
		// No effect flags are set, so slow, dotDamage and stan keep whatever value the Status
		// constructor gives them.
		this.status.easy.dropMoney = 3;
		this.status.easy.speed = 30;
		this.status.easy.magicDefense = 0.5f;
		this.status.easy.physicalDefense = 1.0f;
		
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
