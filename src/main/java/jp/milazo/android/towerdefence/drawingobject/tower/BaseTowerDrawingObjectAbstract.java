/*
 * Shared behaviour of a placed tower: it plays a summon effect, cycles attack animations and picks
 * targets among enemies in reach. The constructor copies status and ability from the tower info
 * table and takes texture handles from the shared resource tables, and onInitialize then resets
 * the animation state. Each frame, onUpdate first runs the 32-frame summon sequence and afterwards
 * calls updateAnimation and updateAttackProcess, while the caller asks attackIsPossible for an
 * enemy to hit. The flags isAnimation, isAttack and isAttackWait pass control between these
 * methods: a found target starts the animation, the end of the animation sets isAttack, and the
 * next attackIsPossible call returns the enemy and starts the attackSpeed cooldown.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.content.Context;
import android.util.FloatMath;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.EventListener;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SoundManager;

public abstract class BaseTowerDrawingObjectAbstract extends BaseDrawingObjectAbstract
{
  /***************************************************************************
   * TAG
   ***************************************************************************/
  private static final String TAG = BaseTowerDrawingObjectAbstract.class.getSimpleName();

  /***************************************************************************
   * フィールド
   ***************************************************************************/
  /**最初のID*/
  public int _id;
  /**名前.**/
  public String name;
  /**アップグレード状態のレベル*/
  public int upgradeLevel;
  /**アップグレードにかかる値段*/
  public int upgreadPrice;
  /**アニメーションのスピード*/
  protected int animationSpeed;
  /**ブレンド設定*/
  protected int[] blend;
  /**アビリティ*/
  public DBBaseTowerInfoAbstract.Ability ability;
  /**ステータス*/
  public DBBaseTowerInfoAbstract.Status status;
  /**配列の番号*/
  public int cellNum;
  public int addId;

  /**大まかに配置されたチップの参照*/
  protected ArrayList<GameMainCollisionChip.CollisionChip> allCellChipReference;
  protected BaseEnemyDrawingObjectAbstract enemyObject;
  /**配置された時に、キャスティングアニメーションを再生したかどうか*/
  public boolean onSummon;
  /**攻撃しているかどうか*/
  public boolean isAttack;
  /**攻撃後の待機中かどうか*/
  public boolean isAttackWait;
  /**攻撃が終わったかどうか*/
  public boolean finishAttack;
  /**攻撃したかどうかを確認するためのフラグ*/
  public boolean finishAttackProcess;
  /**攻撃を行う場合の角度*/
  public int attackAngle;
  /**bulletに対して与えるID*/
  public int attackObjectCount;
  /**アタックオブジェクトの現在のいるチップ*/
  public GameMainCollisionChip.CollisionChip attackObjectChip;
  protected int animationCounter;

  /**タワーのBitmapを置くリソースプール*/
  protected SparseArray<int[]> texture_animation_pool;
  protected int texture_default;
  protected int texture_shadow;
  public int[] texture_upgread_pool;
  public int texture_upgreadIcon_pool[];
  protected int[] texture_effect_summon;
  public int texture_upgread;
  public int texture_upgreadIcon_lv2;
  public int texture_upgreadIcon_lv3;

  protected SceneGameMain.GameInfo mGameInfo;
  /**キャスティングアニメーションカウンター*/
  protected int effectSummonAnimationCounter;
  /**アップグレードの開始タイミングからのアニメーションカウンターカウンター*/
  public int upgreadAnimationCounter;
  /**アタックタイミングからの時間経過値*/
  public int attackCounter;
  /**このオブジェクトをクリックされているかどうか.*/
  public boolean isActive;
  /**レベルアップ中かどうかのフラグ*/
  public boolean isUpgread;
  /**アニメーション再生をしたかどうか.*/
  protected boolean isAnimation;
  public GameMainCollisionChip.CollisionChip cellChipReference;
  public int animationFinishCounter;
  protected int animationFrame;
  public int animationType;
  public int directionCount;
  public static final int ANIMATION_TYPE_AUTO = 0;
  public static final int ANIMATION_TYPE_ACTIVE = 1;
  public static final int ANIMATION_DIRECTION_COUNT_DEFAULT = 8;
  public static final int ANIMATION_DIRECTION_COUNT_HALF = 4;
  public static final int ANIMATION_DIRECTION_COUNT_SINGLE = 1;
  public static final int DIRECTON_RIGHR = 0;
  public static final int DIRECTION_BACK_RIGHT = 1;
  public static final int DIRECTION_BACK = 2;
  public static final int DIRECTION_BACK_LEFT = 3;
  public static final int DIRECTION_LEFT = 4;
  public static final int DIRECTION_FRONT_LEFT = 5;
  public static final int DIRECTION_FRONT = 6;
  public static final int DIRECTION_FRONT_RIGHT = 7;
  public static final int DIRECTION_NON_DFFAULT = 8;
  public OnEffectListener listener;

  /*****************************************************************************
   * コンストラクタ.<br>
   *****************************************************************************/
  public BaseTowerDrawingObjectAbstract(GameMainCollisionChip.CollisionChip cell,int id) {

    // Position comes from the chip's addTowerPos, so the tower stands on the spot that its cell
    // gives for towers.
    this.cellChipReference = cell;
    this.x = cellChipReference.addTowerPos[0];
    this.y = cellChipReference.addTowerPos[1];
    this.cellNum = cell.cellNumber;
    this._id = id;
    // Tower ids start at 1 while TowerManager's info table is indexed from 0, hence _id - 1.
    DBBaseTowerInfoAbstract info = TowerManager.getInfo(_id - 1);
    // Status and ability are taken through deepCopy; towerUpgrade in subclasses changes these
    // objects in place.
    this.status = DBBaseTowerInfoAbstract.Status.deepCopy(info.status);
    this.ability = DBBaseTowerInfoAbstract.Ability.deepCopy(info.ability);
    // Default upgrade cost; a subclass may replace it in onInitialize, as TowerBrownie does with
    // status.price.
    this.upgreadPrice = 20;

    this.name = info.name;

    this.animationFrame = info.animationFrameCount;
    this.directionCount = info.animationDirectionCount;

    BaseTowerResourcesAbstract res = TowerManager.getResource(info.name);

    this.texture_upgread_pool = ResourceManager.texture_effect_upgread_pool;
    this.texture_effect_summon = ResourceManager.texture_effect_summon;
    this.texture_upgreadIcon_lv2 = ResourceManager.texture_upgread_icon[0];
    this.texture_upgreadIcon_lv3 = ResourceManager.texture_upgread_icon[1];

    // The resource is looked up by the tower's name; getResource is public and not final, so a
    // subclass can override which textures it picks up.
    this.getResource(res,info);
    this.vbo = ResourceManager.globalVerticesBufferObject;
    this.blend = GLUtil.BLEND_ADD_ALPHA;

    isActive = true;

  }
  /**
   * Only copies texture handle ints from the resource object and ResourceManager; no texture is
   * loaded here.
   */
  public void getResource(BaseTowerResourcesAbstract resource,DBBaseTowerInfoAbstract info)
  {
    texture_animation_pool = resource.texture_animation_pool;
    texture_default = resource.texture_default;

    this.texture_shadow = ResourceManager.texture_tower_shadow;
    this.texture_upgreadIcon_pool = ResourceManager.texture_upgread_icon;
  }

  /*****************************************************************************
   * オブジェクト生成.<br>
   *****************************************************************************/
  @Override
  @Deprecated
  public void onCreateObject(GL11 gl,Context context){}

 /*****************************************************************************
  * オブジェクト初期化.<br>
  * onCreateObjectが呼ばれた後に呼ばれる.<br>
  ***************************************************************************/
  public void onInitialize()
  {
    // Resets upgradeLevel to 1, so calling this on a placed tower lowers its level while status
    // keeps any upgraded values.
    this.upgradeLevel = 1;

    /***********************************
     * アニメーション変数
     **********************************/
    animationCounter = 0;
    animationFinishCounter = 0;
    isAnimation = false;
    // This 0.25 size lasts only until onUpdate sets the summon size of 0.4 on the first frame.
    width = 0.25f;
    height = 0.25f;
    angle = 0;
    alpha = 1.0f;
    texture = texture_default;
  }

 /*****************************************************************************
  * オブジェクト描画.<br>
  * ここはGL11,GL10は自動的に渡される.<br>
  * 大まかなObject部分の描画処理<br>
  ***************************************************************************/
  public void onDraw(GL11 gl)
  {
    // The shadow is drawn first, 0.06 below the centre and flattened, and the tower 0.06 above it,
    // so the tower appears to stand on its shadow.
    GLUtil.draw2D(gl, texture_shadow, vbo, x, y - 0.06f, (width / 2) - 0.1f, (height / 2) - 0.2f, 0.5f, GLUtil.BLEND_ALPHA);
    GLUtil.draw2D(gl, this.texture, vbo, x, y + 0.06f, width,height,this.alpha,this.blend);
    // The upgrade effect shows while isUpgread is set; the level icons sit at the upper right, one
    // texture for level 2 and one for level 3.
    if(isUpgread) GLUtil.draw2D(gl, this.texture_upgread, vbo, x, y, (width / 2) - 0.1f,height / 3 ,0.5f,GLUtil.BLEND_EMISSION);
    if(this.upgradeLevel == 2) GLUtil.draw2D(gl, this.texture_upgreadIcon_lv2, vbo, x + 0.1f, y + 0.15f,0.15f, 0.15f,0.8f ,GLUtil.BLEND_ADD_ALPHA);
    if(this.upgradeLevel == 3) GLUtil.draw2D(gl, this.texture_upgreadIcon_lv3, vbo, x + 0.1f, y + 0.15f,0.15f, 0.15f,0.8f ,GLUtil.BLEND_ADD_ALPHA);
  }

 /*****************************************************************************
  * オブジェクトアップデート.<br>
  * ここはGL11,GL10どちらも自動的に渡される.<br>
  * 常にアップデートされる処理.
  ***************************************************************************/
  public void onUpdate()
  {
    //配置されていない場合は、配置アニメーション中
    if(!onSummon)
    {
      // The summon lasts 32 frames: counter / 4 picks frames 0 to 7 of texture_effect_summon, so
      // that array needs at least 8 entries.
      if(effectSummonAnimationCounter >= 32)
      {
        this.blend = GLUtil.BLEND_ADD_ALPHA;
        width = 0.7f;
        height = 0.7f;
        onSummon = true;
        texture = texture_default;
      }else
      {
        // The summon sound plays once, because the counter is 0 only before its first increment.
        if(effectSummonAnimationCounter == 0) SoundManager.playSE(4, 1.0f, 1.0f);
        // Frames 0 to 16 use add-alpha blending and frames 17 to 31 use emission.
        if(effectSummonAnimationCounter <= 16)
        {
          this.blend = GLUtil.BLEND_ADD_ALPHA;
        }else
        {
          this.blend = GLUtil.BLEND_EMISSION;
        }
        width = 0.4f;
        height = 0.4f;
        texture = texture_effect_summon[effectSummonAnimationCounter / 4];
        effectSummonAnimationCounter++;
      }
    }
    else //配置されている場合はアニメーション定期
    {
      updateAnimation();
      updateAttackProcess();

      //アップグレードする状態だった場合エフェクト再生
      if(cellChipReference.onUpgread)
      {
        isUpgread = true;
      }else
      {
        isUpgread = false;
      }

      // The upgrade effect loops every 42 frames: counter / 6 gives indexes 0 to 6, so
      // texture_upgread_pool needs 7 entries; it keeps cycling even while isUpgread is false.
      if(this.upgreadAnimationCounter >= 42)
      {
        this.upgreadAnimationCounter = 0;
        this.texture_upgread = this.texture_upgread_pool[0];
      }else
      {
        this.texture_upgread = this.texture_upgread_pool[this.upgreadAnimationCounter / 6];
        this.upgreadAnimationCounter++;
      }
    }
  }

 /*****************************************************************************
  * オブジェクト削除.<br>
  * 主にメモリリークを防ぐ為、画像等の削除に使う.<br>
  ***************************************************************************/
  public void onDelete(GL11 gl){}

  public void updateAnimation()
  {
    if(this.isAnimation)
    {
      // direction is the octant 0 to 7 set by attackIsPossible and is used as the key into the
      // animation pool.
      int []array = texture_animation_pool.get(direction);
      // The attack animation lasts animationSpeed * animationFrame frames, for example 16 * 5 =
      // 80; at the end isAttack is set so that the next attackIsPossible call returns the target.
      if(animationSpeed * animationFrame <= this.animationCounter)
      {
        this.animationCounter = 0;
        this.texture = array[0];
        this.isAnimation = false;
        this.isAttack = true;
      }else
      {
        this.texture = array[this.animationCounter / animationSpeed];
        this.animationCounter++;
        // animationFinishCounter is held at 0 during the animation, so the 60-frame idle timer
        // starts only after the animation ends.
        this.animationFinishCounter = 0;
      }
    }else
    {
      //一定時間経過したらデフォルトのテクスチャに戻す
      if(!isAttackWait)
      {
        if(this.animationFinishCounter >= 60)
        {
          this.texture = this.texture_default;
          this.animationFinishCounter = 0;
          this.isAnimation = false;
          this.isAttack = false;
        }else
        {
          this.animationFinishCounter++;
        }
      }
    }
  }

  public void updateAttackProcess()
  {
    if(this.isAttackWait)
    {
      // The cooldown lasts attackSpeed + 1 frames: the counter goes from 0 up to attackSpeed
      // before isAttackWait is cleared, for example 4 updates for attackSpeed 3.
      if(this.attackCounter >= this.status.attackSpeed)
      {
        this.attackCounter = 0;
        this.isAttackWait = false;
      }else
      {
        this.attackCounter++;
      }
    }
  }

  /**
   * Returns the enemy to hit on this call, or null. A target is returned only after its animation
   * has finished and only if it is still active. Otherwise, when no cooldown is running, the first
   * hit-active enemy in list order that is in reach starts a new animation, and that enemy is
   * returned on a later call.
   */
  public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> paramArray)
  {
    BaseEnemyDrawingObjectAbstract tmpObject = null;

    if(this.onSummon)
    {
      if(!isAnimation)
      {
        if(isAttack)
        {
          // In this class isAttack is set only at the end of an animation that was started below,
          // and that step also stored enemyObject.
          if(this.enemyObject.isActive)
          {
            this.isAttack = false;
            this.isAttackWait = true;
            tmpObject = this.enemyObject;
            return tmpObject;
          }else
          {
            // If the target went inactive during the animation, no attack happens and the search
            // below runs again in this same call.
            this.isAttackWait = false;
          }
        }

        if(!isAttackWait)
        {
          int angle;

          for(BaseEnemyDrawingObjectAbstract drawingObject : paramArray)
          {
            if(drawingObject.isHitActive)
            {
              float xwidth = drawingObject.x - this.x;
              float ywidth = drawingObject.y - this.y;

              // 直接タワーと敵との距離を計算する。
              float distance = FloatMath.sqrt(xwidth*xwidth+ywidth*ywidth);
              // 距離が指定の範囲内だったらアニメーションを開始してループを抜ける。
              if(distance <= this.status.attackRange * 0.50f) {
                // x軸の正方向を0度として角度を計算する。
                angle = (int)(Math.atan2( ywidth,  xwidth ) * 180.0/Math.PI);
                // atan2 gives -180 to 180 degrees; adding 360 to negative values gives 0 to 359,
                // and dividing by 45 gives octant 0 to 7. For example, an enemy straight along +y
                // at 90 degrees gives direction 2, the value of DIRECTION_BACK.
                if(angle < 0) angle += 360;
                direction = angle / 45;
                isAnimation = true;
                this.enemyObject = drawingObject;
                break;
              }
            }
          }
        }
      }
    }
    return tmpObject;
  }

  public abstract boolean towerUpgrade();
  public void setGameInfo(SceneGameMain.GameInfo paramGameInfo)
  {
    this.mGameInfo = paramGameInfo;
  }
  public void setListener(OnEffectListener listener)
  {
    this.listener = listener;
  }
  public void removeListener()
  {
    this.listener = null;
  }
  public void setChips(ArrayList<GameMainCollisionChip.CollisionChip> chip)
  {
    allCellChipReference = chip;
  }

  /**************************************************
   * リスナー
   **************************************************/
  public interface OnEffectListener extends EventListener
  {
    /**
     * Effect id passed to OnEffect; the listener is set through setListener and cleared through
     * removeListener.
     */
    int EFFECT_SHAKE = 0;

    public void OnEffect(int id);
  }
}
