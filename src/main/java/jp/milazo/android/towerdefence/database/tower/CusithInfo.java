/*
 * Holds the cusith tower's default stats: physical attack 220, magic 0, price 18. onInitialization
 * reads the fields back into ContentValues after assigning them, so every assignment must come
 * before that block. The row goes into TABLE_NAME, and the database constructor passes COLUMN_ID 2
 * to super.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class CusithInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 2;


	/**
	 * This constructor leaves COLUMN_ID unused and only allocates Status and Ability for
	 * onInitialization to fill.
	 */
	public CusithInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public CusithInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "cusith";
		this.review = "いぬ";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		this.unlock = false;

		this.status.attackRange = 0.65F;
		this.status.attackSpeed = 90;
		this.status.magicAttackPower = 0;
		this.status.physicalAttackPower = 220;
		this.ability.slow.strength = 1.0F;

		this.status.price = 18;
		// salePrice 10 against price 18.
		this.status.salePrice = 10;

		ContentValues values = new ContentValues();
		values.put( NAME, this.name );
		values.put( REVIEW, this.review );
		values.put( ANIMATION_FRAME_COUNT, this.animationFrameCount );
		values.put( ANIMATION_DIRECTION_COUNT, this.animationDirectionCount );
		values.put( ANIMATION_TYPE, this.animationType );
		values.put( LEVEL, this.level );
		values.put( UNLOCK, this.unlock );
		values.putAll( this.status.getContentValues( ) );
		values.putAll( this.ability.getContentValues( ) );
		DatabaseUtil.insert( openDb, TABLE_NAME, values );
	}
}
