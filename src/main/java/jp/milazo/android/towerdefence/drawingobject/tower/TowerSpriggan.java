/*
 * A tower that, once summoned and idle, picks the first hit-active enemy in list order within half
 * its attackRange, turns to face it and starts its attack animation. It upgrades twice, each time
 * with more power, attack speed, stun and splash area.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;

public class TowerSpriggan extends BaseTowerDrawingObjectAbstract {


	public TowerSpriggan(GameMainCollisionChip.CollisionChip cellChipReference) {
		super(cellChipReference,6);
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
		boolean result = true;
		switch (upgradeLevel) {
		case 1:
			status.physicalAttackPower += 100;
			status.magicAttackPower += 50;
			status.attackSpeed += 10;
			ability.stan.probability += 10;
			ability.stan.duration += 30;
			ability.areaOfDamage.area += 0.1f;	
			upgradeLevel = 2;
			break;
		case 2:
			status.physicalAttackPower += 200;
			status.magicAttackPower += 100;
			status.attackSpeed += 20;
			ability.stan.probability += 40;
			ability.stan.duration += 30;
			ability.areaOfDamage.area += 0.2f;				
			upgradeLevel = 3;
			break;
		default:
			result = false;
			break;	
		}
		return result;
	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(
			ArrayList<BaseEnemyDrawingObjectAbstract> listReference) {

		BaseEnemyDrawingObjectAbstract e = null;
		if(!onSummon)return e;//召還が完了していないなら動作しない
		
		if(isAnimation)return e;//もうアニメーション中

		if(!isAttackWait){
			for (Iterator<BaseEnemyDrawingObjectAbstract> iterator = listReference.iterator(); iterator
					.hasNext();) {
				e = iterator.next();
				
				if(e.isHitActive){
					//ターゲットとの距離を割り出す
					float x = e.x - this.x;
					float y = e.y - this.y;
					//３平方の定理
					float rate = FloatMath.sqrt((x*x + y*y));
					
					// attackRange is halved here, so it acts as a diameter around the tower.
					if((rate <= status.attackRange * 0.5f)){
						// The angle in degrees is shifted into 0 to 359 and split into eight
						// 45-degree sectors; an enemy at dx -1, dy -1 gives -135, then 225, then
						// direction 5.
						int direction = (int)(Math.atan2(y, x) * 180 / Math.PI);
				        if ( direction < 0 ) direction += 360; 
				        this.direction = direction/45;
				        
				        this.isAnimation = true;
				        isAttack = false;
				        // With isAttackWait set, later calls return null without scanning.
				        isAttackWait = true;
				        enemyObject = e;
				        if(listener != null){
							listener.OnEffect(OnEffectListener.EFFECT_SHAKE);
						}
						return e;
					}
				}
			}
			// No enemy in range: returns null with no state changed.
			return null;
		}else{
			//攻撃待機中
			e = null;
		}
		return e;
	}
}
