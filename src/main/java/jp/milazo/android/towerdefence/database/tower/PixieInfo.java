/*
 * Holds the pixie tower's default stats and inserts them as one tower-table row. onInitialization
 * assigns the fields, builds ContentValues from them and the Status and Ability maps, and calls
 * DatabaseUtil.insert. The database constructor passes COLUMN_ID 5 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class PixieInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 5;

	public PixieInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public PixieInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "pixie";
		this.review = "とてもつよくなる";
		this.animationType = ANIMATION_TYPE_AUTO;
		this.unlock = false;

		this.status.attackRange = 0.75F;
		// Magic and physical attack are both 20. attackSpeed is not set, so Status's current value
		// is written.
		this.status.magicAttackPower = 20;
		this.status.physicalAttackPower = 20;
		this.status.price = 40;
		this.status.salePrice = 18;

		this.ability.slow.strength = 1.0F;

		ContentValues values = new ContentValues();
		values.put( NAME, this.name );
		values.put( REVIEW, this.review );
		// The animation counts are not assigned here, so their existing values are stored.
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
