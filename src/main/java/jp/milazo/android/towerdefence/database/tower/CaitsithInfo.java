/*
 * Holds the caitsith tower's default stats and stores them as one tower-table row.
 * onInitialization assigns the fields, then builds ContentValues from the top-level fields plus
 * the maps that Status and Ability return, and inserts them. The database constructor passes
 * COLUMN_ID 3 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class CaitsithInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 3;
	public CaitsithInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public CaitsithInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "caitsith";
		this.review = "たぶん猫";
		this.animationFrameCount = 0;
		this.animationDirectionCount = 0;
		this.animationType = ANIMATION_TYPE_ACTIVE;

		this.status.attackRange = 1.5F;
		this.unlock = false;
		this.status.attackSpeed = 250;
		this.status.magicAttackPower = 300;
		this.status.physicalAttackPower = 0;
		this.status.price = 18;
		this.status.salePrice = 15;

		// Only areaOfDamage and slow are set on ability, so every other ability value is copied as
		// Ability already holds it.
		this.ability.areaOfDamage.area = 0.5F;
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
		// putAll overwrites existing keys, so a key present in both maps would keep the ability
		// value, because it is added last.
		values.putAll( this.ability.getContentValues( ) );
		DatabaseUtil.insert( openDb, TABLE_NAME, values );

	}
}
