/*
 * Defines the leader orc enemy and writes its seed row. The no-arg constructor creates the Status.
 * onInitialization sets the display fields and the easy stats and inserts them as a single
 * ContentValues row through DatabaseUtil. The database constructor passes COLUMN_ID to the base
 * class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * リーダー：オーク
 */
@SuppressWarnings("serial")
public class LeaderOrcInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 25;
	
	public LeaderOrcInfo() {
		super();
		this.status = new Status();
	}
	
	public LeaderOrcInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// リーダー：オーク
		this.name = "l_ork";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		// 0.4f matches the leader troll and is larger than the 0.35f used by the leader dark elf
		// and goblin.
		this.scale = 0.4f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 3000;
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 60;
		this.status.easy.magicDefense = 0.1f;
		this.status.easy.physicalDefense = 0.1f;
		// slow and dotDamage are the same two flags the heterogeneous orc sets.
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
