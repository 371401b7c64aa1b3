/*
 * A magic tower that times its whole attack with per-tick counters and keeps no target lock.
 * attackIsPossible returns the first hit-active enemy within half the attack range and sets
 * isAttack and isAttackWait in that same call. updateAnimation then plays a fixed 92-tick attack
 * clip, and while isAttack is false it loops the waiting clip. Both clips switch the onEffect
 * overlay, whose alpha is pulsed by a sine of effectAnimationCounter and which onDraw draws over
 * the tower with emission blending. towerUpgrade steps level 1 to 2 to 3 and returns false once no
 * step is left.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class TowerCaitsith extends BaseTowerDrawingObjectAbstract {

	/**
	 * Overlay sprite state: updateAnimation writes it and onDraw only reads it.
	 */
	private boolean onEffect;
	private float effectX, effectY;
	private float effectScale;
	private float effectAlpha;
	private int texture_effect;

	private int waitAnimationFrameCount;
	private int attackAnimationFrameCount;
	private int waitAnimationCounter;
	private int attackAnimationCounter;
	private int effectAnimationCounter;

	private static final int ATTACK_ANIMATION_SPEED = 4;

	public TowerCaitsith(GameMainCollisionChip.CollisionChip collisionChip) {
		super(collisionChip,3);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		animationSpeed = 12;
		width = 0.7f;
		height = 0.7f;
		// Pool slot 0 holds the waiting frames, slot 1 the attack frames and slot 2 the overlay
		// texture. The waiting length bounds the frame index in updateAnimation.
		waitAnimationFrameCount = texture_animation_pool.get(0).length;
		attackAnimationFrameCount = texture_animation_pool.get(1).length;
		texture_effect = texture_animation_pool.get(2)[0];
		effectAlpha = 0.0f;
		upgreadPrice = status.price;
	}

	@Override
	public boolean towerUpgrade() {
		boolean ret = true;
		switch (upgradeLevel) {
		case 1:
			status.magicAttackPower += 100;
			status.attackRange += 0.1f;
			status.attackSpeed -= 20;
			ability.areaOfDamage.area += 0.1f;
			upgradeLevel = 2;
			break;
		case 2:
			status.magicAttackPower += 300;
			status.attackRange += 0.3f;
			status.attackSpeed -= 30;
			animationSpeed--;
			ability.areaOfDamage.area += 0.2f;
			upgradeLevel = 3;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	public void onDraw(GL11 gl) {
		super.onDraw(gl);
		if(onEffect){
			GLUtil.draw2D(gl, this.texture_effect, vbo, effectX,
					effectY, effectScale, effectScale, effectAlpha, GLUtil.BLEND_EMISSION);
		}
	}

	@Override
	public void updateAnimation() {
		if(isAttack){
			// The attack clip shows a new frame every 4 ticks, from tick 1 (frame 0) to tick 45
			// (frame 11). It holds until tick 80, then shows frames 10, 12 and 13, and at tick 92
			// everything resets and the default texture returns. Tick 0 matches no case, so the
			// first tick of an attack changes nothing visible.
			if(92 <= attackAnimationCounter){
				attackAnimationCounter = 0;
				isAttack = false;
				animationCounter = 0;
				texture = texture_default;
			}else{
				switch(attackAnimationCounter){
				case 1:
					onEffect = false;
					texture = texture_animation_pool.get(1)[0];
					break;
				case 5:
					texture = texture_animation_pool.get(1)[1];
					break;
				case 9:
					texture = texture_animation_pool.get(1)[2];
					break;
				case 13:
					texture = texture_animation_pool.get(1)[3];
					break;
				case 17:
					texture = texture_animation_pool.get(1)[4];
					break;
				case 21:
					texture = texture_animation_pool.get(1)[5];
					break;
				case 25:
					texture = texture_animation_pool.get(1)[6];
					break;
				case 29:
					texture = texture_animation_pool.get(1)[7];
					break;
				case 33:
					// The overlay restarts here, above and left of the tower, with its pulse
					// counter zeroed, and stays on until tick 84.
					onEffect = true;
					effectX = x -0.08f;
					effectY = y +0.23f;
					effectScale = 0.2f;
					effectAnimationCounter = 0;
					effectAlpha = 0.0f;
					texture = texture_animation_pool.get(1)[8];
					break;
				case 37:
					texture = texture_animation_pool.get(1)[9];
					break;
				case 41:
					texture = texture_animation_pool.get(1)[10];
					break;
				case 45:
					texture = texture_animation_pool.get(1)[11];
					break;
				case 80:
					texture = texture_animation_pool.get(1)[10];
					break;
				case 84:
					onEffect = false;
					texture = texture_animation_pool.get(1)[12];
					break;
				case 88:
					texture = texture_animation_pool.get(1)[13];
					break;
				}
				attackAnimationCounter++;
			}
		}else{
			// An animationCounter of 0 marks an idle pause of 21 ticks before the waiting clip.
			// Only the end of an attack sets it back to 0, because the clip itself wraps to 1, not
			// 0.
			if (animationCounter == 0){
				if(waitAnimationCounter < 20){
					waitAnimationCounter++;
				}else{
					waitAnimationCounter = 0;
					animationCounter = 1;
				}
			}else if (animationSpeed * waitAnimationFrameCount <= animationCounter) {
				animationCounter = 1;
			} else {
				// アニメーション
				texture = texture_animation_pool.get(0)[animationCounter
				                                                             / animationSpeed];
				animationCounter++;
				onEffect = true;
				effectX = x;
				effectY = y +0.08f;
				effectScale = 0.15f;
				// Alpha is zeroed here, but the pulse block below overwrites it in the same call
				// because onEffect was just set.
				effectAlpha = 0.0f;
			}
		}

		if(onEffect){
			// The counter runs 0 to 79 and then wraps, so getRadian receives 0 to 711 in steps of
			// 9.
			if(effectAnimationCounter < 80){
				effectAlpha = (float) Math.sin(SystemUtil
						.getRadian(effectAnimationCounter * 9.0));
				effectAnimationCounter++;
			}else{
				effectAnimationCounter = 0;
			}
		}
	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects) {
		// No new target is taken while an attack clip plays. The enemy is returned only on the
		// call that starts the clip.
		if (isAttack) {
			//攻撃中
		} else {
			if (!isAttackWait) {
				for (BaseEnemyDrawingObjectAbstract enemyObject : enemyObjects) {
					if(enemyObject.isHitActive){
						float differenceX = enemyObject.x - this.x;
						float differenceY = enemyObject.y - this.y;
						float limit = FloatMath.sqrt(differenceX * differenceX
								+ differenceY * differenceY);
						// The range is halved, so a range of 1.0 reaches enemies at distance 0.5
						// or less. The first match in list order wins.
						if (limit <= status.attackRange * 0.5f) {
							isAttack = true;
							isAttackWait = true;
							return enemyObject;
						}
					}
				}
			}
		}
		return null;
	}

}
