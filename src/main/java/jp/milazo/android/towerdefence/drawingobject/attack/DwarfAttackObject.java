/*
 * Acts as a trap bound to a map chip: it waits for an enemy to touch it, then plays a burst
 * animation, deals damage and frees the chip. onUpdate first scans enemyObjects with a circle test
 * and retargets to the first enemy inside. It then counts through the burst frames before choosing
 * single-target damage or the area flag. onDraw renders the current frame with the blend mode held
 * in the blend field.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

public class DwarfAttackObject extends BaseAttackDrawingAbstract
{

    public int animCounter;

    /**
     * Blend mode passed to draw2D; it is set once in the constructor.
     */
    int[] blend;
    private boolean isHit;

    public DwarfAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager,
        final GameMainCollisionChip.CollisionChip chip) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager,
            chip);
        scaleSize = 0.4f;
        animCounter = 0;
        alpha = 1.0f;
        blend = GLUtil.BLEND_ADD_ALPHA;
        // isFrontDrawing starts false and is switched to true once the burst animation begins.
        isFrontDrawing = false;
    }

    @Override
    public void onDraw(final GL11 gl) {
        GLUtil.draw2D(gl,
            texture,
            vbo,
            x,
            y + 0.06f,
            scaleSize,
            scaleSize,
            alpha,
            blend);
    }

    @Override
    public void onUpdate() {
        if (!isActive) {
            return;
        }

        if (!isHit) {
            texture = texture_pool[0];
            if (enemyObjects != null) {
                for (final BaseEnemyDrawingObjectAbstract object : enemyObjects) {
                    // The trap's own scaleSize, 0.4, is the trigger radius; on contact the sprite
                    // grows to 0.7, and the touching enemy replaces the original target.
                    if (circleHitCheck(x,
                        y,
                        object,
                        scaleSize)) {
                        scaleSize = 0.7f;
                        isHit = true;
                        enemyObject = object;
                        return;
                    }
                }
            }
        } else {
            if (animCounter == 0) {
                // The sound plays when the burst starts, at counter zero.
                SoundManager.playSE(13, 1.0f, 1.2f);
            }
            if (animCounter < 20) {
                isFrontDrawing = true;
                alpha = 0.5f;
                // The frame index is animCounter / 2, so the 20 burst ticks show texture_pool
                // entries 0 to 9.
                texture = texture_pool[animCounter / 2];
                animCounter++;
            } else {
                // The chip's onTrap flag is cleared before damage is resolved, whichever branch
                // follows.
                chip.onTrap = false;

                if (ability.areaOfDamage.area != 0.0f) {
                    startCheck = true;
                    animCounter = 0;
                } else {
                    damageCalculating(status,
                        enemyObject);
                    isActive = false;
                    animCounter = 0;
                }
            }
        }

    }
}
