/*
 * Defines the leader troll enemy and inserts its row into the enemy table. The no-arg constructor
 * creates the Status. onInitialization fills the display fields and the easy stats, then copies
 * them into ContentValues for DatabaseUtil.insert. The database constructor passes COLUMN_ID to
 * the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * リーダー：トロル
 */
@SuppressWarnings("serial")
public class LeaderTrollInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 23;
	
	public LeaderTrollInfo() {
		super();
		this.status = new Status();
	}
	
	public LeaderTrollInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// リーダー：トロル
		this.name = "l_troll";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		this.scale = 0.4f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 14000;
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 50;
		// Both defenses are 2.0f, the highest pair among the leader classes.
		this.status.easy.magicDefense = 2.0f;
		this.status.easy.physicalDefense = 2.0f;
		// stan is the only flag this class sets; the others keep the value from the Status
		// constructor.
		this.status.easy.stan = true;
		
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
