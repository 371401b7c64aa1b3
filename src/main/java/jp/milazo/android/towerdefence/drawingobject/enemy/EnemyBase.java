/*
 * A concrete enemy that adds no behavior: it passes the database info, shared textures and damage
 * number drawer straight to the base constructor.
 */
package jp.milazo.android.towerdefence.drawingobject.enemy;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;

public class EnemyBase extends BaseEnemyDrawingObjectAbstract {

	public EnemyBase(DBBaseEnemyInfoAbstract enemyinfo, EnemyManager.EnemyResources enemyResources, DamageNumberDrawManager damageNumberDraw) {
		super(enemyinfo, enemyResources, damageNumberDraw);
	}

}
