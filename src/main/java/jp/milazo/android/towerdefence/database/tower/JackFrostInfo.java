/*
 * Holds the jackfrost tower's default stats and writes them as one tower-table row.
 * onInitialization sets the fields, gathers them with the Status and Ability maps in
 * ContentValues, and inserts the row. The database constructor passes COLUMN_ID 9 to the base
 * class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class JackFrostInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 9;


	public JackFrostInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public JackFrostInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "jackfrost";
		this.review = "IOみたい";
		this.animationFrameCount = 7;
		this.animationDirectionCount = 8;
		// Uses ANIMATION_TYPE_AUTO instead of ANIMATION_TYPE_ACTIVE.
		this.animationType = ANIMATION_TYPE_AUTO;
		this.unlock = false;

		this.status.attackRange = 0.8F;
		this.status.attackSpeed = 20;
		// physicalAttackPower is not assigned, so whatever Status already holds is stored.
		this.status.magicAttackPower = 15;

		this.ability.slow.duration = 90;
		// slow pairs duration 90 with strength 1.6F.
		this.ability.slow.strength = 1.6F;

		this.status.price = 20;
		this.status.salePrice = 8;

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
