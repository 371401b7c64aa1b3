package jp.milazo.android.towerdefence.database.enemy.leader;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * リーダー：オーク
 */
@SuppressWarnings("serial")
public class LeaderOrcInfo extends DBBaseEnemyInfoAbstract {
	/**
	 * Id 25, the highest of the Leader classes shown. It goes to the database constructor.
	 */
	public static final int COLUMN_ID = 25;
	
	/**
	 * onInitialization needs this Status to write status.easy into.
	 */
	public LeaderOrcInfo() {
		super();
		this.status = new Status();
	}
	
	public LeaderOrcInfo(SQLiteDatabase db) {
		super(db, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase db) {
		// リーダー：オーク
		this.name = "l_ork";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 4;
		this.animationFrameSecond = 10;
		this.scale = 0.4f;
		
		// EASY ステータス設定
		this.status.easy.hitPoint = 3000;
		this.status.easy.dropMoney = 10;
		this.status.easy.speed = 60;
		this.status.easy.magicDefense = 0.1f;
		this.status.easy.physicalDefense = 0.1f;
		this.status.easy.slow = true;
		this.status.easy.dotDamage = true;
		
		// Copies the fields as they stand now, so every assignment must come before it.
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
