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
	/**
	 * Id 9 goes to the database constructor. No other enemy class shown uses it.
	 */
	public static final int COLUMN_ID = 9;
	
	public HeterogeneousDarkElfInfo() {
		super();
		this.status = new Status();
	}
	
	/**
	 * Only this constructor takes a database. The other one builds a blank Status for
	 * onInitialization.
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
		values.put("name", this.name);
		values.put("scale", this.scale);
		values.put("animation_frame_second", this.animationFrameSecond);
		values.put("animation_frame_count", this.animationFrameCount);
		values.put("animation_direction_count", this.animationDirectionCount);
		// Status columns go in last, so a key shared with the display columns keeps the status
		// value.
		values.putAll(this.status.getContentValues());
		
		DatabaseUtil.insert(db, "enemy_info_table", values);
	}

}
