/*
 * Holds one enemy's stats, status effects, route and animation state, and draws it with its hit
 * point bar. An instance is built from database info or copied from another enemy. onInitialize
 * then scales hit points by wave, resets all state, copies the route and calls onRoadCreate to
 * place the enemy beyond the first waypoint. Each frame, enemyUpdate runs AbilityEffect first,
 * then handles death, the stun countdown, or EnemyMove followed by updateAnimation. The ability
 * object carries effect timers and strengths that AbilityEffect counts down by gameSpeed.
 */
package jp.milazo.android.towerdefence.drawingobject.enemy;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class BaseEnemyDrawingObjectAbstract extends BaseDrawingObjectAbstract {

	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_BACK = 1;
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_FRONT = 3;

	/**
	 * When animationDirectionCount equals this, sprites are looked up by direction; any other
	 * count uses only a right and a left sprite set.
	 */
	public static final int ANIMATION_DIRECTION_COUNT_ENEMY = 4;

	public int animationFrame;
	public int animationDirectionCount;
	public int animationCounter;

	public boolean mAnimationFlag;

	public String name;
	public DBBaseEnemyInfoAbstract.Status status;
	public int hitPoint;
	public int hitPointMax;
	public int speedFrame;
	public int money;
	public float magicDefense;
	public float physicalDefense;
	public boolean isHitActive;
	public boolean isEnemyDead;
	public boolean isActive;

	/**
	 * Distance walked so far; hits are enabled only after it passes 0.25.
	 */
	public float walkCounter;

	//特殊能力関連
	public int enemyDamege;
	public DBBaseTowerInfoAbstract.Ability ability;
	public float damegeCounter;
	/**
	 * Multiplies the frame count in EnemyMove, so a value above 1 shortens each step and 1 means
	 * normal speed.
	 */
	public float mSlow;
	public boolean mStan;
	/**
	 * Extra vertical draw offset while stunned; it rises by 0.05 when the stun starts and sinks by
	 * 0.01 per frame.
	 */
	public float stanPos;
	public float mPos_y_old;
	public float hitPointSize;
	public float hitPointSizeDefault;
	public float revisionPos;
	public boolean reduceMagicFlag;
	public boolean reducePhysicalFlag;

	protected int animationSpeed;
	public int enemyAnimationAngle;

	//描画関連
	public SparseArray<int[]> texture_animation_pool;
	public int texture_hitpoint_bar;
	public int texture_hitpoint_bar_bg;
	public int[] texture_down_icon;
	public int texture_drawingDownIcon;

	public DamageNumberDrawManager referenseDamageManager;

	//move関連
	public ArrayList<float[]> roadPos; //敵の移動ルート

	DBBaseEnemyInfoAbstract mEnemyInfo;

	/**
	 * Every stat comes from status.easy; the animation texture pool is shared with enemyResources,
	 * not copied.
	 */
	public BaseEnemyDrawingObjectAbstract(DBBaseEnemyInfoAbstract enemyinfo, EnemyManager.EnemyResources enemyResources, DamageNumberDrawManager damageNumberDraw) {
		mEnemyInfo = enemyinfo;
		this.name = enemyinfo.name;
		this.status = enemyinfo.status;
		this.hitPoint = enemyinfo.status.easy.hitPoint;
		this.hitPointMax = this.hitPoint;
		this.speedFrame = enemyinfo.status.easy.speed;
		this.money = enemyinfo.status.easy.dropMoney;
		this.physicalDefense = enemyinfo.status.easy.physicalDefense;
		this.magicDefense = enemyinfo.status.easy.magicDefense;
		animationFrame = enemyinfo.animationFrameCount;
		animationDirectionCount = enemyinfo.animationDirectionCount;
		ability = new DBBaseTowerInfoAbstract.Ability();
		texture_animation_pool = enemyResources.texture_animation_pool;
		texture_hitpoint_bar = ResourceManager.texture_hitppoint_bar;
		texture_hitpoint_bar_bg = ResourceManager.texture_hitppoint_bar_bg;
		texture_down_icon = ResourceManager.texture_down_icon;
		referenseDamageManager = damageNumberDraw;
	}

	/**
	 * Hit points come from the stored stats, not from the source enemy's current hitPoint, and
	 * ability is new, so the copy starts unhurt and with no effects.
	 */
	public BaseEnemyDrawingObjectAbstract(BaseEnemyDrawingObjectAbstract enemy) {
		mEnemyInfo = enemy.mEnemyInfo;
		this.name = enemy.name;
		this.status = enemy.status;
		this.hitPoint = enemy.status.easy.hitPoint;
		this.hitPointMax = this.hitPoint;
		this.speedFrame = enemy.status.easy.speed;
		this.money = enemy.status.easy.dropMoney;
		this.physicalDefense = enemy.status.easy.physicalDefense;
		this.magicDefense = enemy.status.easy.magicDefense;
		animationFrame = enemy.animationFrame;
		animationDirectionCount = enemy.animationDirectionCount;
		ability = new DBBaseTowerInfoAbstract.Ability();
		texture_animation_pool = enemy.texture_animation_pool;
		texture_hitpoint_bar = ResourceManager.texture_hitppoint_bar;
		texture_hitpoint_bar_bg = ResourceManager.texture_hitppoint_bar_bg;
		texture_down_icon = ResourceManager.texture_down_icon;
		referenseDamageManager = enemy.referenseDamageManager;
	}

	/**
	 * Must be called before onDraw, which passes vbo to every draw call.
	 */
	public void setVbo() {
		this.vbo = ResourceManager.globalVerticesBufferObject;
	}

	/**
	 * 移動ルートとウェーブ数に応じた初期化
	 */
	public void onInitialize(ArrayList<float[]> aroadPos, int wave) {
		animationCounter = 0;
		animationSpeed = mEnemyInfo.animationFrameSecond;
		walkCounter = 0;
		// Integer math: 100 HP at wave 3 gains 100*3/10 = 30, giving 130; wave 0 leaves it
		// unchanged.
		this.hitPoint += this.hitPoint * wave / 10;
		this.hitPointMax = this.hitPoint;
		this.hitPointSize = 0.15f;
		this.hitPointSizeDefault = 0.15f;
		this.revisionPos = 0f;
		x = 0;
		y = 0;
		stanPos = 0;
		this.height = mEnemyInfo.scale;
		this.width = mEnemyInfo.scale;
		angle = 0.0f;
		this.alpha = 1.0f;
		this.direction = DIRECTION_FRONT;
		this.enemyDamege = 0;
		this.mSlow = 1f;
		this.damegeCounter = 0;
		this.mStan = false;
		this.enemyAnimationAngle = 0;
		this.mPos_y_old = 0;
		this.mAnimationFlag = false;

		this.isActive = true;
		this.isHitActive = false;
		this.isEnemyDead = false;
		this.reduceMagicFlag = false;
		this.reducePhysicalFlag = false;

		// The route is copied because EnemyMove removes waypoints as they are reached; the
		// caller's list stays intact.
		roadPos=new ArrayList<float[]>(aroadPos);
		onRoadCreate();
	}

	public void onInitialize(BaseEnemyDrawingObjectAbstract enemy) {}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public void onInitialize() {}

	@Deprecated
	@Override
	public void onCreateObject(GL11 gl, Context context) {}

	@Override
	public void onDraw(GL11 gl) {
		// Stun takes precedence over slow, and each draws with its own color multiplier.
		if (mStan) {
			GLUtil.draw2D(gl, texture, vbo, x, y + height * 0.4f + stanPos, width, height, 1.0f, 0.5f, 0.5f, alpha);
		} else if(ability.slow.duration == 0) {
			GLUtil.draw2D(gl, texture, vbo, x, y + height * 0.4f + stanPos, width, height, 1.0f, 1.0f, 1.0f, alpha);
		} else {
			GLUtil.draw2D(gl, texture, vbo, x, y + height * 0.4f + stanPos, width, height, 0.5f, 0.5f, 1.0f, alpha);
		}

		if(reduceMagicFlag || reducePhysicalFlag)GLUtil.draw2D(gl, texture_drawingDownIcon, vbo, x + width * 0.3f, y + height * 0.6f, 0.08f, 0.08f, 1.0f, GLUtil.BLEND_ADD_ALPHA);

		// The bar appears only once the enemy has been damaged. hitPointSize shrinks with damage,
		// and revisionPos moves the bar by half of each loss.
		if(hitPoint != hitPointMax) {
			if (this.hitPointSize > 0) {
				GLUtil.draw2D(gl, texture_hitpoint_bar_bg, vbo, x, y + height * 1.0f, this.hitPointSizeDefault, 0.03f, 0.5f, GLUtil.BLEND_ADD_ALPHA);
				GLUtil.draw2D(gl, texture_hitpoint_bar, vbo, x + this.revisionPos, y + height * 1.0f, this.hitPointSize, 0.03f, 0.5f, GLUtil.BLEND_ADD_ALPHA);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public void onUpdate() {}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public void onDelete(GL11 gl) {

	}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public Object onTouchEvent(int event, float x, float y) {
		return super.onTouchEvent(event, x ,y);
	}

	/**
	 *  ルート配置時初期パラメータ設定
	 */
	public void onRoadCreate() {
		// Needs a non-empty route. The start is pushed outward by height along the dominant axis.
		// With a waypoint at (2, 0.5), |0.5*1.5| = 0.75 < 2, so x grows by height. With (0.2, 1),
		// 0.2 < 1.5, so y drops by height*1.5.
		x=roadPos.get(0)[0];
		y=roadPos.get(0)[1];

		if(x>0) {
			if(x>Math.abs(y*1.5)) {
				x+=height;
			}
			else {
				y-=height*1.5f;
			}
		} else { //x<=0
			if((Math.abs(x))>Math.abs(y*1.5)) {
				x-=height;
			}
			else {
				y-=height*1.5f;
			}
		}
	}

	/**
	 * 敵のUpdate処理
	 */
	public void enemyUpdate(SceneGameMain.GameInfo gameInfo) {
		// Death takes two updates: one sets isEnemyDead, and the next clears isActive.
		if(isEnemyDead) {
			isActive=false;
			isEnemyDead = false;
		} else if (roadPos==null) {
			Log.i("EnemyTest", "roadPos is null");
		} else {

			AbilityEffect(gameInfo);

			// Checked after AbilityEffect, so damage over time can kill in the same frame; a stun
			// is also cleared so the body is not drawn raised.
			if(hitPoint <= 0) {
				isHitActive = false;
				isEnemyDead = true;
				if(mStan){
					stanPos = 0f;
					mStan = false;
				}
			} else if(mStan){
				// A stunned enemy neither moves nor animates until the duration runs out.
				ability.stan.duration -= gameInfo.gameSpeed;
				if(stanPos <= 0){
					stanPos = 0f;
				} else {
					stanPos -= 0.01f;
				}
				if(ability.stan.duration <= 0){
					mStan = false;
					ability.stan.duration = 0;
					stanPos = 0.0f;
				}
			} else {
				// EnemyMove returns true once the route is used up; then the enemy does not
				// animate.
				if(!EnemyMove(gameInfo)) { //移動
					updateAnimation(gameInfo);
					if(walkCounter > 0.25f)isHitActive = true;
					// Restores the base speed each moving frame.
					speedFrame = mEnemyInfo.status.easy.speed;
				}
			}
		}
	}

	/**
	 * 特殊能力の効果に関するUpdate処理
	 * @param gameInfo
	 */
	public void AbilityEffect(SceneGameMain.GameInfo gameInfo){
		//	dot
		if(!mEnemyInfo.status.easy.dotDamage){
			// Damage lands each time damegeCounter reaches 10. At gameSpeed 1 that is every 10
			// frames; at gameSpeed 2, every 5. With default width 0.15 and 100 max HP, a 10-point
			// tick shrinks the bar by 0.015 and moves it by 0.0075.
			if(ability.dotDamage.duration > 0){
				ability.dotDamage.duration -= gameInfo.gameSpeed;
				damegeCounter += gameInfo.gameSpeed;
				if(damegeCounter >= 10){
					hitPoint -= ability.dotDamage.damage;
					hitPointSize -= (this.hitPointSizeDefault/this.hitPointMax) * ability.dotDamage.damage ;
					revisionPos -= (this.hitPointSizeDefault/this.hitPointMax/2) * ability.dotDamage.damage ;
					referenseDamageManager.onActive(false, "dot_damage", ability.dotDamage.damage, x, y, true);
					damegeCounter = 0;
				}
			} else {
				ability.dotDamage.duration = 0;
				ability.dotDamage.damage = 0;
			}
		}

		//	reduce_magic
		if(!mEnemyInfo.status.easy.reduceMagicAttack){
			if(ability.reduceMagicAttack.duration > 0){
				// The decrement is added on the first frame. Later frames add it again only while
				// the defense is below base plus decrement. With base 10 and decrement 5, the
				// defense becomes 15 and then stays there.
				if(!reduceMagicFlag){
					magicDefense += ability.reduceMagicAttack.decrement;
					reduceMagicFlag = true;
					texture_drawingDownIcon = texture_down_icon[1];
				} else if(mEnemyInfo.status.easy.magicDefense + ability.reduceMagicAttack.decrement > magicDefense){//累積時のオーバーを防ぐ
					magicDefense += ability.reduceMagicAttack.decrement;
				}
				ability.reduceMagicAttack.duration -= gameInfo.gameSpeed;
			} else {
				// When the effect expires, the base defense is restored and the effect is cleared,
				// which also hides the down icon.
				magicDefense = status.easy.magicDefense;
				ability.reduceMagicAttack.duration = 0;
				ability.reduceMagicAttack.decrement = 0;
				reduceMagicFlag = false;
			}
		}

		//	reduce_physical
		if(!mEnemyInfo.status.easy.reducePhysicalAttack){
			if(ability.reducePhysicalAttack.duration > 0){
				if(!reducePhysicalFlag){
					physicalDefense += ability.reducePhysicalAttack.decrement;
					reducePhysicalFlag = true;
					// Index 0 of texture_down_icon is the physical icon and index 1 the magic one.
					texture_drawingDownIcon = texture_down_icon[0];
				} else if(mEnemyInfo.status.easy.physicalDefense + ability.reducePhysicalAttack.decrement > physicalDefense){//累積時のオーバーを防ぐ
					physicalDefense += ability.reducePhysicalAttack.decrement;
				}
				ability.reducePhysicalAttack.duration -= gameInfo.gameSpeed;
			} else {
				physicalDefense = status.easy.physicalDefense;
				ability.reducePhysicalAttack.duration = 0;
				ability.reducePhysicalAttack.decrement = 0;
				reducePhysicalFlag = false;
			}
		}

		//slow
		if(!mEnemyInfo.status.easy.slow){
			// Enemies flagged as slow-immune always keep mSlow at 1.
			if(ability.slow.duration > 0){
				mSlow = ability.slow.strength;
				ability.slow.duration -= gameInfo.gameSpeed;
			} else {
				mSlow = 1.0f;
				ability.slow.duration = 0;
			}
		} else {
			mSlow = 1.0f;
			ability.slow.duration = 0;
		}

		//	stan
		if(!mEnemyInfo.status.easy.stan){
			// The stun is rolled once per application. With probability 30, nextInt(100) returns 0
			// to 99, so the stun lands on rolls 0 to 29. A failed roll cancels the whole duration.
			if(!mStan && ability.stan.duration > 0){
				Random rand = new Random();
				if(ability.stan.probability > rand.nextInt(100)){
					mStan = true;
					stanPos += 0.05f;
				} else {
					ability.stan.duration = 0;
					stanPos = 0f;
				}
			}
		} else {
			ability.stan.duration = 0;
			mStan = false;
		}
	}


	/**
	 * 敵の移動に関するUpdate処理
	 * @param gameInfo
	 */
	public boolean EnemyMove(SceneGameMain.GameInfo gameInfo) {
		//敵の移動追加要素
		float addSpeed = 0.25f/(speedFrame / gameInfo.gameSpeed * mSlow);
		//計算時にエラーが出た場合の対策
		if(Float.isNaN(addSpeed) || Float.isInfinite(addSpeed) || addSpeed < 0.001f){
			// A zero speed or slow value makes the divisor zero and the result NaN or infinite, so
			// the step falls back to the 0.001 minimum. Example: speedFrame 60 at gameSpeed 2 with
			// no slow gives 0.25/30, about 0.0083 per frame.
			addSpeed = 0.001f;
		}
		if(Float.isInfinite(walkCounter)){
			walkCounter = 0;
		}
		// The x and y axes are stepped separately. A waypoint counts as reached only when the
		// other coordinate matches exactly, so each route leg must be horizontal or vertical.
		boolean nextCheck = false;

		if(roadPos.size()!=0) { //移動ルートが存在する時
			if( roadPos.get(0)[0] >x) { //主に右方向
				x+=addSpeed;
				walkCounter += addSpeed;
				direction = DIRECTION_RIGHT;
				if( x >= roadPos.get(0)[0] && y == roadPos.get(0)[1] ){
					nextCheck=true;
				}
			} else if( roadPos.get(0)[0] <x) { //主に左方向
				x-=addSpeed;
				walkCounter += addSpeed;
				direction = DIRECTION_LEFT;
				if( x <= roadPos.get(0)[0] && y == roadPos.get(0)[1] ){
					nextCheck=true;
				}
			}

			if( roadPos.get(0)[1] >y) { //主に上方向
				y+=addSpeed;
				walkCounter += addSpeed;
				direction = DIRECTION_BACK;
				if( x==roadPos.get(0)[0] && y >= roadPos.get(0)[1] ) {
					nextCheck=true;
				}
			} else if( roadPos.get(0)[1] <y) { //主に下方向
				y-=addSpeed;
				walkCounter += addSpeed;
				direction = DIRECTION_FRONT;
				if( x==roadPos.get(0)[0] && y <= roadPos.get(0)[1] ) {
					nextCheck=true;
				}
			}

			// Snapping to the waypoint removes overshoot before the next leg. The final waypoint
			// is removed without snapping, and the next call then finds the list empty.
			if(nextCheck==true) {
				if(roadPos.size()>1){
					x=roadPos.get(0)[0];
					y=roadPos.get(0)[1];
				}
				roadPos.remove(0);
			}
			return false;
		} else {
			// The route is used up, so the enemy has reached the end: it leaves play and sets
			// enemyDamege to 1.
			isActive=false;
			isHitActive = false;
			this.enemyDamege = 1;
			return true;
		}
	}

	/**
	 * 方向用アニメーションを設定する。
	 */
	public void updateAnimation(SceneGameMain.GameInfo gameInfo) {
		int [] animationState;

		// Sprites for four directions are looked up by direction. Two-sided sprites use 0 for
		// right and 1 for left, and vertical movement keeps the last facing.
		if(animationDirectionCount == ANIMATION_DIRECTION_COUNT_ENEMY) {
			animationState = texture_animation_pool.get(direction);
		} else {
			if(direction == DIRECTION_RIGHT) {
				enemyAnimationAngle = 0;
			} else if(direction == DIRECTION_LEFT) {
				enemyAnimationAngle = 1;
			}
			animationState = texture_animation_pool.get(enemyAnimationAngle);

		}

		//画像アニメの設定
		if(mEnemyInfo._id == 7 || mEnemyInfo._id == 14 || mEnemyInfo._id == 21) {
			// For enemy ids 7, 14 and 21 the frames loop forward; other enemies run forward and
			// then backward. The size check keeps animationCounter/animationSpeed below
			// animationFrame.
			if (animationSpeed * animationFrame <= animationCounter) {
				animationCounter = 0;
				texture = animationState[0];
			} else {
				texture = animationState[animationCounter / animationSpeed];
				animationCounter += gameInfo.gameSpeed;
			}
		} else {
			if (!mAnimationFlag) {
				if (animationSpeed * animationFrame <= animationCounter) {
					// Example: animationSpeed 5 and animationFrame 4. Forward play ends at counter
					// 20, which then jumps to 10 + 2 = 12 (frame 2) and counts down. At 0 it
					// resets to 10 - 2 = 8 (frame 1) and counts up again.
					animationCounter = (animationSpeed * animationFrame) / 2 + animationSpeed / 2;
					mAnimationFlag = true;
				} else {
					texture = animationState[animationCounter / animationSpeed];
					animationCounter += gameInfo.gameSpeed;
				}
			} else {
				if (animationCounter <= 0) {
					animationCounter = (animationSpeed * animationFrame) / 2 - animationSpeed / 2;
					mAnimationFlag = false;
				} else {
					texture = animationState[animationCounter / animationSpeed];
					animationCounter -= gameInfo.gameSpeed;
				}
			}
		}
	}
}
