/*
 * Keeps the game's towers in static lists shared across the program: the tower info records, the
 * image resources built from them, and the towers placed on the field. The info records must be
 * added with addInfo before onCreateObject runs, because resource loading reads them by fixed
 * index. Once loaded, each frame runs onUpdate (advance and remove destroyed towers),
 * attackIsPossible (spawn attack objects into an AttackObjectManager) and onDraw. onDelete
 * releases the resources and sets all three collections to null. Afterwards getInfo, getResource
 * and updateTowerDatabase throw NullPointerException until the collections are built again.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.database.DatabaseUtil;
import jp.milazo.android.towerdefence.drawingobject.attack.AttackObjectManager;
import jp.milazo.android.towerdefence.drawingobject.attack.BaseAttackDrawingAbstract;
import jp.milazo.android.towerdefence.drawingobject.attack.BrownieAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.CaitsithAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.CusithAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.DaoinesdheAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.DwarfAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.ElfAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.JackFrostAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.JackOLanternAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.SelkieAttackObject;
import jp.milazo.android.towerdefence.drawingobject.attack.SprigganAttackObject;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BrownieResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.CaitsithResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.CusithResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.DaoinesdheResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.DwarfResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.ElfResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.JackFrostResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.JackOLanternResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.LeprechaunResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.PixieResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.SelkieResource;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.SprigganResource;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.SoundManager;

public class TowerManager {
	
	private static final String TAG = TowerManager.class.getSimpleName();
	
	/**
	 * Placed towers; each one's addId is drawn in addObject to be unique among them, in the range
	 * 0..49.
	 */
	private static ArrayList<BaseTowerDrawingObjectAbstract> towerObject;
	/**
	 * Order matters: the list index, not the tower name, decides which resource class
	 * onCreateObject pairs with a record.
	 */
	private static ArrayList<DBBaseTowerInfoAbstract> towerInfos;
	/**
	 * Keyed by info.name, so two records sharing a name leave only the resource loaded last.
	 */
	private static HashMap<String, BaseTowerResourcesAbstract> towerResources;
	
	private static Random r;
	

	/**
	 * Replaces all static collections, so constructing a TowerManager discards any infos,
	 * resources and towers already held, including records added through addInfo.
	 */
	public TowerManager() {
		towerObject = new ArrayList<BaseTowerDrawingObjectAbstract>();
		towerInfos = new ArrayList<DBBaseTowerInfoAbstract>();
		towerResources = new HashMap<String, BaseTowerResourcesAbstract>();
		r = new Random();
	}
	
	
	/*****************************************************************
	 * 画像データ等のロード処理
	 ******************************************************************/

	public synchronized static void onCreateObject(GL11 gl, Context context) {
		if(r == null){
			r = new Random();
		}
		
		/** Resource情報破棄 **/
		if(towerResources != null){
			// The map is emptied so each reload holds exactly the entries built below.
			towerResources.clear();
		} else {
			towerResources = new HashMap<String, BaseTowerResourcesAbstract>();
			towerResources.clear();
		}
		
		{
			// Each block reads a fixed index (0 through 11) and builds one resource class for it.
			// towerInfos therefore needs at least 12 entries in that order, otherwise getInfo
			// throws IndexOutOfBoundsException.
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(0);
			ElfResource res = new ElfResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(1);
			CusithResource res = new CusithResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(2);
			CaitsithResource res = new CaitsithResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(3);
			LeprechaunResource res = new LeprechaunResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(4);
			PixieResource res = new PixieResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(5);
			SprigganResource res = new SprigganResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(6);
			JackOLanternResource res = new JackOLanternResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(7);
			SelkieResource res = new SelkieResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(8);
			JackFrostResource res = new JackFrostResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(9);
			DaoinesdheResource res = new DaoinesdheResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(10);
			BrownieResource res = new BrownieResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		{
			DBBaseTowerInfoAbstract info = TowerManager.getInfo(11);
			DwarfResource res = new DwarfResource();
			res.getResources(gl, context, info);
			towerResources.put(info.name, res);
		}
		
		Log.d(TAG, "Finish loading tower resources");
	}
	
	
	/*****************************************************************
	 * 各種生成メソッド
	 ******************************************************************/
	
	/**
	 * TowerInfoを追加する。
	 * @param info
	 */
	public static void addInfo(DBBaseTowerInfoAbstract info){
		// Created lazily, so records can be added before any constructor call or after onDelete
		// set the list to null.
		if(towerInfos == null){
			towerInfos = new ArrayList<DBBaseTowerInfoAbstract>();
		}
		// Appended in call order; that order becomes the index used by getInfo and onCreateObject.
		towerInfos.add(info);
	}
	
	/**
	 * タワー精霊の情報が読み込めたかどうかを返す
	 */
	public static boolean nullCheck(){
		// Starts as true ("not loaded"). It stays true when towerInfos has never been created, and
		// becomes false once every index has been read.
		boolean ret = true;
		if(towerInfos != null){
			int count = towerInfos.size();
			for (int i = 0; i < count; i++) {
				try{
					towerInfos.get(i);
				}
				catch(NullPointerException e){
					Log.w(TAG, "TowerManager info is null");
					return ret;
				}
			}
			ret = false;
		}
		return ret;
	}
	
	/**
	 * インデックス番号から、タワーデータ情報の取得を行う
	 * @param num タワーデータのインデックス番号
	 * @return タワーデータ
	 */
	public static DBBaseTowerInfoAbstract getInfo(int num){
		// Throws IndexOutOfBoundsException for an index outside 0..size-1, and
		// NullPointerException after onDelete.
		return towerInfos.get(num);
	}
	
	/**
	 * 所持しているすべてのタワーデータを返す
	 * @return タワーデータのArrayList
	 */
	public static ArrayList<DBBaseTowerInfoAbstract> getAllInfo(){
		// Returns the live list itself, so callers that modify it change the manager's state.
		return towerInfos;
	}
	
	/**
	 * タワーの情報をデータベースに反映する
	 * @param num
	 */
	public static void updateTowerDatabase(SQLiteDatabase db, int num){
		// num is a list index, but the database row is matched by the record's own _id. The
		// record's current values are written to that row.
		DBBaseTowerInfoAbstract info = towerInfos.get(num);
		DatabaseUtil.update(db, DBBaseTowerInfoAbstract.TABLE_NAME, DBBaseTowerInfoAbstract._ID, info._id, info.getContentValues());
	}
	
	
	/**
	 * towerObjectのArrayListが生成されている場合は、空にする
	 */
	public static void resetObject(){
		// Keeps the list object and leaves infos and resources untouched, unlike onDelete.
		if(towerObject != null){
			towerObject.clear();
		}
	}
	
	/**
	 * Tower画像のリソースを指定して取得
	 * @param name　タワーの名前
	 */
	public static BaseTowerResourcesAbstract getResource(String name){
		// HashMap.get gives null for an unknown name; the call fails with NullPointerException if
		// the map is null.
		return towerResources.get(name);
	}
	
	
	/**
	 * towerObjectのArrayListに、引数のタワーを追加する。
	 * @param tower
	 */
	public static void addObject(BaseTowerDrawingObjectAbstract tower){
		if(towerObject == null){
			towerObject = new ArrayList<BaseTowerDrawingObjectAbstract>();
		}
		
		/** アタックオブジェクトの対応Key探索処理 **/
		boolean isOk = true;
		// Draws random numbers from 0..49 until none of the existing towers carries that addId.
		// Example: towers hold {3, 7}; a draw of 7 matches and forces a redraw, while a draw of 12
		// matches nothing and is assigned. With an empty list the first draw is taken. Callers
		// must keep fewer than 50 towers, since once every value is taken no draw can succeed and
		// the loop does not exit.
		do {
			Random r = new Random();
			int num = r.nextInt(50);
			for(BaseTowerDrawingObjectAbstract obj: towerObject){
				if(obj.addId == num){
					isOk = false;
					// The break is needed because every non-matching tower resets isOk to true;
					// without it, a later tower would hide the match.
					break;
				} else {
					isOk = true;
				}
			}
			if(isOk){
				// addId is the key that ties this tower to its attack objects in
				// AttackObjectManager, for both adding and removing them.
				tower.addId = num;
			}
		} while(!isOk);
		towerObject.add(tower);
	}
	
	/**
	 * 現在保有している全てのタワーのArrayList取得
	 */
	public static ArrayList<BaseTowerDrawingObjectAbstract> getAllObject(){
		// Live list; callers see later additions and removals.
		return towerObject;
	}
	
	/**
	 * ArrayListから、数値を指定して、タワーのオブジェクトを取得する
	 * @param num
	 * @return 指定されたタワーオブジェクト
	 */
	public static BaseTowerDrawingObjectAbstract getObject(int num){
		BaseTowerDrawingObjectAbstract tower = null;
		if(towerObject != null){
			// Throws IndexOutOfBoundsException for a bad index. Null comes back only when the list
			// was never created or the entry itself is null.
			tower = towerObject.get(num);
			if(tower == null){
				tower = null;
			}
		}
		return tower;
	}
	
	/**
	 * ArrayListから、数値を指定して、タワーオブジェクトを削除する
	 * @param num
	 */
	public static void removeObject(int num){
		// Later towers shift down one index, so any index a caller keeps for them becomes stale.
		towerObject.remove(num);
	}
	
	
	/**
	 * 所持しているすべてのタワーデータを削除する。（リセット用）
	 */
	public static void removeAllTowerInfo(){
		if(towerInfos != null){
			towerInfos.clear();
		}
	}
	
	
	/*****************************************************************
	 * 画面更新メソッド
	 ******************************************************************/

	/**
	 * タワーオブジェクト　画面表示処理
	 * @param gl
	 */
	public static void onDraw(GL11 gl){
		// Drawn in list order, so towers added later are drawn over earlier ones.
		if(towerObject != null){
			for(BaseTowerDrawingObjectAbstract tower: towerObject){
				tower.onDraw(gl);
			}
		}
	}
	
	/**
	 * タワーオブジェクト　アップデート処理
	 * @param gameInfo ゲーム速度の分だけ更新を繰り返す
	 */
	public static void onUpdate(int cellNum, AttackObjectManager attackObjectManager, SceneGameMain.GameInfo gameInfo){
		// gameSpeed sets how many update steps each tower takes per call. At speed 2 every tower's
		// onUpdate runs twice; at 0 none run, but the removal pass below still runs.
		int count = gameInfo.gameSpeed;
		if(towerObject != null){
			for (int i = 0; i < towerObject.size(); i++) {
				for(int j = 0; j < count; j ++) {
					towerObject.get(i).onUpdate();
				}
			}
			
			// 破壊されたタワーを削除する
			int size = towerObject.size();
			for (int i = 0; i < size; i++) {
				if(!towerObject.get(i).isActive){
					// Each step reads the tower through get(i), so the cell link and the attack
					// objects (found by addId) must be cleared before the list removal.
					towerObject.get(i).onDelete(null);
					towerObject.get(i).cellChipReference.towerObject = null;
					attackObjectManager.removeObject(towerObject.get(i).addId);
					towerObject.remove(i);
					size--;
					i--;
				}
			}
			
		}
	}
	
	/**
	 *	オブジェクト　リソース等解放処理
	 * @param gl
	 */
	public synchronized static void onDelete(final GL11 gl){
		// Releases each resource by looking it up through towerInfos. This requires towerInfos to
		// be non-null whenever the map is, and requires every record's name to have a resource;
		// otherwise it throws NullPointerException.
		if(towerResources != null){
			for (DBBaseTowerInfoAbstract info : towerInfos) {
				towerResources.get(info.name).onDelete(gl);
			}
			Log.d(TAG, "Resources object all clear.");
			towerResources.clear();
			// Setting the map to null means only onCreateObject recreates it, and that in turn
			// needs the info records added again.
			towerResources = null;
		}
		if(towerInfos != null){
			Log.d(TAG, "Info object all clear.");
			towerInfos.clear();
			towerInfos = null;
		}
		if(towerObject != null){
			Log.d(TAG, "Tower object all clear.");
			towerObject.clear();
			towerObject = null;
		}
	}
	
	
	/*****************************************************************
	 * タワーの攻撃判定処理
	 ******************************************************************/
	
	/**
	 * Enemyとの攻撃判定処理
	 * @param attackManager　攻撃オブジェクトManager
	 * @param enemyObjectlist Enemyオブジェクト一覧
	 * @param damageNumberDrawManager ダメージ数値表示Manager
	 */	
	public static void attackIsPossible(AttackObjectManager attackManager, ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjectlist, DamageNumberDrawManager damageNumberDrawManager){
		
		/** 特殊弾系**/
		if(towerObject != null){
			// First pass: towers with _id 7, 8 and 12 spawn their special attack objects when
			// their own update has set finishAttackProcess. Clearing the flag afterwards makes
			// each completed attack spawn only once.
			for(BaseTowerDrawingObjectAbstract tower: towerObject){
				// Attack Jack O Lantern Object...
				if(tower._id == 7 && tower.finishAttackProcess){
					// 炎を左右に1個ずつ出現させる
					attackManager.addAttackObject(tower.addId, 
							new JackOLanternAttackObject(tower, null, attackManager, damageNumberDrawManager), 
							-0.15f, -0.05f);
					attackManager.addAttackObject(tower.addId, 
							new JackOLanternAttackObject(tower, null, attackManager, damageNumberDrawManager),
							0.15f, -0.05f);
					// 効果音をならす
					SoundManager.playSE(6, 1.0f, 1.0f);
					tower.finishAttackProcess = false;
				}
				// Attack Selkie Object...
				if(tower._id == 8 && tower.finishAttackProcess){
					for (int i = 0; i < tower.attackObjectCount; i++) {
						// Integer division spreads the objects around a circle. For a count of 8
						// the step is 45, giving angles 0..315; for a count of 7 the step is 51,
						// giving angles 0..306, so the last gap is wider. A count of 0 skips the
						// loop, so no division by zero happens.
						float angle = (360 / tower.attackObjectCount) * i;
						attackManager.addAttackObject(
								tower.addId, 
								new SelkieAttackObject(tower, null, attackManager, damageNumberDrawManager), 
								angle);
					}
					tower.finishAttackProcess = false;
				}
				// Attack Dwarf Object...
				if(tower._id == 12 && tower.finishAttackProcess){	
					// Directions 0 to 3 each pick an offset for the single dwarf object. Any other
					// value spawns nothing, yet the flag is still cleared.
					switch (tower.direction) {
					case 0:
						attackManager.addAttackObject(tower.addId, 
								new DwarfAttackObject(tower, null, attackManager, damageNumberDrawManager, tower.attackObjectChip), 0.250f, -0.15f);
						break;
					case 1:
						attackManager.addAttackObject(tower.addId, 
								new DwarfAttackObject(tower, null, attackManager, damageNumberDrawManager, tower.attackObjectChip), 0.00f, 0.15f);
						break;
					case 2:
						attackManager.addAttackObject(tower.addId, 
								new DwarfAttackObject(tower, null, attackManager, damageNumberDrawManager, tower.attackObjectChip), -0.250f, -0.15f);
						break;	
					case 3:
						attackManager.addAttackObject(tower.addId, 
								new DwarfAttackObject(tower, null, attackManager, damageNumberDrawManager, tower.attackObjectChip), 0.0f, -0.270f);
						break;	
					}
					tower.finishAttackProcess = false;
				}
			}
		}
		
		// The special attacks above have already run; the targeted attacks below need both towers
		// and at least one enemy.
		if(towerObject == null){
			return;
		}
		
		if(enemyObjectlist == null || enemyObjectlist.size() == 0){
			return;
		}

		// EnemyObjectのレベル（現在の距離）順にソーティングする
		ArrayList<BaseEnemyDrawingObjectAbstract> localEnamyObjectList = new ArrayList<BaseEnemyDrawingObjectAbstract>(enemyObjectlist);
		Collections.sort(localEnamyObjectList, new EnemyPriorityComparator());
		
		// Iterates over a copy of the tower list. Inside the loop the name towerObject means the
		// loop variable, which hides the static list.
		ArrayList<BaseTowerDrawingObjectAbstract> localTowerObject = new ArrayList<BaseTowerDrawingObjectAbstract>(towerObject);
		for (BaseTowerDrawingObjectAbstract towerObject : localTowerObject) {
			// Each tower picks its own target from the sorted list; null means it does not attack
			// this call.
			BaseEnemyDrawingObjectAbstract enemy = towerObject.attackIsPossible(localEnamyObjectList);
			if (enemy != null) {
				switch (towerObject._id) {
				case 1:// Elf
					attackManager.addAttackObject(towerObject.addId, 
							new ElfAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				case 2:// Cusith
					attackManager.addAttackObject(towerObject.addId, 
							new CusithAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				case 3:// Caitsith
					attackManager.addAttackObject(towerObject.addId, 
							new CaitsithAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				// Pixie and any _id without a case (such as 5, 8 or 12) add no object here.
				case 4:// Pixie 特にアタックオブジェクに何もしないのでcasenothing
					break;
				case 6:// Spriggan
					attackManager.addAttackObject(towerObject.addId, 
							new SprigganAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				case 7:// JackOLantern　足止めオブジェクトなのでEnemyObjectを渡す
					// No new object is made; the chosen enemy is handed to the flames already
					// registered under this tower's addId.
					attackManager.setEnemyObject(enemy, towerObject.addId);
					break;
				case 9:// Jack Frost
					attackManager.addAttackObject(towerObject.addId, 
							new JackFrostAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				case 10:// Daoinesdhe
					attackManager.addAttackObject(towerObject.addId, 
							new DaoinesdheAttackObject(towerObject, enemy, attackManager, damageNumberDrawManager));
					break;
				case 11:// Brownie
					// The chosen enemy only decides whether Brownie fires. Then one object is
					// spawned for every enemy inside the tower's attack range circle, not just for
					// that target.
					for (BaseEnemyDrawingObjectAbstract eachEnemy : localEnamyObjectList) {
						if(BaseAttackDrawingAbstract.circleHitCheck(towerObject.x, towerObject.y, eachEnemy, towerObject.status.attackRange)){
							attackManager.addAttackObject(towerObject.addId,
									new BrownieAttackObject(towerObject, eachEnemy, attackManager, damageNumberDrawManager));
						}
					}
					break;
				}
			}
			// Selkie 魚の群れのモーション
			if(towerObject._id == 8){
				attackManager.setEnemyObject(localEnamyObjectList, towerObject.addId);
			}
			// DWarf
			if(towerObject._id == 12){
				attackManager.setEnemyObject(localEnamyObjectList, towerObject.addId);
			}
		
		}
	}
	
	/**
	 * EnemyをwalkCounterの大きい順に並べるComparator
	 */
	public static class EnemyPriorityComparator implements Comparator<BaseEnemyDrawingObjectAbstract> {
		@Override
		public int compare(BaseEnemyDrawingObjectAbstract o1, BaseEnemyDrawingObjectAbstract o2) {
			// Sorts by walkCounter from high to low: 30 comes before 10. Ties return 0, and since
			// Collections.sort is stable, tied enemies keep their original order.
			if(o1.walkCounter < o2.walkCounter) {
				return 1;
			} else if(o1.walkCounter > o2.walkCounter){
				return -1;
			} else {
				return 0;
			}
		}
	}
	
	
	
	/**
	 * Holds two vertex buffer handle arrays created through GLUtil, one for the tower and one for
	 * its attack range. isActive starts as false.
	 */
	public static class TowerVerticesBufferObject {
		public int[] vbo_tower;
		public int[] vbo_attack_range;
		public boolean isActive;
		
		public TowerVerticesBufferObject(GL11 gl) {
			vbo_tower = GLUtil.createVerticesBufferObject(gl);
			vbo_attack_range = GLUtil.createVerticesBufferObject(gl);
			isActive = false;
		}
	}
	
}
