/*
 * Keeps the enemy data that every enemy on screen shares, all in static fields: the list of enemy
 * infos, one texture set per enemy name, the template objects for each wave and the list of live
 * enemies. Infos are registered with addInfo, and then onCreateObject loads their textures with a
 * GL context. WaveManager stores templates with addObjectBasis and spawns copies of them through
 * addObject. onUpdate advances the live enemies each frame, removes inactive ones and pays out
 * rewards. onDelete frees the textures and drops the lists, so infos must be added and
 * onCreateObject called again before reuse.
 */
package jp.milazo.android.towerdefence.drawingobject.enemy;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.scene.SceneGameMain;

/**
 * エネミーのリソースは敵を表示する数だけ用意せず、マネージャ内部に集める
 */
public class EnemyManager {

	public static EnemyResources resources;
	private static ArrayList<DBBaseEnemyInfoAbstract> enemyInfos;
	private static ArrayList<BaseEnemyDrawingObjectAbstract> enemyObject;
	/**
	 * Template enemies for each wave index, filled by WaveManager; the enemies that actually
	 * appear are copies of these.
	 */
	private static SparseArray<ArrayList<BaseEnemyDrawingObjectAbstract>> enemyObjectBases;
	/**
	 * Texture sets keyed by enemy info name; a later info with the same name replaces the earlier
	 * entry.
	 */
	private static HashMap<String , EnemyResources> enemyResources;
	private static final int OBJECT_CAPACITY = 100;
	private final static String TAG = EnemyManager.class.getSimpleName();

	/**
	 * Creating an instance resets the info list, the live list and the texture map shared by all
	 * callers; the per-wave templates are left as they are.
	 */
	public EnemyManager() {
		enemyObject = new ArrayList<BaseEnemyDrawingObjectAbstract>();
		enemyInfos = new ArrayList<DBBaseEnemyInfoAbstract>();
		enemyResources = new HashMap<String, EnemyResources>();
	}


	/**
	 * Needs a live GL context and the infos registered by addInfo. Textures still in the map are
	 * dropped from it without being deleted, so call onDelete first when reloading.
	 */
	public static void onCreateObject(GL11 gl, Context context) {
		if(enemyResources !=null ) {
			enemyResources.clear();
		} else {
			enemyResources = new HashMap<String, EnemyResources>();
			enemyResources.clear();
		}
		for(DBBaseEnemyInfoAbstract info : enemyInfos) {
			enemyResources.put(info.name, new EnemyResources(gl, context, info));
		}
	}

	public static void addInfo(DBBaseEnemyInfoAbstract info) {
		if(enemyInfos==null) {
			enemyInfos= new ArrayList<DBBaseEnemyInfoAbstract>();
		}
		enemyInfos.add(info);
	}

	/**
	 * Returns true when the info list is null, and false after walking its entries otherwise.
	 */
	public static boolean nullCheck() {
		boolean result = true;
		if(enemyInfos != null) {
				int  len  = enemyInfos.size();
			try{
				for(int i=0; i< len; i++) {
					enemyInfos.get(i);
				}
				result = false;
			} catch(NullPointerException e) {
				Log.w(TAG, "EnemyManager info is null");
				result = true;

			}

		}
		return result;

	}
	/**
	 * The index is the position in registration order, which WaveManager and addWryneck use as the
	 * enemy code.
	 */
	public static DBBaseEnemyInfoAbstract getInfo(int i) {
		return enemyInfos.get(i);
	}

	public static EnemyResources getResource(String name) {
		return enemyResources.get(name);
	}

	public static void addObjectBasis(int key,ArrayList<BaseEnemyDrawingObjectAbstract> value) {
		if(enemyObjectBases==null) {
			enemyObjectBases = new SparseArray<ArrayList<BaseEnemyDrawingObjectAbstract>>();
		}
		enemyObjectBases.put(key, value);
	}

	public static void addObject(BaseEnemyDrawingObjectAbstract object, ArrayList<float[]> road, int value) {
		if(enemyObject==null) {
			enemyObject = new ArrayList<BaseEnemyDrawingObjectAbstract>();
		}
		// The template is copied, so the wave's stored template stays untouched and can be spawned
		// again; buffers are set before onInitialize receives the road points, with value being
		// the wave index passed by WaveManager.
		enemyObject.add(new BaseEnemyDrawingObjectAbstract(object));
		enemyObject.get(enemyObject.size()-1).setVbo();
		enemyObject.get(enemyObject.size()-1).onInitialize(road, value);
	}

	public static void addWryneck(BaseEnemyDrawingObjectAbstract object) {
		// Replaces a defeated enemy with an EnemyWryneckSecond that takes over its position,
		// direction and road, built from the info at index 26 and the resources named
		// "wryneck_second".
		enemyObject.add(new EnemyWryneckSecond(
				getInfo(26),
				getResource("wryneck_second"),
				object.referenseDamageManager));
		enemyObject.get(enemyObject.size()-1).setVbo();
		enemyObject.get(enemyObject.size()-1).onInitialize(object);
	}

	public static void removeObject(int i) {
		enemyObject.remove(i);
	}

