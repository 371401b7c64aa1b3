/*
 * Keeps every live tower attack in one list and drives it each frame: onUpdate advances each
 * attack gameSpeed times and drops inactive ones, hitCheck lets armed area attacks damage enemies,
 * and attacks are drawn either directly by onDraw or through the front and back lists.
 * onCreateObject fills the resources map with per-tower texture id arrays, and attack constructors
 * look up their frames there by tower name, so it has to run before any attack is built. The front
 * and back lists are filled by setObjectCollection and emptied only by frontDraw and backDraw, so
 * each collection needs both draws to follow it.
 */
package jp.milazo.android.towerdefence.drawingobject.attack;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * タワーの攻撃オブジェクトを管理するクラス<br>
 * <br>
 */
public class AttackObjectManager{

	/**
	 * 同時発生最大数
	 */
	private static final int CAPACITY = 150;
	
	/**
	 * オブジェクトをプーリングするリスト
	 */
	private ArrayList<BaseAttackDrawingAbstract> attackObject = new ArrayList<BaseAttackDrawingAbstract>();
	
	/**
	 * リソースを保持するハッシュテーブル<BR>
	 */
	public HashMap<String, int[]> resources = new HashMap<String, int[]>();
	
	/**
	 * 前景に描画する攻撃オブジェクトのリスト
	 */
	private ArrayList<BaseAttackDrawingAbstract> mFrontEffects = new ArrayList<BaseAttackDrawingAbstract>();


	/**
	 * 背景に描画する攻撃オブジェクトのリスト
	 */
	private ArrayList<BaseAttackDrawingAbstract> mBackEffects = new ArrayList<BaseAttackDrawingAbstract>();

	/**
	 * 攻撃preinitialize
	 */
	public void onCreateObject(){
		//リソースの予めロード
		if(resources != null)
			resources.clear();
		// The key must equal the tower's name, since attack constructors call
		// resources.get(towerObject.name); a missing key leaves texture_pool null. Each array's
		// length caps the frame index a subclass may read.
		int[] texture_elf = new int[6];
		for(int i = 0; i < 6; i++){
			texture_elf[i] = ResourceManager.texture_elf[i];
		}
		resources.put("elf", texture_elf);
		
		int[] texture_cusith = new int[7];
		for(int i = 0; i < 7; i++){
			texture_cusith[i] = ResourceManager.texture_cusith[i];
		}
		resources.put("cusith", texture_cusith);
		
		// CaitsithAttackObject reads texture_pool indices 0 through 13, which needs all 14
		// entries.
		int[] texture_caitsith = new int[14];
		for(int i = 0; i < 14; i++){
			texture_caitsith[i] = ResourceManager.texture_caitsith[i];
		}
		resources.put("caitsith", texture_caitsith);
		
		int[] texture_spriggan = new int[6];
		for(int i = 0; i < 6; i++){
			texture_spriggan[i] = ResourceManager.texture_spriggan[i];
		}
		resources.put("spriggan", texture_spriggan);
		

		int[] texture_jack_o_lantern = new int[11];
		for(int i = 0; i < 11; i++){
			texture_jack_o_lantern[i] = ResourceManager.texture_jack_o_lantern[i];
		}
		resources.put("jack_o_lantern", texture_jack_o_lantern);
		
		
		int[] texture_selkie = new int[9];
		for(int i = 0; i < 9; i++){
			texture_selkie[i] = ResourceManager.texture_selkie[i];
		}
		resources.put("selkie", texture_selkie);
		
		int[] texture_jack_frost = new int[3];
		for(int i = 0; i < 3; i++){
			texture_jack_frost[i] = ResourceManager.texture_jack_frost[i];
		}
		// The key is spelled "jackfrost", so the tower name has to match that exact spelling to
		// find these frames.
		resources.put("jackfrost", texture_jack_frost);
		
		int[] texture_daoinesdhe = new int[5];
		for(int i = 0; i < 5; i++){
			texture_daoinesdhe[i] = ResourceManager.texture_daoinesdhe[i];
		}
		resources.put("daoinesdhe", texture_daoinesdhe);
		
		// BrownieAttackObject reads texture_pool[animCounter / 3] with animCounter 0 to 47, which
		// gives indices 0 to 15 and needs all 16 entries.
		int[] texture_brownie = new int[16];
		for(int i = 0; i < 16; i++){
			texture_brownie[i] = ResourceManager.texture_brownie[i];
		}
		resources.put("brownie", texture_brownie);
		
		int[] texture_dwarf = new int[10];
		for(int i = 0; i < 10; i++){
			texture_dwarf[i] = ResourceManager.texture_dwarf[i];
		}
		resources.put("dwarf", texture_dwarf);
	}
	
