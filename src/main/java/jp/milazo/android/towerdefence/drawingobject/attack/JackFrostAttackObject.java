/*
 * Shows a frost effect on the target enemy, offset by a small random jitter, and after a short
 * animation either damages the target or flags the area check. onUpdate tracks the enemy and steps
 * through three frames. onDraw adds the per-object jitter and uses additive alpha blending.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;

public class JackFrostAttackObject extends BaseAttackDrawingAbstract
{

    public int animCounter;

    public Random random;
    /**
     * Per-object drawing offsets chosen once in the constructor; they change only where the effect
     * is drawn, not the x and y used for hits.
     */
    public float drawX, drawY;

    public JackFrostAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        scaleSize = 0.3f;
        animCounter = 0;
        alpha = 0.8f;
        random = new Random();
        // 描画位置を -0.1 ～ 0.1 の範囲でずらす
        drawX = ((random.nextFloat() * 2) - 1) / 10;
        drawY = ((random.nextFloat() * 2) - 1) / 10;
    }

    @Override
    public void onDraw(final GL11 gl) {
        GLUtil.draw2D(gl,
            texture,
            vbo,
            x + drawX,
            y + 0.06f + drawY,
            scaleSize,
            scaleSize,
            alpha,
            GLUtil.BLEND_ADD_ALPHA);
    }

    @Override
    public void onUpdate() {
        if (!startCheck) {
            if (!isActive) {
                animCounter = 0;
            } else {
                // A target that becomes inactive ends the effect without damage.
                if (!enemyObject.isActive) {
                    isActive = false;
                    animCounter = 0;
                } else {
                    x = enemyObject.x;
                    y = enemyObject.y;
                    // The frame index is animCounter / 3, so the effect lasts 9 ticks and shows
                    // texture_pool entries 0 to 2.
                    texture = texture_pool[animCounter / 3];
                    animCounter++;
                    if (animCounter >= 9) {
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
