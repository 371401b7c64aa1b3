/*
 * Abstract holder for the "_id" column name, its only member.
 */
package jp.milazo.android.towerdefence.database;

public abstract class BaseDatasInfo {
	public static final String _ID = "_id";
}
