/*
 * Draws a spinning range indicator around a tower. setTowerReference copies the tower's position
 * and attackRange, turns drawing on and restarts the fade-in. onUpdate eases alpha and size toward
 * full and advances the spin, and onDraw draws two textures turning in opposite directions.
 * onCreateObject must run before the first draw so that both textures and the shared vertex buffer
 * exist.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class AttackRangeDraw extends BaseDrawingObjectAbstract
{
  /**エフェクトのサイズを100%とした状態からの、サイズ変動量*/
  private float drawingSize;
  /**自然に加算される角度*/
  private float angle;
  /**変動速度の加速度*/
  private float addAngle;
  /**ターゲットのサイズ*/
  private float size;
  /**このエフェクトを描画するかどうかのフラグ*/
  private boolean isDraw;

  /**リソースオブジェクト.*/
  private int texture_attack_range_1;
  private int texture_attack_range_2;

  /**
   *オブジェクト初期化.<br>
   *
   */
  @Override
  public void onInitialize()
  {
    drawingSize = 0.0f;
    this.alpha = 0.0f;
    angle = 0;
    addAngle = 0;
  }

  @Override
  public void onCreateObject(GL11 gl,Context context) {
    texture_attack_range_1 = GLUtil.loadTexture(gl,context,R.drawable.attack_range_1);
    texture_attack_range_2 = GLUtil.loadTexture(gl,context,R.drawable.attack_range_2);
    this.vbo = ResourceManager.globalVerticesBufferObject;
  }

  /**
   *オブジェクト描画.<br>
   *
   */
  @Override
  public void onDraw(GL11 gl) {
    if(isDraw)
    {
      // The first layer is rotated by -angle and the second by +angle about the z axis, so the two
      // rings turn against each other at the same speed.
      GLUtil.draw2D(gl, texture_attack_range_1, vbo, x, y, drawingSize, drawingSize, 1.0f, 1.0f, 1.0f,alpha,-1*angle,0,0,1,GLUtil.BLEND_EMISSION);
      GLUtil.draw2D(gl, texture_attack_range_2, vbo, x, y, drawingSize, drawingSize, 1.0f, 1.0f, 1.0f,alpha,angle,0,0,1,GLUtil.BLEND_EMISSION);
    }
  }

  /**
   *オブジェクトアップデート.<br>
   *
   */
  @Override
  public void onUpdate()
  {
    if(isDraw)
    {
      // Alpha and size each close a tenth of the remaining gap per frame, for example alpha 0,
      // then 0.1, then 0.19; growth stops once alpha passes 0.99, so drawingSize ends just under
      // size.
      if(this.alpha <= 0.99f)
      {
        this.alpha += ((1.0f - this.alpha) / 10.0f);
        drawingSize += ((size - drawingSize) / 10.0f);
      }
      if(addAngle <= 20)
      {
        // addAngle creeps toward 20 by a thirtieth of the gap, so the spin step 20.5 - addAngle
        // starts at 20.5 degrees per frame and slows toward 0.5.
        addAngle += ((20 - addAngle) / 30) ;
      }
      angle += (20.5f - addAngle);
    }
  }

  /**
   *オブジェクト削除.<br>
   *
   */
  @Override
  public void onDelete(GL11 gl) {
    //テクスチャリソースを削除
    GLUtil.deleteTexture(gl, texture_attack_range_1);
    GLUtil.deleteTexture(gl, texture_attack_range_2);
  }

  /*************************************************************************************************
   * セッター
   *************************************************************************************************/
  public void setTowerReference(BaseTowerDrawingObjectAbstract paramObject)
  {
    isDraw = true;
    // onInitialize runs on every call, so alpha, size and both angles restart from zero each time
    // a tower is chosen.
    this.onInitialize();
    this.x = paramObject.x;
    this.y = paramObject.y;
    this.size = paramObject.status.attackRange;
  }
  public void stopDraw()
  {
    isDraw = false;
  }

}
