/*
 * Holds the jack_o_lantern tower's default stats and inserts them as one tower-table row.
 * onInitialization assigns the fields, including a dotDamage entry, then merges them with the
 * Status and Ability maps in ContentValues for DatabaseUtil.insert. The database constructor
 * passes COLUMN_ID 7 to the base class.
 */
package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

public class JackOLanternInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 7;

	public JackOLanternInfo (){
		status = new Status( );
		ability = new Ability( );
	}

	public JackOLanternInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "jack_o_lantern";
		this.review = "もやせもやせ";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = ANIMATION_TYPE_AUTO;
		this.unlock = false;

		this.status.attackRange = 0.9F;
		this.status.attackSpeed = 100;
		this.status.magicAttackPower = 10;

		this.status.price = 50;
		// salePrice 10 against price 50.
		this.status.salePrice = 10;

		// dotDamage is set to damage 1 and duration 4000, the only dotDamage values among these
		// towers.
		this.ability.dotDamage.damage = 1;
		this.ability.dotDamage.duration = 4000;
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
