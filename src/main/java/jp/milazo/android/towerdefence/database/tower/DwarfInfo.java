/*
 * Holds the dwarf tower's default stats and writes them as one tower-table row. onInitialization
 * fills the fields, merges them with the Status and Ability maps in ContentValues, and inserts the
 * result. The database constructor passes COLUMN_ID 12 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class DwarfInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 12;


	public DwarfInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public DwarfInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "dwarf";
		this.review = "地雷";
		this.animationFrameCount = 7;
		this.animationDirectionCount = 4;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		this.unlock = false;

		this.status.attackRange = 0.7F;
		this.status.attackSpeed = 120;
		this.status.physicalAttackPower = 250;
		this.status.price = 25;
		this.status.salePrice = 10;

		// An area of 0.4F is combined with the stan values, so both ability entries go into the
		// same row.
		this.ability.areaOfDamage.area = 0.4F;
		// The stan probability is 100 with duration 5, while spriggan uses 50 with duration 60.
		this.ability.stan.duration = 5;
		this.ability.stan.probability = 100;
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
