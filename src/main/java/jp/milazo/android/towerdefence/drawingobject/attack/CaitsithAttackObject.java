/*
 * Cait Sith attack placed at the enemy's position at creation, where it stays while it plays. It
 * shows frames 0 to 6 for 10 steps each, then a large faint flash on frame 7 for counts 70 to 72.
 * Counts 73 to 86 show a tall additive sprite raised 0.72 with frames 8 to 13. At count 87 it arms
 * an area check or damages its target directly.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class CaitsithAttackObject extends BaseAttackDrawingAbstract{
	
	public int animCounter;
	
	public float drawY;
	
	int[] blend;
	
	public CaitsithAttackObject(BaseTowerDrawingObjectAbstract towerObject,BaseEnemyDrawingObjectAbstract enemyObject,AttackObjectManager attackObjectManager,DamageNumberDrawManager damageNumberDrawManager){
		super(towerObject,enemyObject,attackObjectManager,damageNumberDrawManager);
		width = 0.6f;
		height = 0.6f;
		animCounter = 0;
		alpha = 0.6f;

		// The position is taken once here, and onUpdate never moves it, so the effect stays where
		// the enemy was.
		x = enemyObject.x;
		y = enemyObject.y;
		  
		blend = GLUtil.BLEND_EMISSION;
		texture = texture_pool[0];
	}
	
	public void onDraw(GL11 gl){
		GLUtil.draw2D(gl, texture, vbo, x, y + drawY, width, height, alpha,blend);
	}
	
	public void onUpdate(){
		
		if(startCheck){
			
		}else if(animCounter < 70){
			// Counts 0 to 69 divided by 10 give frames 0 to 6.
			texture = texture_pool[animCounter / 10];
			++animCounter;
		}else if(animCounter > 86){
			animCounter = 0;
			if(ability.areaOfDamage.area != 0){
				startCheck = true;
			}else{
				damageCalculating(status,enemyObject);
				isActive = false;
			}
		}else{
			// Counts 70 to 72 draw frame 7 at size 6.0 and alpha 0.2 as a wide flash.
			if(animCounter <= 72){
				width = 6.0f;
				height = 6.0f;
				texture = texture_pool[7];
				alpha = 0.2f;
				blend = GLUtil.BLEND_EMISSION;
			}else{
				width = 0.9f;
				height = 1.5f;
				drawY = 0.72f;
				alpha = 0.8f;
				blend = GLUtil.BLEND_ADD_ALPHA;
				// Only the listed counts change the frame, and the others keep the previous one.
				// For example, count 74 still shows frame 8.
				switch(animCounter){
					case 73:
						SoundManager.playSE(2, 1.0f, 1.0f);
						texture = texture_pool[8];
						break;
					case 75:
						texture = texture_pool[9];
						break;
					case 77:
						texture = texture_pool[10];
						break;
					case 79:
						texture = texture_pool[11];
						break;
					case 81:
						texture = texture_pool[12];
						break;
					case 86:
						texture = texture_pool[13];
						break;
				}
			}
			++animCounter;
		}
	}
}
