/*
 * Brownie attack that stays on its target enemy and cycles 16 frames, each shown for 3 steps,
 * across 48 updates. A sound plays every 9 steps, and at the end it either arms an area check or
 * damages the target directly. The attack ends early if the target goes inactive.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class BrownieAttackObject extends BaseAttackDrawingAbstract{
	
	public int animCounter;
	
	public BrownieAttackObject(BaseTowerDrawingObjectAbstract towerObject,BaseEnemyDrawingObjectAbstract enemyObject,AttackObjectManager attackObjectManager,DamageNumberDrawManager damageNumberDrawManager){
		super(towerObject,enemyObject,attackObjectManager,damageNumberDrawManager);
		scaleSize = 0.5f;
		animCounter = 0;
		alpha = 0.4f;
	}
	
	public void onDraw(GL11 gl){
		GLUtil.draw2D(gl, texture, vbo, x, y + 0.06f, scaleSize, scaleSize, alpha,GLUtil.BLEND_ADD_ALPHA);
	}
	
	public void onUpdate(){
		// While armed, it waits unchanged until the manager's hitCheck clears startCheck.
		if(startCheck){
			
		}else if(!isActive){
			animCounter = 0;
		}else if(!enemyObject.isActive){
			isActive = false;
			animCounter = 0;
		}else{
			
			// Following the target's position each step keeps the effect on a moving enemy.
			x = enemyObject.x;
			y = enemyObject.y;
			
			texture = texture_pool[animCounter / 3];
			
			++animCounter;
			// The sound plays at counts 9, 18, 27, 36 and 45, five times per cycle.
			if(animCounter % 9 == 0){
				SoundManager.playSE(1, 0.4f, 2.0f);
			}
			// After 48 steps, an attack with an area waits for hitCheck, while one without an area
			// damages only its target.
			if(animCounter >= 48){
				animCounter = 0;
				if(ability.areaOfDamage.area != 0){
					startCheck = true;
				}else{
					damageCalculating(status,enemyObject);
					isActive = false;
				}
			}
			
		}
	}
	
}