	/**
	 * 攻撃オブジェクトの追加(座標変更なし)
	 * @param towerId タワーID
	 * @param object 追加する攻撃オブジェクト
	 * @return 攻撃オブジェクトID
	 */
	public int addAttackObject(int towerId,BaseAttackDrawingAbstract object){
		// The id is the list size before the add, so it is the position at insertion only. Once
		// entries are removed, ids can repeat: with 3 objects the next gets id 3, and after one
		// removal the following add also gets id 3.
		object.id = attackObject.size();
		object.towerId = towerId;
		attackObject.add(object);
		
		return object.id;
	}
	
	/**
	 * 攻撃オブジェクトの追加(座標変更あり)<br>
	 * @param towerId タワーID
	 * @param object 追加する攻撃オブジェクト
	 * @param addX x軸移動量
	 * @param addY y軸移動量
	 * @return 攻撃オブジェクトID
	 */
	public int addAttackObject(int towerId,BaseAttackDrawingAbstract object,float addX,float addY){
		object.id = attackObject.size();
		object.towerId = towerId;
		// This shifts the position the constructor copied from the tower.
		object.x += addX;
		object.y += addY;
		attackObject.add(object);
		
		return object.id;
	}
	
	/**
	 * Same registration as the other overloads, but it sets the heading angle instead of moving
	 * the object.
	 */
	public int addAttackObject(int towerId,BaseAttackDrawingAbstract object,float angle){
		object.id = attackObject.size();
		object.towerId = towerId;
		object.angle = angle;
		attackObject.add(object);
		
		return object.id;
	}
	
	/**
	 * すべての攻撃オブジェクトを取得する
	 * @return 攻撃オブジェクトリスト
	 */
	public ArrayList<BaseAttackDrawingAbstract> getAllObject(){
		// This is the live list, so a caller's changes alter what the manager updates and draws.
		return attackObject;
	}
	
