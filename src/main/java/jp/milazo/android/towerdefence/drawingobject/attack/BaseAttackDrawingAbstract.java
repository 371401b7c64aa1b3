/*
 * Base attack object: it takes the firing tower's status, ability and position, and gets its
 * animation frames from the manager's resources by tower name. By default onUpdate homes toward
 * one enemy and subtracts raw attack power on contact; subclasses replace onUpdate and onDraw with
 * their own animations. An area attack sets startCheck when it finishes, and the manager's
 * hitCheck then applies damageCalculating to every enemy inside the radius and ends the attack.
 * damageCalculating scales damage by enemy defense and distance, rolls a critical, caps the value,
 * merges debuffs into the enemy's ability and shows the number through DamageNumberDrawManager.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import android.content.Context;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * 攻撃オブジェクトの基底クラス<BR>
 * 
 *     アニメーション、テクスチャ、サイズ<BR>
 *     アニメーションスピード、アニメーション初期値、アニメーション終了値<BR>
 * 
 */
public class BaseAttackDrawingAbstract extends BaseDrawingObjectAbstract{

	/**
	 * 攻撃力能力値<BR>
	 *     物理攻撃<BR>
	 *     魔法攻撃<BR>
	 */
	public DBBaseTowerInfoAbstract.Status status;
	
	/**
	 * 攻撃オブジェクトID
	 */
	public int id;
	
	/**
	 * タワーID
	 */
	public int towerId;
	
	
	/**
	 * 特殊能力<BR>
	 */
	public DBBaseTowerInfoAbstract.Ability ability;
	
	
	/**
	 * テクスチャプーリング<BR>
	 * このクラスではテクスチャ直接触らず、各攻撃オブジェクトでこれを直接いじる<BR>
	 */
	public int[] texture_pool;
	
	/**
	 * 攻撃オブジェクトを描画する
	 * @param gl
	 */
	public void onDraw(GL11 gl){
		// The sprite is drawn 0.06 above y as a scaleSize square with emission blending.
		GLUtil.draw2D(gl, texture, vbo, x, y + 0.06f, scaleSize, scaleSize, alpha,GLUtil.BLEND_EMISSION);
	}

	/**
	 * スケールサイズ
	 */
	public float scaleSize;
	
	/**
	 * アップグレード済みか（クリティカル率に影響）
	 */
	private boolean isUpgread;

	/**
	 * 敵情報参照
	 */
	BaseEnemyDrawingObjectAbstract enemyObject;

	/**
	 * 敵情報参照
	 */
	ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects;
	
	/**
	 * 前進移動量x軸
	 */
	public float addX;
	
	/**
	 * 前進移動量y軸
	 */
	public float addY;
	
	
	/**
	 * Once false, the manager stops drawing the attack in onDraw and removes it on its next
	 * onUpdate or removeObject().
	 */
	public boolean isActive;
	
	/**
	 * This selects the list in setObjectCollection; the second constructor never sets it, so those
	 * attacks go to the back list.
	 */
	public boolean isFrontDrawing;
	
	/**
	 * Set by subclasses when an area animation ends; hitCheck acts only while both this and
	 * isActive are true.
	 */
	public boolean startCheck;
		
	/**
	 * コンストラクタ<BR>
	 */
	public BaseAttackDrawingAbstract(BaseTowerDrawingObjectAbstract towerObject,BaseEnemyDrawingObjectAbstract enemyObject,AttackObjectManager attackObjectManager,DamageNumberDrawManager damageNumberDrawManager){
		// Only this constructor creates random and copies isUpgread; the other leaves random null
		// until damageCalculating creates it.
		random = new Random();
		status = DBBaseTowerInfoAbstract.Status.deepCopy(towerObject.status);
		ability = DBBaseTowerInfoAbstract.Ability.deepCopy(towerObject.ability);
		this.enemyObject = enemyObject;
		// This is null when onCreateObject has not run or has no entry for this tower name.
		texture_pool = attackObjectManager.resources.get(towerObject.name);
		vbo = ResourceManager.globalVerticesBufferObject;
		x = towerObject.x;
		y = towerObject.y;
		isUpgread = towerObject.isUpgread;
		scaleSize = 1.0f;
		alpha = 0.5f;
		addX = 0.025f;
		addY = 0.025f;
		isActive = true;
		isFrontDrawing = true;
		referenseDamageManager = damageNumberDrawManager;
	}
	
