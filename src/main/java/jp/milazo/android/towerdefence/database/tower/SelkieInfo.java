/*
 * Holds the selkie tower's default stats and writes them as one tower-table row. onInitialization
 * assigns the fields, including slow and area values, then merges them with the Status and Ability
 * maps in ContentValues and inserts the row. The database constructor passes COLUMN_ID 8 to the
 * base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class SelkieInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 8;


	public SelkieInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public SelkieInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "selkie";
		this.review = "IOみたい";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_AUTO;
		this.unlock = false;

		this.status.attackRange = 0.6F;
		this.status.attackSpeed = 50;
		this.status.magicAttackPower = 30;
		this.status.price = 35;
		this.status.salePrice = 17;

		// slow strength 2.5F is the highest set by these classes, and it comes with duration 20.
		this.ability.slow.duration = 20;
		this.ability.slow.strength = 2.5F;
		// The area is 0.25F, and it goes into the same Ability map as the slow values.
		this.ability.areaOfDamage.area = 0.25F;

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
