/*
 * Defines the black dog enemy and writes its one seed row into the enemy table. The no-arg
 * constructor creates an empty Status. onInitialization then fills the display fields and the easy
 * stats, copies them into a ContentValues and inserts it through DatabaseUtil. The other
 * constructor creates no Status and instead passes the database and COLUMN_ID to the base class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：黒犬
 */
@SuppressWarnings("serial")
public class HeterogeneousBlackDogInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * Id passed to super(db, COLUMN_ID); the seven classes in this package use 8 through 14, one
	 * each, so a new enemy needs an unused value.
	 */
	public static final int COLUMN_ID = 14;
	
	public HeterogeneousBlackDogInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousBlackDogInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：黒犬
		this.name = "h_blackdog";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 200;
		this.status.easy.dropMoney = 4;
		this.status.easy.speed = 15;
		this.status.easy.magicDefense = 0.5f;
		this.status.easy.physicalDefense = 1.0f;
		this.status.easy.slow = true;
		
		// The map is built only after every field above is assigned, because each put copies the
		// field's value at that moment.
		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		// putAll runs last, so a status key that matches one of the keys above replaces that
		// earlier value.
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, TABLE_NAME, values);
	}

}
