package jp.milazo.android.towerdefence.database.tower;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;

/**
 * Default cusith tower row; onInitialization inserts these fields into tower_info_table.
 */
public class CusithInfo extends DBBaseTowerInfoAbstract{
	//table_id
	public static final int COLUMN_ID  					= 2;


	public CusithInfo (){
		// Created here because onInitialization writes into status and ability directly.
		status = new Status( );
		ability = new Ability( );
	}

	public CusithInfo(SQLiteDatabase openDb) {
		super( openDb, COLUMN_ID );
	}

	@Override
	public void onInitialization(SQLiteDatabase openDb) {
		this.name = "cusith";
		this.review = "いぬ";
		this.animationFrameCount = 3;
		this.animationDirectionCount = 8;
		this.animationType = 1;
		this.unlock = false;

		this.status.attackRange = 0.65F;
		this.status.attackSpeed = 90;
		this.status.magicAttackPower = 0;
		this.status.physicalAttackPower = 220;
		this.ability.slow.strength = 1.0F;

		this.status.price = 18;
		// Selling returns 10 of the 18 price.
		this.status.salePrice = 10;

		// Built only after every field is set, because values are read at put time and later
		// changes are not inserted.
		ContentValues values = new ContentValues();
		values.put( "name", this.name );
		values.put( "review", this.review );
		values.put( "animation_frame_count", this.animationFrameCount );
		values.put( "animation_direction_count", this.animationDirectionCount );
		values.put( "animation_type", this.animationType );
		values.put( "tower_level", this.level );
		values.put( "tower_unlock", this.unlock );
		values.putAll( this.status.getContentValues( ) );
		values.putAll( this.ability.getContentValues( ) );
		DatabaseUtil.insert( openDb, "tower_info_table", values );
	}
}
