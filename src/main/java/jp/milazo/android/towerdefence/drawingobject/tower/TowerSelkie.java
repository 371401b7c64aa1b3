/*
 * A tower that never picks a target itself and instead loops between a pop-out animation and a
 * sleep animation. The pop-out sets attackObjectCount and finishAttackProcess on its first tick.
 * The sleep branch keeps looping while attackObjectCount is not 0, then plays a get-up sequence
 * and returns to the pop-out. Upgrades raise magic power and slow strength and lower
 * animationSpeed.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;

/**
 * セルキー
 */
public class TowerSelkie extends BaseTowerDrawingObjectAbstract {

	int sleepAnimCounter;
	int getUpAnimCounter;
	
	public TowerSelkie(GameMainCollisionChip.CollisionChip cellChipReference) {
		super(cellChipReference,8);
	}
	
	@Override
	public void onInitialize() {
		super.onInitialize();		
		width = 0.7f;
		height = 0.7f;
		animationSpeed = 12;
		upgreadPrice = status.price;
	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(
			ArrayList<BaseEnemyDrawingObjectAbstract> listReference) {
		//このタワーは攻撃しない
		return null;
	}
	
	/**
	 * Level 1 goes to 2 and level 2 to 3, with animationSpeed going from 12 to 11 to 10; any other
	 * level returns false with stats unchanged.
	 */
	@Override
	public boolean towerUpgrade() {
		boolean result = true;
		switch (this.upgradeLevel) {
		case 1:
			status.magicAttackPower += 30;
			animationSpeed--;						//アニメーションスピード up
			upgradeLevel = 2;
			ability.slow.strength += 0.2f;
			break;
		case 2:
			status.magicAttackPower += 50;	
			status.attackRange += 0.5f;
			animationSpeed--;							//アニメーションスピード up
			upgradeLevel = 3;
			ability.slow.strength += 0.5f;
			ability.areaOfDamage.area += 0.2f;				//攻撃範囲
			break;
		default:
			result = false;
			break;	
		}
		return result;
	}

	@Override
	public void updateAnimation() {

		if(finishAttack){
			int[] textureSleep =  this.texture_animation_pool.get(2);	
			// Get-up: frames 18 to 21 of pool 2, 8 ticks each, over ticks 0 to 32; after that the
			// counters reset and the pop-out starts again.
			if(this.attackObjectCount == 0){
				if(getUpAnimCounter <= 32){
					switch (getUpAnimCounter) {
					case 0:
						texture = textureSleep[18];
						break;
					case 8:
						texture = textureSleep[19];
						break;
					case 16:
						texture = textureSleep[20];
						break;
					case 24:
						texture = textureSleep[21];
						break;
					}
					getUpAnimCounter++;
				}else{
					finishAttack = false;
					animationCounter = 0;
					sleepAnimCounter = 0;
					getUpAnimCounter = 0;
				}
			}
			else{
				if(animationCounter <= 60){
					switch (animationCounter) {
					case 0:
						texture = textureSleep[0];
						break;
					case 8:
						texture = textureSleep[1];
						break;
					case 16:
						texture = textureSleep[2];
						break;
					case 24:
						texture = textureSleep[3];
						break;
					case 28:
						texture = textureSleep[4];
						break;
					case 32:
						texture = textureSleep[5];
						break;
					case 40:
						texture = textureSleep[6];
						break;
					case 48:
						texture = textureSleep[7];
						break;
					}	
					animationCounter++;
				}else{
					// Sleep loop: ticks 0 to 96 give frames 8 to 16 (counter/12 + 8); past 96 the
					// counter resets and the increment leaves it at 1, still frame 8.
					if(sleepAnimCounter > 96){
						 sleepAnimCounter = 0;
					}else{
						texture = textureSleep[sleepAnimCounter/12 + 8];
					}
					sleepAnimCounter++;
				}
			}
			
		}
		//攻撃しに飛び出すアニメーション
		else{
			int[] texturePop =  this.texture_animation_pool.get(1);	
			if(54 <= animationCounter){
				finishAttack = true;
				animationCounter = 0;
			}else{
				switch (animationCounter) {
				case 0:
					texture = texturePop[0];
					// Set once per pop-out: 6 at level 1, 8 at level 3.
					attackObjectCount = upgradeLevel + 5;
					finishAttackProcess = true;
					break;
				case 8:
					texture = texturePop[1];
					break;
				case 16:
					texture = texturePop[2];
					break;
				case 24:
					texture = texturePop[3];
					break;
				case 32:
					texture = texturePop[4];
					break;
				case 40:
					texture = texturePop[5];
					break;
				case 48:
					texture = texturePop[6];
					break;
				}	
				animationCounter++;
			}
		}
		// Spins 5 degrees per tick; a value over 360 goes back to 0.
		angle+= 5.0f; 
		if(angle > 360){
			angle = 0;
		}
		
	}

}
