/*
 * Spawns a spirit that circles its tower for a limited lifetime and dives onto the first enemy it
 * touches, then plays a hit animation and deals damage. onUpdate has two phases gated by isHit.
 * While orbiting, the spirit fades in, animates, moves on a circle of radius attackRange / 2 and,
 * once visible enough, tests active enemies. In the hit phase it plays the impact frames and then
 * resolves damage, the area case or expiry. Retiring the object decrements the tower's
 * attackObjectCount.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

/**
 * セルキーさん。
 */
public class SelkieAttackObject extends BaseAttackDrawingAbstract
{

    private int hitAnimationCounter;

    private BaseEnemyDrawingObjectAbstract hitObject;
    private boolean isHit;
    private BaseTowerDrawingObjectAbstract towerObject;
    /**
     * Orbit ticks; past 600 the spirit expires through the hit animation without dealing damage.
     */
    private int objectlife;
    private int animCounter;
    private boolean isLifeEnd;

    public SelkieAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        scaleSize = 0.2f;
        animCounter = 0;
        x = towerObject.x + (towerObject.status.attackRange / 3.0f);
        y = towerObject.y + towerObject.status.attackRange / 3.0f;
        // A starting alpha of 0 makes the spirit fade in; collisions are tested only after alpha
        // passes 0.7.
        alpha = 0;
        objectlife = 0;
        this.towerObject = towerObject;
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
            alpha,
            GLUtil.BLEND_ADD_ALPHA);
        gl.glPopMatrix();
    }

    @Override
    public void onUpdate() {
        if (startCheck || !isActive) {
            return;
        }

        // While life remains, losing the original target clears isHit and moves the spirit back
        // near the tower at scale 0.4.
        if (objectlife < 600 && enemyObject != null) {
            if (!enemyObject.isActive) {
                isHit = false;

                x = towerObject.x + towerObject.status.attackRange / 3.0f;
                y = towerObject.y + towerObject.status.attackRange / 3.0f;
                scaleSize = 0.4f;
            }
        }
        if (isHit == false) {
            objectlife++;

            if (objectlife > 600) {
                isHit = true;
                isLifeEnd = true;
            }
            if (animCounter < 21) {
                // The frame index is animCounter / 7 over 21 ticks, showing texture_pool entries 0
                // to 2, with one extra tick on the reset.
                texture = texture_pool[animCounter / 7];
                animCounter++;
            } else {
                animCounter = 0;
            }

            // 塔の周りを回る
            x = (FloatMath.sin((towerObject.angle - angle) * (float)Math.PI / 180) * (towerObject.status.attackRange / 2.0f)) + towerObject.x;
            y = (FloatMath.cos((towerObject.angle - angle) * (float)Math.PI / 180) * (towerObject.status.attackRange / 2.0f)) + towerObject.y;

            if (alpha <= 0.7f) {
                // Each tick alpha closes 1/20 of its gap to 1 (0, 0.05, 0.0975, and so on); the
                // gap is 0.95^n, so alpha first exceeds 0.7 after 24 increments, and testing
                // starts on the next tick.
                alpha += (1 - alpha) / 20;
            } else {
                if (enemyObjects != null) {
                    for (final BaseEnemyDrawingObjectAbstract object : enemyObjects) {
                        // The first active enemy within its own width becomes hitObject, and the
                        // spirit snaps onto it.
                        if (object.isActive) {
                            if (circleHitCheck(x,
                                y,
                                object,
                                object.width)) {
                                x = object.x;
                                y = object.y;
                                hitObject = object;
                                isHit = true;
                                return;
                            }
                        }
                    }
                }
            }

        } else {

            if (hitAnimationCounter == 0) {
                SoundManager.playSE(9, 0.3f, 2.0f);
            }
            // The impact frames are texture_pool entries 3 to 8, two ticks each, for 12 ticks.
            if (hitAnimationCounter < 12) {
                texture = texture_pool[3 + hitAnimationCounter / 2];
                alpha = 0.9f;
                scaleSize = 0.4f;
                hitAnimationCounter++;
            } else {
                if (isLifeEnd) {
                    isActive = false;
                    animCounter = 0;
                    towerObject.attackObjectCount--;
                } else {
                    if (hitObject != null) {

                        // In the area case the tower count is decremented here, while the object
                        // stays active with startCheck set.
                        if (ability.areaOfDamage.area != 0.0f) {
                            startCheck = true;
                            animCounter = 0;
                            towerObject.attackObjectCount--;
                            x = hitObject.x;
                            y = hitObject.y;
                        } else {
                            damageCalculating(status,
                                hitObject);
                            isActive = false;
                            animCounter = 0;
                            towerObject.attackObjectCount--;
                        }
                    } else {
                        isActive = false;
                        animCounter = 0;
                        towerObject.attackObjectCount--;
                    }
                }
            }
        }
    }
}
