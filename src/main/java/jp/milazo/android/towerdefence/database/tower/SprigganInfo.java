/*
 * Holds the spriggan tower's default stats and inserts them as one tower-table row.
 * onInitialization sets the fields, builds ContentValues from them plus the Status and Ability
 * maps, and calls DatabaseUtil.insert. The database constructor passes COLUMN_ID 6 to the base
 * class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class SprigganInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 6;

	public SprigganInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public SprigganInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "spriggan";
		this.review = "なんだこいつスタンするぞ";
		this.animationFrameCount = 5;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		this.unlock = false;

		this.status.attackRange = 0.7F;
		this.status.attackSpeed = 120;
		this.status.magicAttackPower = 100;
		// Both attack powers are set: physical 300 and magic 100.
		this.status.physicalAttackPower = 300;
		this.status.price = 35;
		this.status.salePrice = 25;

		// The stan probability is 50, half the 100 that brownie and dwarf use, and the duration is
		// 60.
		this.ability.stan.probability = 50;
		this.ability.stan.duration = 60;
		this.ability.slow.strength = 1.0F;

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