	/**
	 * This constructor also stores the collision chip, but it leaves isUpgread, isFrontDrawing and
	 * startCheck false.
	 */
	public BaseAttackDrawingAbstract(BaseTowerDrawingObjectAbstract towerObject,BaseEnemyDrawingObjectAbstract enemyObject,AttackObjectManager attackObjectManager,DamageNumberDrawManager damageNumberDrawManager,GameMainCollisionChip.CollisionChip chip){
		status = DBBaseTowerInfoAbstract.Status.deepCopy(towerObject.status);
		ability = DBBaseTowerInfoAbstract.Ability.deepCopy(towerObject.ability);
		this.enemyObject = enemyObject;
		texture_pool = attackObjectManager.resources.get(towerObject.name);
		vbo = ResourceManager.globalVerticesBufferObject;
		x = towerObject.x;
		y = towerObject.y;
		scaleSize = 1.0f;
		alpha = 0.5f;
		addX = 0.025f;
		addY = 0.025f;
		isActive = true;
		this.chip = chip;
		referenseDamageManager = damageNumberDrawManager;
	}
	
	public void onInitialize(){

	}
	
	/**
	 * リソースの読み込み下準備
	 */
	@Deprecated
	public void onCreateObject(GL11 gl,Context c){

	}
	
	/**
	 * メイン頂点アニメーション処理
	 */
	public void onUpdate(){
		try{
			// Each step moves toward the enemy by cos/sin of the angle scaled by addX/addY. For an
			// enemy directly to the right, x grows by 0.025.
			final double radian = Math.atan2(enemyObject.y - y, enemyObject.x - x);//敵への角度
			x += Math.cos(radian) * addX;
			y += Math.sin(radian) * addY;
			
			// A hit is contact within 0.05 on both axes. It subtracts raw attack power with no
			// defense, falloff or critical, and shrinks hitPointSize by hitPointSizeDefault /
			// hitPointMax per point and revisionPos by half that.
			if(enemyObject.x - 0.05f <= x && enemyObject.y + 0.05f >= y && enemyObject.x + 0.05f >= x && enemyObject.y - 0.05f <= y){
				enemyObject.hitPoint -= status.physicalAttackPower + status.magicAttackPower;
				enemyObject.hitPointSize -= enemyObject.hitPointSizeDefault / enemyObject.hitPointMax * (status.physicalAttackPower + status.magicAttackPower);
				enemyObject.revisionPos -= (enemyObject.hitPointSizeDefault / enemyObject.hitPointMax / 2.0f) * (status.physicalAttackPower + status.magicAttackPower);
				isActive = false;
			}
		}catch(NullPointerException e){
			isActive = false;
		}
	}
	
	public void onDelete(GL11 gl){
	}
	
	public void setEnemyObject(BaseEnemyDrawingObjectAbstract enemy){
		enemyObject = enemy;
	}
	
	public void setEnemyObject(ArrayList<BaseEnemyDrawingObjectAbstract> enemys){
		enemyObjects = enemys;
	}
	
	
	protected GameMainCollisionChip.CollisionChip chip;
	
