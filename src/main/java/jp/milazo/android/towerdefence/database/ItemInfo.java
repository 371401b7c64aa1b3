/*
 * Subclass of BaseDatasInfo that adds no members and only calls super.
 */
package jp.milazo.android.towerdefence.database;

public class ItemInfo extends BaseDatasInfo
{

	public ItemInfo()
	{
		super();
	}
}
