/*
 * Loads the GL textures for one tower type from drawables named after the tower, and keeps their
 * handles in public fields for drawing. These are a direction-by-frame table, a default texture
 * and a picture texture. getResources fills these shared fields, calling onDelete first when a
 * table already exists. onDelete walks the same table with the stored direction and frame counts.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public abstract class BaseTowerResourcesAbstract {

	/**
	 * アニメーション用テクスチャ
	 */
	public SparseArray<int[]> texture_animation_pool;

	/**
	 * アニメーション方向数
	 */
	public int directionCount;

	/**
	 * アニメーションフレーム数
	 */
	public int animFrame;

	/**
	 * タワーの絵用テクスチャ
	 */
	public int texture_img;

	/**
	 * デフォルトのテクスチャ
	 */
	public int texture_default;

	/**
	 * アニメーション用リソースをすべて取得する
	 *
	 * @param gl
	 * @param context
	 * @param towerInfo
	 */
	public void getResources(GL11 gl, Context context, DBBaseTowerInfoAbstract towerInfo) {
		// The name is the middle of every drawable name; for example, direction 2 and frame 3 give
		// tower_<name>_2_3.
		String imgfileName = towerInfo.name;
		directionCount = towerInfo.animationDirectionCount;
		animFrame = towerInfo.animationFrameCount;
		// On a repeat call the map is reused: textures from the earlier load are released before
		// the map is emptied and refilled.
		if (texture_animation_pool != null) {
			this.onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		// Each direction key maps to an array of animFrame texture handles, indexed by frame.
		for (int dir = 0; dir < directionCount; dir++) {
			int[] buff = new int[animFrame];
			for (int frame = 0; frame < animFrame; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append(dir);
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				// getIdentifier returns 0 when no drawable has the built name.
				id = res.getIdentifier(sb.toString(),
						"drawable", context.getPackageName());

				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(dir, buff);
		}

		// The default is the first frame of direction 6, so the tower data must give at least
		// seven directions, or get(6) returns null and this line throws.
		texture_default = texture_animation_pool.get(6)[0];

		StringBuffer sb = new StringBuffer();
		sb.append("tower");
		sb.append("_");
		sb.append(imgfileName);
		sb.append("_");
		sb.append("img");
		int id = 0;

		Resources res = context.getResources();
		id = res.getIdentifier(sb.toString(), "drawable",
				context.getPackageName());

		// The picture texture tower_<name>_img sits outside the map, so onDelete deletes it on its
		// own.
		texture_img = GLUtil.loadTexture(gl, context, id);
		return;
	}

	/**
	 * テクスチャを破棄する
	 */
	public void onDelete(GL11 gl) {
		// The loop bounds come from the count fields, so they must match the array sizes in the
		// map. texture_default is not deleted separately because it is one of the map's handles.
		for (int dir = 0; dir < directionCount; dir++) {
			for (int frame = 0; frame < animFrame; frame++) {
				GLUtil.deleteTexture(gl, texture_animation_pool.get(dir)[frame]);
			}
		}
		GLUtil.deleteTexture(gl, texture_img);
	}

}
