/*
 * Defines the leader goblin enemy and inserts its row into the enemy table. The no-arg constructor
 * supplies the Status that onInitialization fills. The name, animation, scale and easy stats are
 * then merged into one ContentValues and inserted through DatabaseUtil. The database constructor
 * forwards COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * リーダー：ゴブリン
 */
@SuppressWarnings("serial")
public class LeaderGoblinInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 22;
	
	public LeaderGoblinInfo() {
		super();
		this.status = new Status();
	}
	
	public LeaderGoblinInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// リーダー：ゴブリン
		this.name = "l_goblin";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 5000;
		// 10 is also the drop money of the leader dark elf, orc and troll.
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 45;
		this.status.easy.magicDefense = 1.0f;
		// No effect flags are assigned after the defenses, so every flag keeps the value the
		// Status constructor gives it.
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
