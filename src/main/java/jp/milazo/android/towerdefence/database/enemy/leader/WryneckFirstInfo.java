/*
 * Defines the first wryneck enemy and writes its seed row. The no-arg constructor creates the
 * Status. onInitialization sets the display fields and the easy stats and inserts them as one row
 * through DatabaseUtil. The database constructor passes COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

@SuppressWarnings("serial")
public class WryneckFirstInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * 26 follows the 22 to 25 used by the other leader classes.
	 */
	public static final int COLUMN_ID = 26;
	
	public WryneckFirstInfo() {
		super();
		this.status = new Status();
	}
	
	public WryneckFirstInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		this.name = "wryneck_first";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		// 0.7f is the largest scale of all the classes here; the next largest is 0.4f.
		this.scale = 0.7f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 5000;
		// 100 is ten times the 10 that the leader classes drop.
		this.status.easy.dropMoney = 100;
		this.status.easy.speed = 60;
		this.status.easy.magicDefense = 1.0f;
		// No flags are set, so every effect flag keeps the value the Status constructor gives it.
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