	public void hitCheck(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjectList){
		
		//対象のオブジェクトが稼働中で、かつ攻撃判定が有効な場合のみ
		if(isActive && startCheck){
			// Every enemy in the list is tested, so one area attack can damage several.
			final Iterator<BaseEnemyDrawingObjectAbstract> iterator = enemyObjectList.iterator();
			while(iterator.hasNext()){
				final BaseEnemyDrawingObjectAbstract enemyObject = iterator.next();
				if(enemyObject.isHitActive){
					if(circleHitCheck(x, y, enemyObject,ability.areaOfDamage.area)){
						//ダメージ処理
						damageCalculating(status,enemyObject);
					}
					
				}
			}
			
			//攻撃判定終了
			isActive = false;
			// The check is one-shot: the attack ends after a single pass whether or not anything
			// was hit.
			startCheck = false;
		}else{
			//攻撃判定がない場合何もしない
			return;
		}
	}
	
	
	/**
	 * 対象の円（攻撃範囲、攻撃対象）が衝突しているかチェック<BR>
	 * @param x 攻撃範囲の中心x座標
	 * @param y 攻撃範囲の中心y座標
	 * @param enemyObject 攻撃対象
	 * @param scale 攻撃範囲
	 * @return 衝突していたらtrue, していなかったらfalse 
	 */
	public static boolean circleHitCheck(float x,float y,BaseEnemyDrawingObjectAbstract enemyObject,float scale){

		//２点間の差分をだす
		float abX = enemyObject.x - x;
		float abY = enemyObject.y - y;
		
		//利用距離abを求める
		float ab = android.util.FloatMath.sqrt(abX * abX + abY * abY);
		
		// The radius is half of scale, so scale acts as a diameter. With scale 1.0, an enemy 0.4
		// away is hit and one 0.6 away is not.
		if(ab <= 0.5f * scale){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The result is the falloff 1 - distance / area, with the distance cut to hundredths and the
	 * result floored at 0. For area 1.0 and distance 0.256, j is 25 and the rate is 0.75.
	 * damageCalculating ignores this rate when the area is 0.
	 */
	public static float getDistance(float area,float x,float y,BaseEnemyDrawingObjectAbstract enemyObject,float scale){
		//２点間の差分をだす
		float abX = enemyObject.x - x;
		float abY = enemyObject.y - y;
		
		//利用距離abを求める
		float ab = android.util.FloatMath.sqrt(abX * abX + abY * abY);
		
		int j = (int)(ab * 100);
		float rate;
		
		rate = 1.0f - ((float)j / 100.f / area);
		
		if(rate >= 0){
			
		}else{
			rate = 0;
		}
		
		return rate;
	}
	
	
	/**
	 * 対象の長方形（攻撃範囲、攻撃対象）が衝突しているかチェック<BR>
	 * @param x 攻撃範囲の中心x座標
	 * @param y 攻撃範囲の中心y座標
	 * @param width 攻撃範囲の幅
	 * @param height 攻撃範囲の高さ
	 * @param enemyObject 攻撃対象
	 * @return 衝突していたらtrue, していなかったらfalse 
	 */
	public static boolean squareHitCheck(float x,float y,float width,float height,BaseEnemyDrawingObjectAbstract enemyObject){
		// The box is centred on (x, y) with y increasing upward, and the edges count as inside.
		// For x = 0 and width 0.4 it spans -0.2 to 0.2.
		float topLeftX = x - width / 2;
        float topLeftY = y + height / 2;
        float bottomRightX = topLeftX + width;
        float bottomRightY = topLeftY - height;
        if ((topLeftX <= enemyObject.x && enemyObject.x <= bottomRightX ) && (bottomRightY <= enemyObject.y && enemyObject.y <= topLeftY)) {
                return true;
        }
        return false;
	}
	
	private Random random;
	/**
	 * 対象の能力、自分の能力をもとにダメージ計算<BR>
	 * @param status 自分の能力
	 * @param enemyObject 攻撃対象
	 */
	public void damageCalculating(DBBaseTowerInfoAbstract.Status status,BaseEnemyDrawingObjectAbstract enemyObject){

		/**
		 * ステータスの計算<BR>
		 *   物理攻撃力 = 対象の物理防御力 * status.physicalAttackPower<BR>
		 *   魔法攻撃力 = 対象の魔法防御力 * status.magicAttackPower<BR>
		 */
		int physicalDamge = (int)(enemyObject.physicalDefense * status.physicalAttackPower);
		int magicDamge = (int)(enemyObject.magicDefense * status.magicAttackPower);
		
		float rated = getDistance(ability.areaOfDamage.area,x,y,enemyObject,width);
		
		// Stun strength is added as flat damage and also marks the hit as dot damage for the
		// critical roll and damage type.
		int dotDamage = ability.stan.strength;
		
		int totalDamage = 0;
		
		// Area attacks are scaled by the distance falloff, while single-target attacks deal full
		// damage.
		if(ability.areaOfDamage.area != 0f){
			totalDamage = (int)((physicalDamge + magicDamge) * rated); 
		}else{
			totalDamage = (physicalDamge + magicDamge); 
		}
		
		totalDamage += dotDamage;
		
		// The cap comes before the critical, so a critical can show up to 1998.
		if(totalDamage > 999){
			totalDamage = 999;
		}
		
		
		
		//クリティカル判定
		boolean criticalHit = false;
		if(random == null) random = new Random();
		
		//スタンダメージは無視、かつダメージ値が0以上のときのみクリティカル判定（回復はクリティカルしない）
		if(dotDamage == 0 && totalDamage >= 0){
			int probability;
			if(isUpgread){
				probability = 2;
			}else{
				probability = 10;
			}
			// nextInt(100) % 2 is 0 for 50 of the 100 values and % 10 for 10 of them, so upgrading
			// raises the critical chance from 10% to 50%.
			if(random.nextInt(100) % probability == 0){
				totalDamage = (int)(totalDamage * 2f);
				criticalHit = true;
			}
		
		}
		
		//体力バーとダメージ値のアップデート
		enemyObject.hitPoint -= totalDamage;
		enemyObject.hitPointSize -= enemyObject.hitPointSizeDefault / enemyObject.hitPointMax * totalDamage;
		enemyObject.revisionPos -= (enemyObject.hitPointSizeDefault / enemyObject.hitPointMax / 2.0f) * totalDamage;
		// Healing past the maximum resets hit points, the bar and its offset to full.
		if(enemyObject.hitPointMax < enemyObject.hitPoint){
			enemyObject.hitPoint = enemyObject.hitPointMax;
			enemyObject.hitPointSize = enemyObject.hitPointSizeDefault;
			enemyObject.revisionPos = 0f;
		}
		
		// Later checks override earlier ones, so the priority is dot, then plus, then critical,
		// then physical or magic. Ties go to physical.
		String damageType = "";
		if(physicalDamge >= magicDamge){
			damageType = "physical_damage";
		}else{
			damageType = "magic_damage";
		}
		if(criticalHit){
			damageType = "critical_damage";
		}
		
		if(totalDamage < 0){
			damageType = "plus_damage";
		}
		
		if(dotDamage > 0){
			damageType = "dot_damage";
		}
		
		//デバフ効果の上書き
		DBBaseTowerInfoAbstract.Ability setAbility = new DBBaseTowerInfoAbstract.Ability();
		setAbility = DBBaseTowerInfoAbstract.Ability.deepCopy(enemyObject.ability);
		
		//かける側の上書きポリシー
		if(setAbility.slow.duration <= ability.slow.duration){ 
			setAbility.slow.duration = ability.slow.duration;
			setAbility.slow.strength = ability.slow.strength;
		}
		
		// Stun is applied only when the enemy has no stun running, with duration 0.
		if(setAbility.stan.duration == 0){ 
			setAbility.stan.duration = ability.stan.duration;
			setAbility.stan.probability = ability.stan.probability;
			setAbility.stan.strength = ability.stan.strength;
		}
		
		if(setAbility.dotDamage.duration <= ability.dotDamage.duration){ 
			setAbility.dotDamage.duration = ability.dotDamage.duration;
		}
		
		// The duration keeps the longer value, but the damage always adds, so repeated hits stack
		// dot damage.
		setAbility.dotDamage.damage += ability.dotDamage.damage;
		
		
		
		if(setAbility.reducePhysicalAttack.duration <= ability.reducePhysicalAttack.duration){ 
			setAbility.reducePhysicalAttack.duration = ability.reducePhysicalAttack.duration;
			// The duration keeps the longer value, and the decrement can only increase.
			if(setAbility.reducePhysicalAttack.decrement <= ability.reducePhysicalAttack.decrement)
				setAbility.reducePhysicalAttack.decrement = ability.reducePhysicalAttack.decrement;
		}
		
		if(setAbility.reduceMagicAttack.duration <= ability.reduceMagicAttack.duration){ 
			setAbility.reduceMagicAttack.duration = ability.reduceMagicAttack.duration;
			if(setAbility.reduceMagicAttack.decrement <= ability.reduceMagicAttack.decrement)
				setAbility.reduceMagicAttack.decrement = ability.reduceMagicAttack.decrement;
		}
		
		enemyObject.ability = DBBaseTowerInfoAbstract.Ability.deepCopy(setAbility);
		
		// The displayed number is the magnitude; the sign is already carried by the "plus_damage"
		// type.
		if(totalDamage < 0) totalDamage = -totalDamage;
		
		//ダメージオブジェクトのアクティブ化
		referenseDamageManager.onActive(criticalHit, damageType, totalDamage, enemyObject.x, enemyObject.y,false);
	}
	
	DamageNumberDrawManager referenseDamageManager;

}
