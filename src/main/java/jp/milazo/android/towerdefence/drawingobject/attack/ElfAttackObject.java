/*
 * Fires a homing projectile at the tower's target, and its physical damage grows the longer it
 * flies. onUpdate steers toward the enemy each tick and counts flight ticks. On contact it boosts
 * status and either damages the target or sets startCheck. hitCheck then applies the boosted
 * status to every enemy inside the damage-area circle and resets the counters.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;

public class ElfAttackObject extends BaseAttackDrawingAbstract
{

    /**
     * Flight ticks since launch; this count drives the damage bonus.
     */
    private int damageCounter;

    public int animCounter;

    public ElfAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        // addX and addY are separate per-axis step sizes, so the horizontal and vertical parts of
        // each step are scaled differently.
        scaleSize = 0.4f;
        addX = 0.036f;
        addY = 0.054f;

        animCounter = 0;
        texture = texture_pool[0];
    }

    @Override
    public void onUpdate() {
        if (!isActive || startCheck) {
            return;
        }
        if (!enemyObject.isActive) {
            isActive = false;
            animCounter = 0;
            damageCounter = 0;
        } else {
            // The direction is recomputed every tick from the current positions, so the projectile
            // follows a moving target.
            final double radian = Math.atan2(enemyObject.y - y,
                enemyObject.x - x);

            x += (Math.cos(radian) * addX);
            y += (Math.sin(radian) * addY);
            texture = texture_pool[animCounter / 2];
            // animCounter stops at 10, so texture_pool entry 5 is held for the rest of the flight.
            if (animCounter < 10) {
                animCounter++;
            }
            damageCounter++;
            if (circleHitCheck(x,
                y,
                enemyObject,
                enemyObject.width)) {
                x = enemyObject.x;
                y = enemyObject.y;
                // 飛行時間が長いほど物理攻撃力が上がる
                final float addDamage = damageCounter * 0.02f;
                // The bonus scales the stored power: for example, 25 flight ticks give 0.5, which
                // turns 100 into 150.
                status.physicalAttackPower += status.physicalAttackPower * addDamage;
                if (ability.areaOfDamage.area != 0.0f) {
                    startCheck = true;
                } else {
                    damageCalculating(status,
                        enemyObject);
                    isActive = false;
                    animCounter = 0;
                    damageCounter = 0;
                }
            }
        }
    }

    @Override
    public void hitCheck(final ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjectList) {
        if (!isActive || !startCheck) {
            return;
        }
        // Every enemy that passes the circle test within the area radius is damaged with the same
        // boosted status.
        for (final BaseEnemyDrawingObjectAbstract enemyObject : enemyObjectList) {
            if (circleHitCheck(x,
                y,
                enemyObject,
                ability.areaOfDamage.area)) {
                damageCalculating(status,
                    enemyObject);
            }
        }
        isActive = false;
        startCheck = false;
        animCounter = 0;
        damageCounter = 0;
    }
}
