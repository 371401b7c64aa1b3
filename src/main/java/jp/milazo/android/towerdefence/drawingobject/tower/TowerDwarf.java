/*
 * A trap-laying tower that ignores the enemy list and works on grid cells. onInitialize records
 * the four neighbouring cells. Each updateAnimation call outside attack wait picks a neighbour on
 * a road side of the tower's own cell that has no trap yet. It plays a 79-tick clip facing that
 * cell, then marks the cell's onTrap, sets finishAttackProcess and enters attack wait.
 * towerUpgrade raises power, stun duration and damage area over two levels.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;

public class TowerDwarf extends BaseTowerDrawingObjectAbstract {

	/**
	 * Four neighbour cells. updateAnimation pairs slots 0 to 3 with isRightRoad, isTopRoad,
	 * isLeftRoad and isBottomRoad, and uses the slot number as direction. A slot is null outside
	 * the grid bounds.
	 */
	GameMainCollisionChip.CollisionChip[] environChips;

	public TowerDwarf(GameMainCollisionChip.CollisionChip collisionChip) {
		super(collisionChip,12);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		animationSpeed = 9;
		width = 0.7f;
		height = 0.7f;
		upgreadPrice = status.price;

		// The array is kept across repeated initialisations and its four slots are refilled each
		// time. Example: cell 13 gives neighbours 14, 1, 12 and 25.
		if(environChips == null){
			environChips = new GameMainCollisionChip.CollisionChip[4];
		}
		// The bounds treat the grid as 12 cells wide and 96 cells in total. Slot 0 is the cell +1,
		// slot 1 is -12, slot 2 is -1 and slot 3 is +12. The +1 and -1 neighbours are not checked
		// against the row end.
		int getCellNum = cellChipReference.cellNumber + 1;
		if(getCellNum < 96){
			environChips[0] = allCellChipReference.get(getCellNum);
		}else{
			environChips[0] = null;
		}
		getCellNum = cellChipReference.cellNumber - 12;
		if(getCellNum >= 0){
			environChips[1] = allCellChipReference.get(getCellNum);
		}else{
			environChips[1] = null;
		}
		getCellNum = cellChipReference.cellNumber - 1;
		if(getCellNum >= 0){
			environChips[2] = allCellChipReference.get(getCellNum);
		}else{
			environChips[2] = null;
		}
		getCellNum = cellChipReference.cellNumber + 12;
		if(getCellNum < 96){
			environChips[3] = allCellChipReference.get(getCellNum);
		}else{
			environChips[3] = null;
		}
	}

	@Override
	public boolean towerUpgrade() {
		boolean ret = true;
		switch (upgradeLevel) {
		case 1:
			status.physicalAttackPower += 100;
			ability.stan.duration += 5;
			ability.areaOfDamage.area += 0.1f;
			status.attackSpeed -= 10;
			upgradeLevel = 2;
			break;
		case 2:
			status.physicalAttackPower += 300;
			ability.stan.duration += 10;
			ability.areaOfDamage.area += 0.2f;
			status.attackSpeed -= 20;
			upgradeLevel = 3;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public void updateAnimation() {
		if (!isAttackWait) {
			// A target that already holds a trap is dropped so that a free neighbour can be
			// chosen.
			if(attackObjectChip != null){
				if(attackObjectChip.onTrap){
					attackObjectChip = null;
				}
			}

			// The four checks run in order and each overwrites the last, so bottom wins over left,
			// left over top, and top over right.
			if(cellChipReference.isRightRoad){
				if(environChips[0] != null){
					if(!environChips[0].onTrap){
						isAttack = true;
						direction = 0;
						attackObjectChip = environChips[0];
					}
				}
			}
			if(cellChipReference.isTopRoad){
				if(environChips[1] != null){
					if(!environChips[1].onTrap){
						isAttack = true;
						direction = 1;
						attackObjectChip = environChips[1];
					}
				}
			}
			if(cellChipReference.isLeftRoad){
				if(environChips[2] != null){
					if(!environChips[2].onTrap){
						isAttack = true;
						direction = 2;
						attackObjectChip = environChips[2];
					}
				}
			}
			if(cellChipReference.isBottomRoad){
				if(environChips[3] != null){
					if(!environChips[3].onTrap){
						isAttack = true;
						direction = 3;
						attackObjectChip = environChips[3];
					}
				}
			}

			// With no free target the default texture shows and isAttack is left as it is.
			if(attackObjectChip == null){
				texture = texture_default;
			}else if (isAttack) {
				// Frames change at ticks 0, 12, 24, 36, 42, 51 and 70, taken from the pool for the
				// current direction. At tick 79 the trap is placed and frame 0 is shown again.
				if (79 <= animationCounter) {
					animationCounter = 0;
					isAttack = false;
					isAttackWait = true;
					texture = texture_animation_pool.get(direction)[0];
					attackObjectChip.onTrap = true;
					finishAttackProcess = true;
				} else {
					switch (animationCounter) {
					case 0:
						texture = texture_animation_pool.get(direction)[0];
						break;
					case 12:
						texture = texture_animation_pool.get(direction)[1];
						break;
					case 24:
						texture = texture_animation_pool.get(direction)[2];
						break;
					case 36:
						texture = texture_animation_pool.get(direction)[3];
						break;
					case 42:
						texture = texture_animation_pool.get(direction)[4];
						break;
					case 51:
						texture = texture_animation_pool.get(direction)[5];
						break;
					case 70:
						texture = texture_animation_pool.get(direction)[6];
						break;
					}
					animationCounter++;
				}
			}
		}
	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects) {
		// Enemies are never returned; all of this tower's work happens in updateAnimation.
		return null;
	}

}
