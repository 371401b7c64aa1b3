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
	 * Row id given to the database constructor. Each enemy info class here has its own value.
	 */
	public static final int COLUMN_ID = 14;
	
	/**
	 * onInitialization fills status.easy, so this constructor creates that Status first.
	 */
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
		
		// Built only after every field is set, because the row copies the fields' current values.
		ContentValues values = new ContentValues();
		values.put("name", this.name);
		values.put("scale", this.scale);
		values.put("animation_frame_second", this.animationFrameSecond);
		values.put("animation_frame_count", this.animationFrameCount);
		values.put("animation_direction_count", this.animationDirectionCount);
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, "enemy_info_table", values);
	}

}