	public static void removeAllEnemyInfo() {
		if(enemyInfos != null) {
			enemyInfos.clear();
		}
	}

	public static ArrayList<BaseEnemyDrawingObjectAbstract> getEnemyObject() {
		return enemyObject;
	}

	public static BaseEnemyDrawingObjectAbstract getEnemyObject(int i){
		return enemyObject.get(i);
	}

	public static SparseArray<ArrayList<BaseEnemyDrawingObjectAbstract>> getEnemyObjectBases() {
		return enemyObjectBases;
	}

	/**
	 * Textures are freed while enemyInfos still exists, because the loop finds each resource by
	 * info name; the per-wave template map is only cleared, not set to null.
	 */
	public static void onDelete(GL11 gl) {
		if(enemyResources != null) {
			for(DBBaseEnemyInfoAbstract info : enemyInfos) {
				enemyResources.get(info.name).onDelete(gl);
			}
			enemyResources.clear();
			enemyResources = null;
		}

		if(enemyInfos!=null) {
			enemyInfos.clear();
			enemyInfos = null;
		}
		if(enemyObject!=null){
			enemyObject.clear();
			enemyObject = null;
		}
		if(enemyObjectBases!=null){
			enemyObjectBases.clear();
		}
		if(resources!=null){
			resources = null;
		}
	}



	/**
	 * objectLength is read once, so an enemy appended by addWryneck during the loop waits until
	 * the next frame: with 5 enemies, a kill at i=2 appends a sixth, the removal brings the size
	 * back to 5 and objectLength to 4, and the new enemy at index 4 is not visited.
	 */
	public static void onUpdate(SceneGameMain.GameInfo gameInfo) {
		if(enemyObject==null){
			return;
		}else {
			boolean remove = false;
			int objectLength =0;
			objectLength =enemyObject.size();
			if(objectLength!=0){
				for(int i =0;i<objectLength;i++){

					//アップデートするのが先
					enemyObject.get(i).enemyUpdate(gameInfo);

					// An inactive enemy is removed whether it was killed or left the field; a kill
					// (hit points at or below zero) also pays its money, capped at 999, so 990
					// plus 20 gives 999.
					if(enemyObject.get(i).isActive == remove){
						//死亡判定
						if(enemyObject.get(i).hitPoint<=0){
							gameInfo.money += enemyObject.get(i).money;
							if(gameInfo.money > 999){
								gameInfo.money = 999;
							}
							// Info id 26 turns into its second form instead of simply vanishing.
							if(enemyObject.get(i).mEnemyInfo._id==26){
								addWryneck(enemyObject.get(i));
							}
						}

						// Every removed enemy subtracts its enemyDamege from life while life is
						// still positive.
						if(gameInfo.life>0){
							gameInfo.life -= enemyObject.get(i).enemyDamege;
						}
						enemyObject.remove(i);
						objectLength--;
						//削除で詰まった次の要素を同じ添字で処理する
						i--;
					}
				}
			}

		}
	}


	//エネミーリソース
	public static class EnemyResources {
		public  DBBaseEnemyInfoAbstract info;
		/**
		 * Texture ids for each direction row, each row an array of animationFrameCount frames.
		 */
		public  SparseArray<int[]> texture_animation_pool;

		public EnemyResources(GL11 gl, Context context, DBBaseEnemyInfoAbstract info) {
			this.info = info;
			String name = info.name;
			int direction =info.animationDirectionCount;
			int frame = info.animationFrameCount;

			if(texture_animation_pool != null) {
				for(int i=0; i<direction;i++) {
					int[] enemyTexture = texture_animation_pool.get(i);
					for(int j=0; j<frame; j++) {
						GLUtil.deleteTexture(gl, enemyTexture[j]);
					}
				}
				texture_animation_pool.clear();
			} else {
				texture_animation_pool = new SparseArray<int[]>();
			}

			// Each texture comes from the drawable named enemy_<name>_<direction>_<frame>;
			// direction 2 and frame 3 give enemy_<name>_2_3, and both count from 0.
			for(int i=0; i<direction; i++) {
				int[] texture = new int[frame];
				for(int j=0; j<frame; j++) {
					StringBuffer strbuf = new StringBuffer();
					strbuf.append("enemy");
					strbuf.append("_");
					strbuf.append(name);
					strbuf.append("_");
					strbuf.append(i);
					strbuf.append("_");
					strbuf.append(j);

					int id = context.getResources().getIdentifier(strbuf.toString(), "drawable", context.getPackageName());
					texture[j] = GLUtil.loadTexture(gl, context, id);
				}
				texture_animation_pool.put(i, texture);
			}
		}

		/**
		 * Deletes the GL textures but leaves their ids in the pool.
		 */
		public void onDelete(GL11 gl) {
			int direction = info.animationDirectionCount;
			int frame = info.animationFrameCount;

			for(int i=0; i<direction; i++) {
				int[] enemyTexture = texture_animation_pool.get(i);
				for( int j=0; j<frame; j++) {
					GLUtil.deleteTexture(gl, enemyTexture[j]);
				}
			}
		}
	}
}
