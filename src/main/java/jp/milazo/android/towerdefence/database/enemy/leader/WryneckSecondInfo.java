/*
 * Defines the second wryneck enemy and inserts its row into the enemy table. The no-arg
 * constructor creates the Status. onInitialization fills the display fields and the easy stats,
 * merges them into ContentValues and inserts them through DatabaseUtil. The database constructor
 * passes COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

@SuppressWarnings("serial")
public class WryneckSecondInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * 27 is the highest id among these classes.
	 */
	public static final int COLUMN_ID = 27;
	
	public WryneckSecondInfo() {
		super();
		this.status = new Status();
	}
	
	public WryneckSecondInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		this.name = "wryneck_second";
		this.animationFrameCount = 3;
		// 8 is twice the 4 used by the other leader classes and four times the 2 used in the
		// heterogeneous package.
		this.animationDirectionCount = 8;
		this.animationFrameSecond = 10;
		this.scale = 0.4f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 20000;
		// 5000 is the largest drop money here; the next largest is 100, from the first wryneck.
		this.status.easy.dropMoney = 5000;
		this.status.easy.speed = 30;
		this.status.easy.magicDefense = 0.8f;
		this.status.easy.physicalDefense = 0.8f;
		// slow and stan are set; the defenses above are both 0.8f.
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
