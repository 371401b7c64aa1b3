/*
 * Draws a strip-shaped attack laid along the tower's facing and, once its animation ends, damages
 * every enemy inside that rectangle. The constructor sizes and places the strip from the tower's
 * damage area and direction. onUpdate steps the animation and sets startCheck. hitCheck then runs
 * one rectangle test over the enemy list and retires the object.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;

public class DaoinesdheAttackObject extends BaseAttackDrawingAbstract
{
    public int animCounter;

    public DaoinesdheAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        // Scale is half the damage area; for example, area 0.6 gives scaleSize 0.3, and in
        // direction 0 the strip is 0.6 wide and 0.1 high, centred at tower.x + 0.1 + 0.15 =
        // tower.x + 0.25.
        scaleSize = towerObject.ability.areaOfDamage.area / 2;
        animCounter = 0;
        alpha = 0.7f;

        // 塔の向きに合わせて攻撃範囲を配置する
        switch (towerObject.direction) {
            case 0:
                angle = 90f;
                width = towerObject.ability.areaOfDamage.area;
                x = towerObject.x + 0.1f + scaleSize / 2;
                height = 0.1f;
                break;
            case 1:
                angle = 180f;
                height = towerObject.ability.areaOfDamage.area;
                width = 0.1f;
                y = towerObject.y + 0.1f + scaleSize / 2;
                break;
            case 2:
                angle = 270f;
                width = towerObject.ability.areaOfDamage.area;
                height = 0.1f;
                x = towerObject.x - 0.1f - scaleSize / 2;
                break;
            case 3:
                height = towerObject.ability.areaOfDamage.area;
                width = 0.1f;
                y = towerObject.y - 0.1f - scaleSize / 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(final GL11 gl) {
        GLUtil.draw2D(gl,
            texture,
            vbo,
            x,
            y,
            scaleSize,
            scaleSize,
            1,
            1,
            1,
            alpha,
            angle,
            0,
            0,
            1,
            GLUtil.BLEND_EMISSION);
    }

    @Override
    public void onUpdate() {
        if (!startCheck) {
            if (!isActive) {
                animCounter = 0;
            } else {

                // The frame index is animCounter / 4, so the 20 ticks show texture_pool entries 0
                // to 4.
                texture = texture_pool[animCounter / 4];
                animCounter++;
                if (animCounter >= 20) {
                    animCounter = 0;
                    // With a nonzero area, startCheck is set and this method stops working until
                    // hitCheck clears it.
                    if (ability.areaOfDamage.area != 0.0f) {
                        startCheck = true;
                    }
                }
            }
        }
    }

    @Override
    public void hitCheck(final ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjectList) {
        // Runs only while the object is active and startCheck is set, so the strip deals damage in
        // a single pass.
        if (!isActive || !startCheck) {
            return;
        }
        for (final BaseEnemyDrawingObjectAbstract enemyObject : enemyObjectList) {
            if (squareHitCheck(x,
                y,
                width,
                height,
                enemyObject)) {
                damageCalculating(status,
                    enemyObject);
            }
        }
        // Both flags are cleared after one pass, so each enemy in the rectangle is damaged at most
        // once per attack.
        isActive = false;
        startCheck = false;
    }
}
