/*
 * A physical tower that aims over two calls, and only while onSummon holds. The first call finds
 * the first hit-active enemy within half the attack range, turns toward it, stores it, starts the
 * animation and returns null. A later call with isAnimation cleared and isAttack set returns the
 * stored enemy, plays a sound and enters attack wait. towerUpgrade raises power and cuts
 * attackSpeed over two levels.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class TowerCusith extends BaseTowerDrawingObjectAbstract {

	public TowerCusith(GameMainCollisionChip.CollisionChip collisionChip) {
		super(collisionChip,2);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		animationSpeed = 6;
		width = 0.7f;
		height = 0.7f;
		upgreadPrice = status.price;
	}

	@Override
	public boolean towerUpgrade() {
		boolean ret = true;
		// Only levels 1 and 2 upgrade. Level 3 or any other value leaves the stats unchanged and
		// returns false.
		switch (upgradeLevel) {
		case 1:
			status.physicalAttackPower += 100;
			status.attackSpeed -= 20;
			upgradeLevel = 2;
			break;
		case 2:
			status.physicalAttackPower += 200;
			status.attackSpeed -= 40;
			animationSpeed--;
			upgradeLevel = 3;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects) {
		if(onSummon){
			if(isAnimation){
				//アニメーション中
			}else{
				if (isAttack) {
					//攻撃中
					if(this.enemyObject.isActive){
						isAttack = false;
						isAttackWait = true;
						SoundManager.playSE(1,0.6f,2.0f);
						return this.enemyObject;
					}else{
						//攻撃すべき敵が死んでしまっている時
						isAttackWait = false;
					}
				}
				if (!isAttackWait) {
					float differenceX;
					float differenceY;
					for (BaseEnemyDrawingObjectAbstract enemyObject : enemyObjects) {
						if(enemyObject.isHitActive){
							differenceX = enemyObject.x - this.x;
							differenceY = enemyObject.y - this.y;
							float limit = FloatMath.sqrt(differenceX * differenceX
									+ differenceY * differenceY);
							if (limit <= status.attackRange * 0.5f) {
								// The angle is cut to whole degrees, shifted into 0 to 359 and
								// split into eight 45-degree sectors. An enemy at dx -1, dy 1
								// gives 135 and direction 3; dx 1, dy -1 gives -45, then 315 and
								// direction 7.
								int rotate = (int) (Math.atan2(differenceY, differenceX)
										* 180 / Math.PI);
								if (rotate < 0) {
									// 0〜359に補正
									rotate = (360 + rotate);
								}
								this.direction = rotate / 45;
								isAnimation = true;
								this.enemyObject = enemyObject;
								return null;
							}
						}
					}
				}
			}
		}
		return null;
	}

}
