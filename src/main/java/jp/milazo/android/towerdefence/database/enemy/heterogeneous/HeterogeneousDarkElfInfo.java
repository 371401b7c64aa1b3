/*
 * Describes the dark elf enemy as a seed row for the enemy table. onInitialization sets the name,
 * animation and scale fields, sets the easy stats, and inserts all of them as one row. The no-arg
 * constructor supplies the Status that onInitialization writes into. The database constructor
 * forwards COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：ダークエルフ
 */
@SuppressWarnings("serial")
public class HeterogeneousDarkElfInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 9;
	
	public HeterogeneousDarkElfInfo() {
		super();
		this.status = new Status();
	}
	
	/**
	 * Unlike the no-arg constructor, this one creates no Status here, and onInitialization needs
	 * this.status to be non-null.
	 */
	public HeterogeneousDarkElfInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：ダークエルフ
		this.name = "h_darkelf";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 200;
		this.status.easy.dropMoney = 7;
		this.status.easy.speed = 25;
		this.status.easy.magicDefense = 0.3f;
		this.status.easy.physicalDefense = 1.0f;
		
		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		// The status columns are merged after the display columns, and the insert below sends
		// everything as a single row.
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, TABLE_NAME, values);
	}

}
