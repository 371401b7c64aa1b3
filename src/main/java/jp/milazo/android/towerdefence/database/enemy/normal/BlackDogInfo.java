/*
 * Seeds the enemy table with the black dog row. onInitialization assigns the name, the sprite
 * animation settings, the scale and the easy entry of status, then copies those fields into one
 * ContentValues and inserts it into TABLE_NAME through DatabaseUtil.insert. The field assignments
 * must come before the ContentValues is built, because it reads them back from this object.
 */
package jp.milazo.android.towerdefence.database.enemy.normal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/** ブラックドック */
public class BlackDogInfo extends DBBaseEnemyInfoAbstract {
	public static final int COLUMN_ID = 7;

	/**
	 * Creates the Status whose easy block onInitialization writes into; the database constructor
	 * below does not create one here.
	 */
	public BlackDogInfo() {
		this.status = new Status();
	}

	public BlackDogInfo(SQLiteDatabase database) {
		super(database, COLUMN_ID);
	}

	@Override
	public void onInitialization(SQLiteDatabase database) {
		this.name = "blackdog";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 2;
		this.animationFrameSecond = 10;
		this.scale = 0.35f;
		this.status.easy.hitPoint = 100;
		this.status.easy.dropMoney = 4;
		this.status.easy.speed = 20;
		this.status.easy.magicDefense = 1.0f;
		this.status.easy.physicalDefense = 1.0f;

		ContentValues values = new ContentValues();
		values.put(NAME, this.name);
		values.put(SCALE, this.scale);
		values.put(ANIMATION_FRAME_SECOND, this.animationFrameSecond);
		values.put(ANIMATION_FRAME_COUNT, this.animationFrameCount);
		values.put(ANIMATION_DIRECTION_COUNT, this.animationDirectionCount);
		values.putAll(this.status.getContentValues());
		DatabaseUtil.insert(database, TABLE_NAME, values);
	}
}
