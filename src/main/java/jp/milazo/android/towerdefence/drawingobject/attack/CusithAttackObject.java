/*
 * Plays a short effect on the target enemy and, when the animation ends, either damages that enemy
 * or flags the attack for an area check. onUpdate follows the enemy each tick and steps the frame
 * counter. onDraw renders the current frame with emission blending, drawn slightly above the
 * enemy's position.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;

public class CusithAttackObject extends BaseAttackDrawingAbstract
{

    /**
     * Tick counter for the effect; the frame index is animCounter / 3, so ticks 0 to 20 show
     * texture_pool entries 0 to 6.
     */
    public int animCounter;

    public CusithAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        scaleSize = 0.3f;
        animCounter = 0;
        alpha = 0.9f;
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
            GLUtil.BLEND_EMISSION);
    }

    @Override
    public void onUpdate() {
        // Once startCheck is set this method does nothing, and the object stays active on its last
        // frame.
        if (!startCheck) {
            if (!isActive) {
                animCounter = 0;
            } else {
                // If the target becomes inactive mid-animation, the effect ends without dealing
                // damage.
                if (!enemyObject.isActive) {
                    isActive = false;
                    animCounter = 0;
                } else {
                    x = enemyObject.x;
                    y = enemyObject.y;
                    texture = texture_pool[animCounter / 3];
                    animCounter++;
                    // At 21 ticks the animation is complete; a nonzero damage area defers damage
                    // by setting startCheck, otherwise only the target is hit and the object
                    // retires.
                    if (animCounter >= 21) {
                        animCounter = 0;
                        if (ability.areaOfDamage.area != 0.0f) {
                            startCheck = true;
                        } else {
                            damageCalculating(status,
                                enemyObject);
                            isActive = false;
                        }
                    }
                }
            }
        }
    }

}
