/*
 * Defines the red cap enemy and writes its seed row. The no-arg constructor prepares the Status.
 * onInitialization sets the display fields and the easy stats, then sends them as one
 * ContentValues row to DatabaseUtil.insert. The database constructor passes COLUMN_ID to the base
 * class.
 */
package jp.milazo.android.towerdefence.database.enemy.heterogeneous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * 異形：レッドキャップ
 */
@SuppressWarnings("serial")
public class HeterogeneousRedCapInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 11;
	
	public HeterogeneousRedCapInfo() {
		super();
		this.status = new Status();
	}
	
	public HeterogeneousRedCapInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// 異形：レッドキャップ
		this.name = "h_redcap";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.3f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 900;
		this.status.easy.dropMoney = 5;
		this.status.easy.speed = 35;
		this.status.easy.magicDefense = 1.0f;
		this.status.easy.physicalDefense = 1.0f;
		// Three flags are set here (dotDamage, slow and stan), more than any other class in this
		// package; the orc sets two and the black dog one.
		this.status.easy.dotDamage = true;
		this.status.easy.slow = true;
		this.status.easy.stan = true;
		
		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		// The status map includes these flags and is added after the display columns, just before
		// the single insert.
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, TABLE_NAME, values);
	}

}
