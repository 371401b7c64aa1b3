/*
 * Holds the daoinesdhe tower's default stats and inserts them as one tower-table row.
 * onInitialization sets the fields, including an area of damage and two reduce effects, then
 * gathers them with the Status and Ability maps into ContentValues for DatabaseUtil.insert. The
 * database constructor passes COLUMN_ID 10 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class DaoinesdheInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 10;


	public DaoinesdheInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public DaoinesdheInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "daoinesdhe";
		this.review = "かんつう";
		this.animationFrameCount = 5;
		this.animationDirectionCount = 4;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		this.unlock = false;

		this.status.attackRange = 0.8F;
		this.status.attackSpeed = 40;
		this.status.physicalAttackPower = 50;
		this.status.price = 15;
		this.status.salePrice = 8;

		// An area of 2F is the largest area set by any tower class here.
		this.ability.areaOfDamage.area = 2F;
		// Both reduce effects share a duration of 900 and a decrement of 0.5F, so changing one
		// without the other makes them diverge.
		this.ability.reduceMagicAttack.duration = 900;
		this.ability.reduceMagicAttack.decrement = 0.5F;
		this.ability.reducePhysicalAttack.duration = 900;
		this.ability.reducePhysicalAttack.decrement = 0.5F;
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
