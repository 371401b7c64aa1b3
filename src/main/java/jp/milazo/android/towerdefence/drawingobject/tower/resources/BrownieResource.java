/*
 * Loads a tower with two fixed animations instead of a direction grid, plus the tower picture. Key
 * 0 holds five idle frames from tower_<name>_0_<frame>, and key 1 holds eleven attack frames from
 * tower_<name>_1_<frame>. getResources releases any earlier load through onDelete before
 * refilling. onDelete deletes the arrays under keys 0 and 1, then the picture. The direction and
 * frame counts in towerInfo are not read.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public class BrownieResource extends BaseTowerResourcesAbstract {

	@Override
	public void getResources(GL11 gl, Context context,
			DBBaseTowerInfoAbstract towerInfo) {
		// The first call only creates the map; later calls release the previous textures before
		// clearing it.
		if (texture_animation_pool != null) {
			onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		String imgfileName = towerInfo.name;

		{
			// 待機のアニメーション 5枚
			int[] buff = new int[5];
			for (int frame = 0; frame < 5; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("0");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(0, buff);
		}

		{
			// 攻撃のアニメーション 11枚
			int[] buff = new int[11];
			for (int frame = 0; frame < 11; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("1");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(1, buff);
		}

		// The default is the first attack frame, a handle shared with key 1, so onDelete frees it
		// through that array.
		texture_default = texture_animation_pool.get(1)[0];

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

		texture_img = GLUtil.loadTexture(gl, context, id);
		return;
	}

	@Override
	public void onDelete(GL11 gl) {
		// Iterating the stored arrays lets their own lengths, 5 and 11, bound the release, so the
		// count fields play no part here.
		int[] buff = texture_animation_pool.get(0);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(1);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}
		GLUtil.deleteTexture(gl, texture_img);
	}

}
