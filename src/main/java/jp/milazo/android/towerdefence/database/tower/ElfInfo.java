/*
 * Holds the elf tower's default stats and inserts them as one tower-table row. onInitialization
 * assigns the fields, builds ContentValues from them plus the Status and Ability maps, and calls
 * DatabaseUtil.insert. The database constructor passes COLUMN_ID 1 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class ElfInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 1;


	public ElfInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public ElfInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "elf";
		this.review = "とてもかわいい";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_ACTIVE;
		// Of the tower classes here, only elf is stored with unlock true.
		this.unlock = true;

		this.status.attackRange = 1.0F;
		this.status.attackSpeed = 50;
		this.status.magicAttackPower = 0;
		this.status.physicalAttackPower = 70;
		this.ability.slow.strength = 1.0F;

		this.status.price = 15;
		// salePrice 8 against price 15, the same pair daoinesdhe uses.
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
