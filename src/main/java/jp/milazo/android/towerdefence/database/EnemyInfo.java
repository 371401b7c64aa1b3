/*
 * Subclass of BaseDatasInfo that adds no members and only calls super.
 */
package jp.milazo.android.towerdefence.database;

public class EnemyInfo extends BaseDatasInfo
{

	public EnemyInfo()
	{
		super();
	}
}