	/**
	 * フラグの下がっているオブジェクトを削除<BR> 
	 */
	public void removeObject(){
		// Stepping i back after a removal re-checks the element that slid into slot i. For
		// example, [A off, B off] removes A, i goes to -1 and then 0, and B is still checked.
		for(int i = 0; i < attackObject.size(); i++){
			if(!attackObject.get(i).isActive){
				attackObject.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * すべての攻撃オブジェクトを削除
	 */
	public void resetObject(){
		attackObject.clear();
	}
	
	/**
	 * すべての攻撃オブジェクトを描画
	 * @param gl
	 */
	public void onDraw(GL11 gl){
		// Only active objects are drawn, in list order, with no front/back split.
		final ArrayList<BaseAttackDrawingAbstract> objects = attackObject;
		for(int i = 0 ; i < objects.size(); i++){
			final BaseAttackDrawingAbstract drawingObject = objects.get(i);
			if(drawingObject.isActive){
				drawingObject.onDraw(gl);
			}
		}
	}
	
	/**
	 * タワー描画用コレクション
	 */
	public void setObjectCollection(){
		// The objects are appended to lists that only frontDraw and backDraw clear, so calling
		// this twice without drawing draws each object twice. Unlike onDraw, it does not filter on
		// isActive.
		final ArrayList<BaseAttackDrawingAbstract> copyObject = new ArrayList<BaseAttackDrawingAbstract>(attackObject);
		for(BaseAttackDrawingAbstract object: copyObject){
			if(null != object){
				if(object.isFrontDrawing)
					mFrontEffects.add(object);
				else
					mBackEffects.add(object);
			}
		}
	}

	/**
	 * 敵より前面に描画する攻撃アニメーション
	 * @param gl
	 */
	public void frontDraw(GL11 gl){
		// After drawing, the list is emptied so the next frame's collection starts fresh.
		for(BaseAttackDrawingAbstract object: mFrontEffects){
			object.onDraw(gl);
		}
		mFrontEffects.clear();
	}
	
	/**
	 * 敵より後面に描画する攻撃アニメーション
	 * @param gl
	 */
	public void backDraw(GL11 gl){
		for(BaseAttackDrawingAbstract object: mBackEffects){
			object.onDraw(gl);

		}
		// Clearing here pairs with setObjectCollection, as with the front list.
		mBackEffects.clear();
	}
	
	/**
	 * 攻撃オブジェクトに敵オブジェクトを参照させる
	 * @param enemyObject
	 * @param towerId
	 */
	public void setEnemyObject(BaseEnemyDrawingObjectAbstract enemyObject,int towerId){
		// Only this tower's attacks that still have no target receive the enemy; attacks that
		// already have one keep it.
		for(BaseAttackDrawingAbstract checkObject: attackObject){
			if(checkObject.towerId == towerId && checkObject.enemyObject == null){
				checkObject.enemyObject = enemyObject;
			}
		}
	}
	
	/**
	 * 攻撃オブジェクトに敵オブジェクトを参照させる
	 * @param enemyObjects
	 * @param towerId
	 */
	public void setEnemyObject(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects,int towerId){
		// Every attack of this tower gets the list, replacing any list it held before.
		for(BaseAttackDrawingAbstract checkObject: attackObject){
			if(checkObject.towerId == towerId){
				checkObject.setEnemyObject(enemyObjects);
			}
		}
	}
	
	/**
	 * Attacks are only flagged here; the actual removal happens later in removeObject() or
	 * onUpdate.
	 */
	public void removeObject(int towerId){
		for(BaseAttackDrawingAbstract checkObject: attackObject){
			if(checkObject.towerId == towerId){
				checkObject.isActive = false;
			}
		}
	}
	
	/**
	 * 座標移動、テクスチャ座標の更新<br>
	 * 
	 * 攻撃座標、アニメーションの更新を行う
	 * @param gameInfo
	 */
	public void onUpdate(SceneGameMain.GameInfo gameInfo){
		// gameSpeed sets how many update steps each attack takes per call. For example, 2 advances
		// every animation two counts, and 0 or less runs none.
		final int updateCounter = gameInfo.gameSpeed;
		ArrayList<BaseAttackDrawingAbstract> objects = attackObject;
		try{
			int size = objects.size();
			for(int i = 0; i < size; i++){
				for(int j = 0; j < updateCounter; j++){
					objects.get(i).onUpdate();
				}
			}
			// Removal waits until all updates have run, so the indices used in the first loop stay
			// stable.
			for(int i = 0; i < size; i++){
				if(!objects.get(i).isActive){
					objects.remove(i);
					// Shrinking size together with the list keeps get(i) inside the list after a
					// removal, and stepping i back checks the object that moved into slot i.
					size--;
					i--;
				}
			}
		}catch(IndexOutOfBoundsException e){
			// An out-of-range index while updating or removing discards every attack.
			attackObject.clear();
		}
	}
	
	/**
	 * 攻撃判定を行う場合
	 */
	public void hitCheck(ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects){
		final ArrayList<BaseAttackDrawingAbstract> objects = attackObject;
		// hitCheck only clears flags and never removes, so the size taken here stays valid for the
		// loop.
		final int size = objects.size();
		for(int i = 0; i < size; i++){
			objects.get(i).hitCheck(enemyObjects);
		}
	}
	
}
