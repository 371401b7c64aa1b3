/*
 * Holds the brownie tower's default stats and writes them as one row of the tower table.
 * onInitialization assigns the name, animation, status and ability fields, then copies them into
 * ContentValues and inserts the row. The database constructor instead hands COLUMN_ID 11 to the
 * base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class BrownieInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 11;


	/**
	 * Allocates the Status and Ability holders, which onInitialization writes through directly, so
	 * they must exist before it runs.
	 */
	public BrownieInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public BrownieInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "brownie";
		this.review = "ぐうつよ";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		this.unlock = false;

		this.status.attackRange = 0.9F;
		this.status.attackSpeed = 250;
		this.status.physicalAttackPower = 0;
		this.status.price = 50;
		// The sale price is half the price here: 25 of 50.
		this.status.salePrice = 25;

		this.ability.stan.duration = 10;
		this.ability.stan.probability = 100;
		this.ability.slow.duration = 120;
		this.ability.slow.strength = 1.1F;

		// The stan strength is set apart from the other stan values, but it still lands in the
		// same Ability map.
		this.ability.stan.strength = 190;

		ContentValues values = new ContentValues();
		values.put( NAME, this.name );
		values.put( REVIEW, this.review );
		values.put( ANIMATION_FRAME_COUNT, this.animationFrameCount );
		values.put( ANIMATION_DIRECTION_COUNT, this.animationDirectionCount );
		values.put( ANIMATION_TYPE, this.animationType );
		// level is never assigned in this class, so whatever value it already holds is stored.
		values.put( LEVEL, this.level );
		values.put( UNLOCK, this.unlock );
		values.putAll( this.status.getContentValues( ) );
		values.putAll( this.ability.getContentValues( ) );
		DatabaseUtil.insert( openDb, TABLE_NAME, values );
	}
}
