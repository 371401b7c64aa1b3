/*
 * A tower that commits only to enemies lying almost straight along an axis from it. When
 * isAnimation is false and isAttack is set with a still-active stored target, that target is
 * returned with a sound and the tower enters attack wait. Otherwise, if not waiting, the list is
 * scanned for an in-range, hit-active enemy whose bearing is within about two degrees of 0, 90,
 * 180 or 270; that enemy is stored and starts the animation. towerUpgrade adds power and lengthens
 * both reduce-attack durations over two levels.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class TowerDaoinesdhe extends BaseTowerDrawingObjectAbstract {

	public TowerDaoinesdhe(GameMainCollisionChip.CollisionChip collisionChip) {
		super(collisionChip,10);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		animationSpeed = 8;
		width = 0.7f;
		height = 0.7f;
		upgreadPrice = status.price;
	}

	@Override
	public boolean towerUpgrade() {
		boolean ret = true;
		switch (upgradeLevel) {
		case 1:
			status.physicalAttackPower += 50;
			status.attackSpeed -= 5;
			ability.reduceMagicAttack.duration += 30;
			ability.reducePhysicalAttack.duration += 30;
			upgradeLevel = 2;
			break;
		case 2:
			status.physicalAttackPower += 100;
			status.attackSpeed -= 10;
			animationSpeed--;
			ability.reduceMagicAttack.duration += 60;
			ability.reducePhysicalAttack.duration += 60;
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
		if (isAnimation) {
			//アニメーション中
		} else {
			// A stored target that is no longer active falls through to a new search, but only if
			// isAttackWait is already false.
			if (isAttack && this.enemyObject.isActive) {
				//攻撃中
				isAttack = false;
				isAttackWait = true;
				SoundManager.playSE(11,0.8f,1.0f);
				return this.enemyObject;
			}else{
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
								int rotate = (int) (Math.atan2(differenceY, differenceX)
										* 180 / Math.PI);
								if (rotate < 0) {
									// 0〜359に補正
									rotate = (360 + rotate);
								}
								// Cast truncation sets the window. 2.9 degrees becomes 2 and
								// locks; -2.9 becomes -2, then 358, and locks; -3.0 becomes 357
								// and does not lock.
								switch (rotate) {
								case 0:
								case 1:
								case 2:
								case 358:
								case 359:
									// The locking cases set a four-way direction from 0 to 3, one
									// value per axis.
									this.direction = 0;
									isAnimation = true;
									this.enemyObject = enemyObject;
									return null;
								case 88:
								case 89:
								case 90:
								case 91:
								case 92:
									this.direction = 1;
									isAnimation = true;
									this.enemyObject = enemyObject;
									return null;
								case 178:
								case 179:
								case 180:
								case 181:
								case 182:
									this.direction = 2;
									isAnimation = true;
									this.enemyObject = enemyObject;
									return null;
								case 268:
								case 269:
								case 270:
								case 271:
								case 272:
									this.direction = 3;
									isAnimation = true;
									this.enemyObject = enemyObject;
									return null;
								// Off-axis enemies only set an eight-sector direction (rotate /
								// 45, so 45 gives 1) and the scan goes on. When nothing locks, the
								// last such enemy decides the facing.
								default:
									this.direction = rotate / 45;
									break;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

}
