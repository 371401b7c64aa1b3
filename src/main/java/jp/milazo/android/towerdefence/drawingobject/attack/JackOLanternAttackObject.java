/*
 * Launches a floating lantern that drifts toward its target while bobbing, then plays an impact
 * animation and deals damage. It also keeps the tower's count of live attack objects up to date.
 * onUpdate has two phases gated by isHit: in flight it loops a frame sequence, bobs y and homes on
 * the enemy; on impact it plays three growing, fading frames before resolving damage. hitCheck
 * handles the area case and adds a bonus taken from the frozen flight counter. Every path that
 * retires the object decrements towerObject.attackObjectCount exactly once.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class JackOLanternAttackObject extends BaseAttackDrawingAbstract
{

    private float animationAddY;
    private int addYCounter;

    public int animCounter;
    public int attackAnimationCounter;

    private boolean isHit;

    /**
     * Kept so the object can decrement the tower's attackObjectCount when it retires.
     */
    BaseTowerDrawingObjectAbstract towerObject;

    /**
     * Starts as alpha blending and switches to emission blending at flight counter 12.
     */
    private int[] blend;

    public JackOLanternAttackObject(final BaseTowerDrawingObjectAbstract towerObject,
        final BaseEnemyDrawingObjectAbstract enemyObject,
        final AttackObjectManager attackObjectManager,
        final DamageNumberDrawManager damageNumberDrawManager) {
        super(towerObject,
            enemyObject,
            attackObjectManager,
            damageNumberDrawManager);
        scaleSize = 0.2f;
        addX = 0.036f;
        addY = 0.054f;
        animCounter = 0;
        this.towerObject = towerObject;
        blend = GLUtil.BLEND_ALPHA;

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
        if (startCheck || !isActive) {
            return;
        }
        if (!isHit) {
            // A new frame is taken every 6 ticks; on reaching 48 the counter jumps back to 35, and
            // the increment below makes it 36, so frames 6 and 7 loop for the rest of the flight.
            switch (animCounter) {
                case 0:
                    texture = texture_pool[0];
                    break;
                case 6:
                    texture = texture_pool[1];
                    break;
                case 12:
                    texture = texture_pool[2];
                    blend = GLUtil.BLEND_EMISSION;
                    alpha = 0.5f;
                    break;
                case 18:
                    texture = texture_pool[3];
                    break;
                case 24:
                    texture = texture_pool[4];
                    break;
                case 30:
                    texture = texture_pool[5];
                    break;
                case 36:
                    texture = texture_pool[6];
                    break;
                case 42:
                    texture = texture_pool[7];
                    break;
                case 48:
                    animCounter = 35;
                    break;

                default:
                    break;
            }
            animCounter++;
            // 上下にふわふわ揺らす
            if (addYCounter < 240) {
                // The offset is added to y each tick on top of the homing step; when the counter
                // reaches 240 it wraps to zero, which skips one tick of bobbing.
                animationAddY = (float)Math.sin(SystemUtil.getRadian(addYCounter * 3.0)) * 0.003f;
                y += animationAddY;
                addYCounter++;
            } else {
                addYCounter = 0;
            }
        }
        // With no target, only the flight animation and bobbing run.
        if (enemyObject != null) {
            // An inactive target retires the object at once, with no damage, in either phase.
            if (!enemyObject.isActive) {
                isActive = false;
                towerObject.attackObjectCount--;
            } else {

                if (!isHit) {
                    final double radian = Math.atan2(enemyObject.y - y,
                        enemyObject.x - x);

                    x += (Math.cos(radian) * addX);
                    y += (Math.sin(radian) * addY);
                    animationAddY = 0;
                    // The hit radius is the enemy's width; once isHit is set the flight section
                    // above stops running, so animCounter keeps its last value.
                    if (circleHitCheck(x,
                        y,
                        enemyObject,
                        enemyObject.width)) {
                        isHit = true;

                    }

                }
                if (isHit) {

                    // Each impact frame lasts 3 ticks; scale grows from 0.3 to 0.5 while alpha
                    // falls from 0.5 to 0.3, and the counter then stays at 9.
                    if (attackAnimationCounter < 9) {
                        switch (attackAnimationCounter) {
                            case 0:
                                texture = texture_pool[8];
                                scaleSize = 0.3f;
                                alpha = 0.5f;
                                break;
                            case 3:
                                texture = texture_pool[9];
                                scaleSize = 0.4f;
                                alpha = 0.4f;
                                break;
                            case 6:
                                texture = texture_pool[10];
                                scaleSize = 0.5f;
                                alpha = 0.3f;
                                break;

                            default:
                                break;
                        }
                        attackAnimationCounter++;
                    } else {
                        // The lantern snaps onto the target before damage; the sound plays once,
                        // because startCheck or isActive stops any later call here.
                        x = enemyObject.x;
                        y = enemyObject.y;
                        SoundManager.playSE(7, 1.0f, 1.0f);
                        if (ability.areaOfDamage.area != 0.0f) {
                            startCheck = true;
                        } else {
                            damageCalculating(status,
                                enemyObject);
                            isActive = false;
                            towerObject.attackObjectCount--;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hitCheck(final ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjectList) {
        if (!isActive || !startCheck) {
            return;
        }
        // animCounter is frozen at its flight value once hit, so the bonus is 0..8. For example,
        // animCounter 36 adds 6, once for every enemy in the area.
        status.magicAttackPower += (animCounter / 6);
        // Every enemy within the area radius is damaged with the raised magic power.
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
        towerObject.attackObjectCount--;
    }
}
