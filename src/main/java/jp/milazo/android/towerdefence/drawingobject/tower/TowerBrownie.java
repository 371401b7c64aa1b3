/*
 * A tower whose attack animation hides it for a time. It idles by cycling five frames of pool
 * entry 0, and on finding a target it plays a sequence from pool entry 1 during which it
 * disappears from frame 44 to frame 79. Unlike the base class, it sets isAttackWait together with
 * isAnimation and sets isAttack at frame 40, so attackIsPossible hands out the enemy while the
 * animation is still running. towerUpgrade raises level 1 to 2 and level 2 to 3 and returns false
 * at any other level.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;

public class TowerBrownie extends BaseTowerDrawingObjectAbstract
{
  /**
   * Set while the tower is hidden during its attack; onDraw then draws nothing, including the
   * shadow.
   */
  private boolean dontDrawing;


  public TowerBrownie(GameMainCollisionChip.CollisionChip cell)
  {
    // Passes id 11, so the base constructor reads tower info index 10.
    super(cell,11);
  }

  @Override
  public void onInitialize() {
    super.onInitialize();
    // Each idle frame lasts 16 updates, and this also sets the wrap point of the idle loop in
    // updateAnimation.
    this.animationSpeed = 16;
    width = 0.7f;
    height = 0.7f;
    // Upgrades cost status.price instead of the base default of 20.
    upgreadPrice = this.status.price;
  }

  @Override
  public void onDraw(GL11 gl) {
    if(!dontDrawing)
    {
      GLUtil.draw2D(gl, texture_shadow, vbo, x, y - 0.06f, (width / 2) - 0.1f, (height / 2) - 0.2f, 0.5f, GLUtil.BLEND_ALPHA);

      GLUtil.draw2D(gl, this.texture, vbo, x, y + 0.06f, width,height,this.alpha,GLUtil.BLEND_ADD_ALPHA);
      if(isUpgread) GLUtil.draw2D(gl, this.texture_upgread, vbo, x, y, (width / 2) - 0.1f,height / 3 ,0.5f,GLUtil.BLEND_EMISSION);
      // At level 3 both icons are drawn at the same spot, with the level-3 one drawn last.
      if(this.upgradeLevel >= 2) GLUtil.draw2D(gl, this.texture_upgreadIcon_lv2, vbo, x + 0.1f, y + 0.15f,0.15f, 0.15f, 0.8f,GLUtil.BLEND_ADD_ALPHA);
      if(this.upgradeLevel == 3) GLUtil.draw2D(gl, this.texture_upgreadIcon_lv3, vbo, x + 0.1f, y + 0.15f,0.15f, 0.15f, 0.8f,GLUtil.BLEND_ADD_ALPHA);
    }
  }

  @Override
  public boolean towerUpgrade()
  {
    boolean isUpgread = true;
    switch(this.upgradeLevel)
    {
      case 1:
        // A lower attackSpeed shortens the cooldown counted in updateAttackProcess, and a larger
        // attackRange widens the reach tested in attackIsPossible.
        this.status.attackSpeed -= 20;
        this.status.attackRange += 0.1f;
        this.ability.slow.strength = this.ability.slow.strength + 0.1f;
        this.ability.slow.duration += 20;
        this.ability.stan.strength += 80;
        this.upgradeLevel = 2;
        break;
      case 2:
        this.status.attackSpeed -= 40;
        this.status.attackRange += 0.2f;
        this.ability.slow.strength = this.ability.slow.strength + 0.1f;
        this.ability.slow.duration += 40;
        this.ability.stan.strength += 130;
        this.upgradeLevel = 3;
        break;
      // Level 3, or any other level, is the cap: nothing changes and false is returned.
      default:
        isUpgread = false;
        break;
    }
    return isUpgread;
  }

  @Override
  public void updateAnimation()
  {
    //エフェクトを再生します…
    if(this.isAnimation)
    {
      // The sequence runs while the counter is 132 or less, so 133 updates; a new texture is set
      // only at the listed counter values and the previous one stays in between.
      if(132 < this.animationCounter)
      {
        this.animationCounter = 0;
        this.texture = this.texture_default;
        this.isAnimation = false;
      }else
      {
        switch(this.animationCounter)
        {
          case 0:
          case 1:
            this.texture = this.texture_animation_pool.get(1)[0];
            break;
          case 8:
            this.texture = this.texture_animation_pool.get(1)[1];
            break;
          case 16:
            this.texture = this.texture_animation_pool.get(1)[2];
            break;
          case 24:
            this.texture = this.texture_animation_pool.get(1)[3];
            break;
          case 32:
            this.texture = this.texture_animation_pool.get(1)[4];
            break;
          case 40:
            this.texture = this.texture_animation_pool.get(1)[5];
            // isAttack is set at frame 40, long before the sequence ends, so the hit is delivered
            // while the animation continues.
            this.isAttack = true;
            break;
          case 44:
            // Hidden from frame 44 to 79 and shown again at 80; the same visibility is set once
            // more at 102.
            this.dontDrawing = true;
            break;
          case 80:
            this.dontDrawing = false;
            this.texture = this.texture_animation_pool.get(1)[6];
            break;
          case 84:
            this.texture = this.texture_animation_pool.get(1)[7];
            break;
          case 88:
            this.texture = this.texture_animation_pool.get(1)[8];
            break;
          case 96:
            this.texture = this.texture_animation_pool.get(1)[9];
            break;
          case 102:
            this.dontDrawing = false;
            this.texture = this.texture_animation_pool.get(1)[10];
            break;
          default:
            break;
        }
        this.animationCounter++;
      }
    }else //通常状態の時は体を震わせるだけ
    {
      // Idle loop: counter / 16 picks frames 0 to 4 of pool entry 0, and the counter wraps once it
      // reaches 80.
      if(this.animationSpeed * 5 <= animationCounter)
      {
        this.animationCounter = 0;
      }else
      {
        this.texture = this.texture_animation_pool.get(0)[this.animationCounter / animationSpeed];
        this.animationCounter++;
      }
    }
  }

  @Override
  public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> paramArray)
  {
    BaseEnemyDrawingObjectAbstract tmpObject = null;
    //前フレームで攻撃をしてターゲットを得ている場合
    if(this.isAttack)
    {
      this.isAttack = false;
      tmpObject = this.enemyObject;
    }else if(!isAttackWait)
    {
      //攻撃可能状態に無い場合はスキップ
      if(!isAnimation)
      {
        for(BaseEnemyDrawingObjectAbstract drawingObject : paramArray) {

          //敵が当たり判定においての状態でない場合は処理をスキップ
          if(!drawingObject.isHitActive) continue;

          //直線距離で距離を測る
          float xwidth = drawingObject.x - this.x;
          float ywidth = drawingObject.y - this.y;
          //更に2乗でルートを計算している為、直線距離を求めてます..
          float distance = FloatMath.sqrt(xwidth*xwidth+ywidth*ywidth);

          //範囲内に敵がいた時は処理を行う
          if(distance <= this.status.attackRange * 0.50f)
          {
            //回転角度を求める
            int angle = (int)(Math.atan2( ywidth,  xwidth ) * 180.0/Math.PI);
            if(angle < 0) angle += 360;
            this.direction = angle / 45;

            this.isAnimation = true;
            this.isAttackWait = true;
            // The counter restarts at 0 so the attack sequence begins at its first frame and not
            // partway through the idle loop.
            this.animationCounter = 0;
            this.enemyObject = drawingObject;

            break;
          }
        }
      }
    }
    return tmpObject;
  }
}
