/*
 * Loads a tower with three texture arrays: key 0 holds eight idle frames, key 1 sixteen attack
 * frames, and key 2 seven effect frames. The effect drawables are named effect_<name>_<frame>,
 * without the tower prefix. The tower picture is loaded separately. getResources releases an
 * earlier load through onDelete before refilling the map, and onDelete frees the three arrays and
 * the picture. The direction and frame counts in towerInfo are not read.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public class LeprechaunResource extends BaseTowerResourcesAbstract {

	private static final int WAIT_ANIMATION_FRAME = 8;

	private static final int ATTACK_ANIMATION_FRAME = 16;

	@Override
	public void getResources(GL11 gl, Context context,
			DBBaseTowerInfoAbstract towerInfo) {
		// The map is created only on the first call; later calls free the old textures and then
		// clear it.
		if (texture_animation_pool != null) {
			onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		String imgfileName = towerInfo.name;

		{
			// 待機のアニメーション 8枚
			int[] buff = new int[WAIT_ANIMATION_FRAME];
			// Idle frames come from tower_<name>_0_<frame> for frames 0 to 7.
			for (int frame = 0; frame < WAIT_ANIMATION_FRAME; frame++) {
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
			// 攻撃のアニメーション 16枚
			int[] buff = new int[ATTACK_ANIMATION_FRAME];
			// Attack frames come from tower_<name>_1_<frame> for frames 0 to 15.
			for (int frame = 0; frame < ATTACK_ANIMATION_FRAME; frame++) {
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

		{
			// effect 7枚
			int[] buff = new int[7];
			// Effect names have no direction part; for example, frame 4 gives effect_<name>_4.
			for (int frame = 0; frame < 7; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("effect");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(2, buff);
		}

		// The default is the first idle frame, a handle already under key 0, so onDelete frees it
		// there and not separately.
		texture_default = texture_animation_pool.get(0)[0];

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
	}

	@Override
	public void onDelete(GL11 gl) {
		// Each array is freed by its own length (8, 16 and 7), so changing a frame count above
		// needs no matching change here.
		int[] buff = texture_animation_pool.get(0);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(1);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(2);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}
		GLUtil.deleteTexture(gl, texture_img);
	}

}
