/*
 * A ranged physical tower that aims over two calls, and only while onSummon holds. The first call
 * finds the first hit-active enemy within half the attack range, sets one of eight facing sectors,
 * stores the enemy, starts the animation and returns null. A later call with isAnimation cleared
 * and isAttack set returns the stored enemy, plays a sound and enters attack wait. towerUpgrade
 * mainly lengthens range and speeds up both the attack and the animation.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class TowerElf extends BaseTowerDrawingObjectAbstract {

	public TowerElf(GameMainCollisionChip.CollisionChip collisionChip) {
		super(collisionChip,1);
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
		switch (upgradeLevel) {
		case 1:
			status.physicalAttackPower += 20;
			status.attackRange += 0.4f;
			status.attackSpeed -= 5;
			animationSpeed--;
			upgradeLevel = 2;
			break;
		case 2:
			status.attackRange += 0.6f;
			status.attackSpeed -= 10;
			animationSpeed--;
			upgradeLevel = 3;
			// Level 3 sets the damage area to a fixed 0.05 instead of adding to it.
			ability.areaOfDamage.area = 0.05f;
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
						SoundManager.playSE(0,0.4f,2.0f);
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
							// The range is halved, so the 1.0 that both upgrades add in total
							// grows the reach by 0.5.
							if (limit <= status.attackRange * 0.5f) {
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
