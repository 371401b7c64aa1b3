/*
 * Plays a short frame animation over the target enemy, then either deals the hit directly or hands
 * off to area checking. While startCheck is false, each onUpdate advances animCounter by one and
 * changes texture, scale, alpha and blend at fixed frames. At frame 24 it stores the enemy
 * position in x and y. A nonzero ability area then sets startCheck; otherwise damageCalculating
 * runs and the object deactivates.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class SprigganAttackObject extends BaseAttackDrawingAbstract {

	public float addDrawY;
	public float drawX;
	public float drawY;
	public int animCounter;
	public int [] blend;
	
	public SprigganAttackObject(BaseTowerDrawingObjectAbstract tower, BaseEnemyDrawingObjectAbstract enemy, AttackObjectManager attackManager, DamageNumberDrawManager damageNumberDraw){
		super(tower,enemy,attackManager,damageNumberDraw);
		scaleSize = 1.0f;
		animCounter = 0;
		blend = GLUtil.BLEND_EMISSION;
		alpha = 0.5f;
		// -1 is the value onDraw checks, so nothing is drawn until frame 0 picks a texture from
		// texture_pool.
		texture = -1;
	}
	
	@Override
	public void onDraw(GL11 gl) {
		if(texture != -1)GLUtil.draw2D(gl, texture, vbo, drawX, drawY + 0.05f + addDrawY, scaleSize, scaleSize, alpha, blend);
	}

	@Override
	public void onUpdate() {
		if(!startCheck){
			// If the target dies mid-animation, the effect ends with no damage and resets its
			// counter.
			if(!enemyObject.isActive) {
				isActive = false;
				animCounter = 0;
			} else {
				switch (animCounter) {
				case 0:
					SoundManager.playSE(5, 0.5f, 1.3f);
					addDrawY = 0.2f;
					// The draw position is taken only at frame 0, so the effect stays where the
					// enemy was while it keeps walking.
					drawX = enemyObject.x;
					drawY = enemyObject.y;
					texture = texture_pool[0];
					break;
				case 5:
					texture = texture_pool[1];
					break;
				case 10:
					isFrontDrawing = false;
					scaleSize = 0.8f;
					texture = texture_pool[2];
					break;
				case 15:
					addDrawY = 0.0f;
					scaleSize = 0.4f;
					alpha = 0.7f;
					blend = GLUtil.BLEND_ADD_ALPHA;
					texture = texture_pool[3];
					break;
				case 18:
					alpha = 0.8f;
					texture = texture_pool[4];
					break;
				case 21:
					alpha = 0.9f;
					texture = texture_pool[5];
					break;
				default:
					break;
				}
				animCounter ++;
				// After 24 frames (0 to 23) the counter resets, and the hit position is taken from
				// the enemy's current position.
				if(animCounter >= 24){
					animCounter = 0;
					this.x = enemyObject.x;
					this.y = enemyObject.y;
					if(ability.areaOfDamage.area != 0){
						startCheck = true;
					} else {
						damageCalculating(status, enemyObject);
						isActive = false;
					}
				}
			}
		}
	}

}
