/*
 * Defines the leader dark elf enemy and writes its seed row. The no-arg constructor creates the
 * Status. onInitialization fills the display fields and the easy stats, copies them into
 * ContentValues and inserts them through DatabaseUtil. The database constructor passes COLUMN_ID
 * to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * リーダー：ダークエルフ
 */
@SuppressWarnings("serial")
public class LeaderDarkElfInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * The leader classes use ids 22 through 27, one each, apart from the 8 through 14 range used
	 * in the heterogeneous package.
	 */
	public static final int COLUMN_ID = 24;
	
	public LeaderDarkElfInfo() {
		super();
		this.status = new Status();
	}
	
	public LeaderDarkElfInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// リーダー：ダークエルフ
		this.name = "l_darkelf";
		this.animationFrameCount = 3;
		// Leader classes use 4 here, compared with 2 in the heterogeneous classes.
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 500;
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 60;
		this.status.easy.magicDefense = 0.01f;
		this.status.easy.physicalDefense = 0.01f;
		// This is the only class shown that sets reduceMagicAttack and reducePhysicalAttack;
		// together with slow and stan it sets four flags.
		this.status.easy.reduceMagicAttack = true;
		this.status.easy.reducePhysicalAttack = true;
		this.status.easy.slow = true;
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
